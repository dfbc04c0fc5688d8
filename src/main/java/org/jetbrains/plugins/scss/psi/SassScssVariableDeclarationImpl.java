/*
 * Variable declaration PSI whose name lives in its SassScssVariableImpl child. Renaming delegates
 * to that child, the name comes from the stub when one exists, and getValue unwraps the part after
 * the colon down to the smallest single element.
 */
package org.jetbrains.plugins.scss.psi;

import com.intellij.lang.ASTNode;
import com.intellij.navigation.ItemPresentation;
import com.intellij.psi.PsiComment;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiWhiteSpace;
import com.intellij.psi.css.CssTerm;
import com.intellij.psi.css.CssTermList;
import com.intellij.psi.css.impl.CssElementTypes;
import com.intellij.psi.css.impl.CssNamedItemPresentation;
import com.intellij.psi.stubs.IStubElementType;
import com.intellij.psi.stubs.NamedStubBase;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.util.IncorrectOperationException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.scss.lexer.SCSSTokenTypes;

public class SassScssVariableDeclarationImpl extends ScssStubElement<NamedStubBase<SassScssVariableDeclaration>> implements SassScssVariableDeclaration {
  public SassScssVariableDeclarationImpl(@NotNull NamedStubBase<SassScssVariableDeclaration> stub, @NotNull IStubElementType nodeType) {
    super(stub, nodeType);
  }

  public SassScssVariableDeclarationImpl(@NotNull ASTNode node) {
    super(node);
  }

  public boolean isGlobal() {
    // Looks only among the node's direct children for a GLOBAL token.
    return getNode().findChildByType(SCSSTokenTypes.GLOBAL) != null;
  }

  @Nullable
  public SassScssVariableImpl getNameIdentifier() {
    return PsiTreeUtil.getChildOfType(this, SassScssVariableImpl.class);
  }

  /**
   * What follows the colon; a value that is one bare variable is that variable.
   */
  @Nullable
  public PsiElement getValue() {
    ASTNode colon = getNode().findChildByType(CssElementTypes.CSS_COLON);
    // Starts from the first term list after the colon; with no colon the value is null.
    PsiElement value = colon != null ? PsiTreeUtil.getNextSiblingOfType(colon.getPsi(), CssTermList.class) : null;
    while (value instanceof CssTermList || value instanceof CssTerm) {
      PsiElement single = null;
      for (PsiElement child = value.getFirstChild(); child != null; child = child.getNextSibling()) {
        if (child instanceof PsiWhiteSpace || child instanceof PsiComment) continue;
        // A second significant child means the value is compound, so the current element is
        // returned: for "$a: 1px solid" that is the term list itself.
        if (single != null) return value;
        single = child;
      }
      // Stops at an element whose only significant child is neither a term nor a variable, or that
      // has no significant child at all. For "$a: $b" the list holds one term holding $b, so the
      // result is the variable $b.
      if (!(single instanceof CssTerm) && !(single instanceof SassScssVariableImpl)) return value;
      value = single;
    }
    return value;
  }

  @NotNull
  public String getName() {
    if (getStub() != null) return getStub().getName();
    SassScssVariableImpl variable = getNameIdentifier();
    return variable != null ? variable.getName() : "";
  }

  public PsiElement setName(@NotNull String name) throws IncorrectOperationException {
    SassScssVariableImpl variable = getNameIdentifier();
    if (variable != null) {
      // Renaming rewrites only the variable child; without that child the declaration is left as
      // it is.
      variable.setName(name);
    }
    return this;
  }

  @NotNull
  public ItemPresentation getPresentation() {
    return new CssNamedItemPresentation(this, getName());
  }

  public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof SASSSCSSElementVisitor) {
      ((SASSSCSSElementVisitor)visitor).visitVariableDeclaration(this);
    }
    else {
      super.accept(visitor);
    }
  }
}
