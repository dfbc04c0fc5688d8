/*
 * Extends CssFile with access to the file's variable declarations, grouped by name.
 */
package org.jetbrains.plugins.scss.psi;

import com.intellij.psi.css.CssFile;
import com.intellij.util.containers.MultiMap;

public interface SCSSFile extends CssFile
{
  MultiMap<String, SassScssVariableDeclaration> getVariableDeclarations();
}
