package org.jetbrains.plugins.scss.psi;

/**
 * An @if, @for, @each or @while directive.
 */
public interface SassScssControlDirective extends SassScssElement {
}
