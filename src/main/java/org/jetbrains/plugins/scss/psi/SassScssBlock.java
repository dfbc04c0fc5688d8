package org.jetbrains.plugins.scss.psi;

/**
 * A block of statements.
 */
public interface SassScssBlock extends SassScssElement, com.intellij.psi.css.CssBlock {
}
