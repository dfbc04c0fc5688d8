/*
 * Stub file element type shared by Sass and SCSS. Its debug name is "FILE:" plus the language
 * display name, and its external id, computed once in the constructor, is the language id plus
 * ".file".
 */
package org.jetbrains.plugins.scss.psi;

import com.intellij.lang.Language;
import com.intellij.psi.tree.IStubFileElementType;

import org.jetbrains.annotations.NotNull;

public class SassScssFileElementType extends IStubFileElementType {
  private final String myExternalId;

  public SassScssFileElementType(final Language language) {
    super("FILE:" + language.getDisplayName(), language);
    myExternalId = getLanguage().getID() + ".file";
  }

  @NotNull
  @Override
  public String getExternalId() {
    return myExternalId;
  }
}
