/*
 * Token types bound to the SCSS language, known by their debug name.
 */
package org.jetbrains.plugins.scss;

import com.intellij.psi.tree.IElementType;

public class SCSSTokenType extends IElementType {
  public SCSSTokenType(String debugName) {
    super(debugName, SCSSLanguage.INSTANCE);
  }
}
