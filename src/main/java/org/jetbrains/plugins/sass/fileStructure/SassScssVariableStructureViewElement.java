/*
 * Builds the structure-view node for a Sass/SCSS variable declaration, labelled with the variable
 * icon and the declaration's name, and reports a member-kind weight of 70.
 */
package org.jetbrains.plugins.sass.fileStructure;

import com.intellij.icons.AllIcons;
import com.intellij.psi.css.impl.structure.CssStructureViewElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.scss.psi.SassScssVariableDeclaration;

/**
 * Represents an element in the structure view for Sass variables.
 */
public class SassScssVariableStructureViewElement extends CssStructureViewElement {

  public SassScssVariableStructureViewElement(@NotNull SassScssVariableDeclaration variableDeclaration) {
    super(variableDeclaration, variableDeclaration, AllIcons.Nodes.Variable, variableDeclaration.getName());
  }

  @Override
  public int getMemberKindWeight() {
    return 70;
  }
}
