package org.jetbrains.plugins.sass.psi;

import org.jetbrains.plugins.scss.psi.SassScssBlock;

/**
 * The indented block under a Sass selector line, directive or property.
 */
public interface SASSDeclarationBlock extends SassScssBlock {
}
