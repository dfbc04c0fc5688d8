// Plain stand-in for the host's TokenSet.
package com.intellij.psi.tree;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public class TokenSet {
  public static final TokenSet EMPTY = new TokenSet(new LinkedHashSet<>());

  private final Set<IElementType> myTypes;

  private TokenSet(Set<IElementType> types) {
    myTypes = types;
  }

  public static TokenSet create(IElementType... types) {
    Set<IElementType> set = new LinkedHashSet<>(Arrays.asList(types));
    set.remove(null);
    return new TokenSet(set);
  }

  public static TokenSet orSet(TokenSet... sets) {
    Set<IElementType> set = new LinkedHashSet<>();
    for (TokenSet s : sets) set.addAll(s.myTypes);
    return new TokenSet(set);
  }

  public boolean contains(IElementType type) {
    return type != null && myTypes.contains(type);
  }

  public IElementType[] getTypes() {
    return myTypes.toArray(new IElementType[0]);
  }
}
