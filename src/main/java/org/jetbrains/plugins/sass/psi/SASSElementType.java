/*
 * An element type bound to the Sass language, so nodes built with it report Sass as their
 * language.
 */
package org.jetbrains.plugins.sass.psi;

import com.intellij.psi.tree.IElementType;

import org.jetbrains.plugins.sass.SASSLanguage;

public class SASSElementType extends IElementType {
  public SASSElementType(String debugName) {
    super(debugName, SASSLanguage.INSTANCE);
  }
}
