package org.jetbrains.plugins.scss.psi;

import com.intellij.psi.impl.source.tree.CompositePsiElement;

import org.jetbrains.plugins.scss.SCSSElementTypes;

/**
 * The rule names after the colon of an @at-root query.
 */
public class SassScssAtRootQueryValue extends CompositePsiElement implements SassScssElement {
  /**
   * Package-private, so nodes are built by a factory in this package.
   */
  SassScssAtRootQueryValue() {
    super(SCSSElementTypes.SCSS_AT_ROOT_QUERY_VALUE);
  }
}
