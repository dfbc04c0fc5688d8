/*
 * Placeholder selector PSI that reads its name from the stub when one is present and otherwise
 * from the identifier after '%'. It renames through a freshly parsed snippet and hands reference
 * building to the registered providers. Stub creation checks whether a placeholder is under an
 * @extend to leave that placeholder out of the index.
 */
package org.jetbrains.plugins.scss.psi;

import com.intellij.lang.ASTNode;
import com.intellij.navigation.ItemPresentation;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceService;
import com.intellij.psi.css.impl.CssElementTypes;
import com.intellij.psi.css.impl.CssNamedItemPresentation;
import com.intellij.psi.impl.source.resolve.reference.ReferenceProvidersRegistry;
import com.intellij.psi.stubs.IStubElementType;
import com.intellij.psi.stubs.NamedStubBase;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.util.IncorrectOperationException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A placeholder selector such as %name: a declaration, or a use inside @extend.
 */
public class SassScssPlaceholderSelectorImpl extends ScssStubElement<NamedStubBase<SassScssPlaceholderSelector>> implements SassScssPlaceholderSelector {
  public SassScssPlaceholderSelectorImpl(@NotNull NamedStubBase<SassScssPlaceholderSelector> stub, @NotNull IStubElementType nodeType) {
    super(stub, nodeType);
  }

  public SassScssPlaceholderSelectorImpl(@NotNull ASTNode node) {
    super(node);
  }

  @NotNull
  public String getName() {
    // A stub-backed element answers from the stub without loading the tree; with neither a stub
    // nor an identifier the name is the empty string.
    if (getStub() != null) return getStub().getName();
    PsiElement identifier = getNameIdentifier();
    return identifier != null ? identifier.getText() : "";
  }

  /**
   * The name right after '%'.
   */
  @Nullable
  public PsiElement getNameIdentifier() {
    PsiElement percent = getFirstChild();
    PsiElement name = percent != null ? percent.getNextSibling() : null;
    // The identifier must be the very next sibling of the first child and must be a CSS_IDENT. If
    // whitespace sits between '%' and the name, that sibling is whitespace and the result is null.
    return name != null && name.getNode().getElementType() == CssElementTypes.CSS_IDENT ? name : null;
  }

  public PsiElement setName(@NotNull String name) throws IncorrectOperationException {
    PsiElement identifier = getNameIdentifier();
    if (identifier != null) {
      // A throwaway file holding the new name after '%' and an empty block is parsed, so the new
      // identifier comes from the real lexer. Only the identifier is replaced; the '%' stays.
      SCSSFile file = SCSSElementGenerator.createFileFromText(getProject(), "%" + name + " {\n}");
      SassScssPlaceholderSelector selector = PsiTreeUtil.findChildOfType(file, SassScssPlaceholderSelector.class);
      identifier.replace(selector.getNameIdentifier());
    }
    return this;
  }

  public boolean isInsideExtendStatement() {
    return PsiTreeUtil.getParentOfType(this, SCSSExtendStatementImpl.class) != null;
  }

  @NotNull
  public ItemPresentation getPresentation() {
    return new CssNamedItemPresentation(this, getName());
  }

  @NotNull
  public PsiReference[] getReferences() {
    // For an element of this type, SassScssReferenceProvider returns a single placeholder
    // reference when it is asked.
    return ReferenceProvidersRegistry.getReferencesFromProviders(this, PsiReferenceService.Hints.NO_HINTS);
  }

  public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof SASSSCSSElementVisitor) {
      ((SASSSCSSElementVisitor)visitor).visitPlaceholderSelector(this);
    }
    else {
      super.accept(visitor);
    }
  }
}
