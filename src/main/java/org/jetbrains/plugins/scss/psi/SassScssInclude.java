/*
 * PSI node for an SCSS include statement, acting as a named element whose name is its first
 * identifier or function token. Renaming replaces that token with one generated for include names.
 * References come from the registered reference providers, so resolving the include to a target is
 * left to them.
 */
package org.jetbrains.plugins.scss.psi;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiNameIdentifierOwner;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceService;
import com.intellij.psi.css.impl.CssElementTypes;
import com.intellij.psi.impl.source.resolve.reference.ReferenceProvidersRegistry;
import com.intellij.psi.impl.source.tree.CompositePsiElement;
import com.intellij.psi.tree.TokenSet;
import com.intellij.util.IncorrectOperationException;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.scss.SCSSElementTypes;

public class SassScssInclude extends CompositePsiElement implements PsiNameIdentifierOwner, SassScssStatement, SassScssRuleset {

   protected SassScssInclude() {
      super(SCSSElementTypes.SCSS_INCLUDE);
   }

    public String getName() {
        final PsiElement id = getNameIdentifier();
        // The result is null, not an empty string, when there is no name token.
        return id != null ? id.getText() : null;
    }

    public PsiElement setName(@NonNls @NotNull String name) throws IncorrectOperationException {
        // If there is no existing name token, renaming changes nothing and still returns this
        // element.
        final PsiElement id = getNameIdentifier();
        if (id != null) {
            final PsiElement newElement = SCSSElementGenerator.createIncludeName(getProject(), name);
            id.replace(newElement);
        }
        return this;
    }

    @Nullable
    public PsiElement getNameIdentifier() {
        // Only direct children are searched, and the first identifier or function token in
        // document order is taken as the name.
        final ASTNode[] identTokens = getChildren(TokenSet.create(CssElementTypes.CSS_IDENT, CssElementTypes.CSS_FUNCTION_TOKEN));
        return identTokens.length > 0 ? identTokens[0].getPsi() : null;
    }

    @NotNull
    public PsiReference[] getReferences() {
        // No hints are passed, so every provider registered for this element is consulted.
        return ReferenceProvidersRegistry.getReferencesFromProviders(this, PsiReferenceService.Hints.NO_HINTS);
    }

    public void accept(@NotNull PsiElementVisitor visitor) {
        if (visitor instanceof SASSSCSSElementVisitor) {
            ((SASSSCSSElementVisitor)visitor).visitInclude(this);
        } else {
            super.accept(visitor);
        }
    }
}
