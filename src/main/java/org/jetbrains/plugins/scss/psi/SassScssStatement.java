package org.jetbrains.plugins.scss.psi;

/**
 * A one-line directive such as an include, an extend or a variable declaration.
 */
public interface SassScssStatement extends SassScssElement {
}
