/*
 * Stub type for variable declarations: a parsed node or a stored stub becomes
 * SassScssVariableDeclarationImpl. Each stub keeps only the name, indexed under
 * ScssVariablesIndex.KEY.
 */
package org.jetbrains.plugins.scss.psi.stubs.types;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.stubs.NamedStubBase;
import com.intellij.psi.stubs.StubElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.scss.psi.SassScssVariableDeclaration;
import org.jetbrains.plugins.scss.psi.SassScssVariableDeclarationImpl;
import org.jetbrains.plugins.scss.psi.stubs.ScssVariablesIndex;

public class ScssVariableDeclarationStubElementType extends ScssNamedStubElementType<NamedStubBase<SassScssVariableDeclaration>, SassScssVariableDeclaration> {
  public ScssVariableDeclarationStubElementType(String debugName) {
    super(debugName, ScssVariablesIndex.KEY);
  }

  @Override
  public PsiElement createElement(ASTNode node) {
    // Reached through SCSSParserDefinition.createElement for parsed nodes of this type.
    return new SassScssVariableDeclarationImpl(node);
  }

  @Override
  public SassScssVariableDeclaration createPsi(@NotNull NamedStubBase<SassScssVariableDeclaration> stub) {
    // The stub constructor lets getName answer from the stub without the tree.
    return new SassScssVariableDeclarationImpl(stub, this);
  }

  @Override
  protected NamedStubBase<SassScssVariableDeclaration> createStub(String name, StubElement parentStub) {
    return new NamedStubBase<SassScssVariableDeclaration>(parentStub, this, name);
  }
}
