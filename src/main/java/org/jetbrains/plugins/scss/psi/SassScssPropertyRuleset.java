package org.jetbrains.plugins.scss.psi;

import com.intellij.psi.css.CssDeclaration;
import com.intellij.psi.css.CssRuleset;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Nested properties under a namespace, such as "font: { family: x; }".
 */
public interface SassScssPropertyRuleset extends CssRuleset, SassScssElement {
  /**
   * For example "font" in "font: { family: x; }".
   */
  @NotNull
  String getNamespace();

  /**
   * May be null when there is no such declaration.
   */
  @Nullable
  CssDeclaration getNamespaceDeclaration();
}
