package org.jetbrains.plugins.sass.psi;

import org.jetbrains.plugins.scss.psi.SCSSFile;

/**
 * A file in the indented syntax.
 */
public interface SASSFile extends SCSSFile {
}
