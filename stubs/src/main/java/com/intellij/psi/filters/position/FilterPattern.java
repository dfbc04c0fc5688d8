// Plain stand-in for the host's FilterPattern: a pattern that asks an element filter.
package com.intellij.psi.filters.position;

import com.intellij.patterns.ObjectPattern;
import com.intellij.psi.PsiElement;
import com.intellij.psi.filters.ElementFilter;

public class FilterPattern extends ObjectPattern<Object, FilterPattern> {
  /**
   * A null filter fails here on the first non-null object. The host's pattern accepts any object
   * in that case.
   */
  public FilterPattern(ElementFilter filter) {
    super(o -> o != null && filter.isClassAcceptable(o.getClass()) && filter.isAcceptable(o, o instanceof PsiElement ? (PsiElement)o : null));
  }
}
