/*
 * Stub type for function declarations: parsed nodes and stored stubs both become
 * SassScssFunctionDeclarationImpl. Each stub keeps the name, which ScssNamedStubElementType
 * indexes under ScssFunctionsIndex.KEY.
 */
package org.jetbrains.plugins.scss.psi.stubs.types;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.stubs.StubElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.scss.psi.SassScssFunctionDeclaration;
import org.jetbrains.plugins.scss.psi.SassScssFunctionDeclarationImpl;
import org.jetbrains.plugins.scss.psi.stubs.ScssFunctionsIndex;
import org.jetbrains.plugins.scss.psi.stubs.impl.SassScssFunctionDeclarationStub;

public class ScssFunctionDeclarationStubElementType extends ScssNamedStubElementType<SassScssFunctionDeclarationStub, SassScssFunctionDeclaration> {
  public ScssFunctionDeclarationStubElementType(String debugName) {
    super(debugName, ScssFunctionsIndex.KEY);
  }

  @Override
  public PsiElement createElement(ASTNode node) {
    // Called through SCSSParserDefinition.createElement when a parsed node of this type needs its
    // PSI.
    return new SassScssFunctionDeclarationImpl(node);
  }

  @Override
  public SassScssFunctionDeclaration createPsi(@NotNull SassScssFunctionDeclarationStub stub) {
    // Used when the element is rebuilt from a stored stub, so the tree does not have to be loaded.
    return new SassScssFunctionDeclarationImpl(stub, this);
  }

  @Override
  protected SassScssFunctionDeclarationStub createStub(String name, StubElement parentStub) {
    return new SassScssFunctionDeclarationStub(name, parentStub, this);
  }
}
