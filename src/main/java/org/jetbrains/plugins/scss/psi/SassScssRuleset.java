package org.jetbrains.plugins.scss.psi;

/**
 * A construct that holds a block of its own, such as a mixin or a control directive.
 */
public interface SassScssRuleset extends SassScssElement {
}
