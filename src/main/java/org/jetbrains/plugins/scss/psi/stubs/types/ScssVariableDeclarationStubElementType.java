package org.jetbrains.plugins.scss.psi.stubs.types;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.stubs.NamedStubBase;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.scss.psi.SassScssVariableDeclaration;
import org.jetbrains.plugins.scss.psi.SassScssVariableDeclarationImpl;

public class ScssVariableDeclarationStubElementType extends ScssStubElementType<NamedStubBase<SassScssVariableDeclaration>, SassScssVariableDeclaration> {
  public ScssVariableDeclarationStubElementType(String debugName) {
    super(debugName);
  }

  @Override
  public PsiElement createElement(ASTNode node) {
    return new SassScssVariableDeclarationImpl(node);
  }

  @Override
  public SassScssVariableDeclaration createPsi(@NotNull NamedStubBase<SassScssVariableDeclaration> stub) {
    return new SassScssVariableDeclarationImpl(stub, this);
  }
}
