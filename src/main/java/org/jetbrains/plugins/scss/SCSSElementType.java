package org.jetbrains.plugins.scss;

import com.intellij.lang.ASTNode;
import com.intellij.psi.tree.ICompositeElementType;
import com.intellij.psi.tree.IElementType;

import org.jetbrains.plugins.scss.psi.SCSSTreeElementFactory;

/**
 * Composite SCSS type; its nodes are the SCSS PSI classes, made by one factory for both syntaxes.
 */
public class SCSSElementType extends IElementType implements ICompositeElementType {
  /**
   * Token types made here build their nodes through the SCSS factory, not through the generic CSS
   * composite.
   */
  public SCSSElementType(String debugName) {
    super(debugName, SCSSLanguage.INSTANCE);
  }

  @Override
  public ASTNode createCompositeNode() {
    // Every SCSS composite node comes from this factory, so the PSI class for each type is picked
    // there.
    return SCSSTreeElementFactory.createScssComposite(this);
  }
}
