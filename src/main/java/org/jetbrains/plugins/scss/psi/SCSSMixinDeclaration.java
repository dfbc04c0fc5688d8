/*
 * A mixin declaration PSI element that can be built from a stub or from a parsed node, and renamed
 * in place.
 */
package org.jetbrains.plugins.scss.psi;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.stubs.IStubElementType;
import com.intellij.util.IncorrectOperationException;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.scss.psi.stubs.impl.SassScssMixinDeclarationStub;

public class SCSSMixinDeclaration extends SassScssMixinDeclaration {
  public SCSSMixinDeclaration(@NotNull SassScssMixinDeclarationStub stub, @NotNull IStubElementType nodeType) {
    super(stub, nodeType);
  }

  public SCSSMixinDeclaration(@NotNull ASTNode node) {
    super(node);
  }

  public PsiElement setName(@NonNls @NotNull String newName) throws IncorrectOperationException {
    final PsiElement nameIdentifier = getNameIdentifier();
    if (nameIdentifier != null) {
      // Only the name identifier is swapped, for one made by SCSSElementGenerator; with no
      // identifier nothing changes and the element is still returned.
      nameIdentifier.replace(SCSSElementGenerator.createMixinName(getProject(), newName));
    }
    return this;
  }
}
