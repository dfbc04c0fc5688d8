package org.jetbrains.plugins.scss.psi;

import com.intellij.psi.impl.source.tree.CompositePsiElement;

import org.jetbrains.plugins.scss.SCSSElementTypes;

/**
 * The "(with: …)" or "(without: …)" query of an @at-root.
 */
public class SassScssAtRootQuery extends CompositePsiElement implements SassScssElement {
  /**
   * Package-private, so nodes are built by a factory in this package.
   */
  SassScssAtRootQuery() {
    super(SCSSElementTypes.SCSS_AT_ROOT_QUERY);
  }
}
