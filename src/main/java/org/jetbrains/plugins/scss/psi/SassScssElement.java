package org.jetbrains.plugins.scss.psi;

/**
 * Any element of the Sass/SCSS PSI.
 */
public interface SassScssElement extends com.intellij.psi.css.CssElement {
}
