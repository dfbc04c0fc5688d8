/*
 * A SASS mixin declaration that can be renamed and that can find its name after a leading '='
 * token. Renaming uses getNameIdentifier to decide whether to replace an existing name or add a
 * new one.
 */
package org.jetbrains.plugins.sass.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.css.impl.CssElementTypes;
import com.intellij.psi.stubs.IStubElementType;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.util.IncorrectOperationException;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.sass.SASSElementGenerator;
import org.jetbrains.plugins.scss.psi.SassScssMixinDeclaration;
import org.jetbrains.plugins.scss.psi.stubs.impl.SassScssMixinDeclarationStub;

public class SASSMixinDeclaration extends SassScssMixinDeclaration {
  public SASSMixinDeclaration(@NotNull SassScssMixinDeclarationStub stub,
                              @NotNull IStubElementType nodeType) {
    super(stub, nodeType);
  }

  public SASSMixinDeclaration(@NotNull ASTNode node) {
    super(node);
  }

  /**
   * Replaces the found name element, or appends the new name if none is found. It returns the
   * declaration itself, not the new name element.
   */
  public PsiElement setName(@NonNls @NotNull String newName) throws IncorrectOperationException {
    final PsiElement newNameElement = SASSElementGenerator.createMixinName(getProject(), newName);
    final PsiElement nameIdentifier = getNameIdentifier();
    if (nameIdentifier != null) {
      nameIdentifier.replace(newNameElement);
    }
    else {
      add(newNameElement);
    }
    return this;
  }

  @Nullable
  public PsiElement getNameIdentifier() {
    // The inherited lookup is tried first; the fallback below runs only when it returns null.
    PsiElement nameElement = super.getNameIdentifier();
    if (nameElement == null) {
      // fall back to the name token that follows a leading '='
      PsiElement eq = getFirstChild();
      if (eq != null && eq.getNode().getElementType() == CssElementTypes.CSS_EQ) {
        PsiElement next = PsiTreeUtil.nextVisibleLeaf(eq);
        // The leaf must be a NAME_TOKEN_TYPES token. Any other token leaves the result null, so
        // setName appends a name.
        if (next != null && NAME_TOKEN_TYPES.contains(next.getNode().getElementType())) {
          return next;
        }
      }
    }
    return nameElement;
  }
}
