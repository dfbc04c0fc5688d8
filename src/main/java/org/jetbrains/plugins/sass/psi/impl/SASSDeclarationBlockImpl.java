/*
 * Represents a SASS declaration block as a lazily parsed PSI element that also acts as a CSS
 * block. Its CSS declarations are the children of type CSS_DECLARATION. The brace getters return
 * null when the block does not start or end with a brace token. Adding a declaration builds it
 * through SASSElementGenerator and inserts it together with a newline, and removing one also
 * deletes the whitespace or line end that follows it. Declaration lookup is delegated to
 * CssPsiUtil.
 */
package org.jetbrains.plugins.sass.psi.impl;

import com.intellij.css.util.CssPsiUtil;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiParserFacade;
import com.intellij.psi.PsiWhiteSpace;
import com.intellij.psi.TokenType;
import com.intellij.psi.css.CssDeclaration;
import com.intellij.psi.css.CssElementVisitor;
import com.intellij.psi.css.impl.CssElementTypes;
import com.intellij.psi.impl.source.tree.LazyParseablePsiElement;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.util.IncorrectOperationException;

import java.util.Arrays;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.sass.SASSElementGenerator;
import org.jetbrains.plugins.sass.psi.SASSDeclarationBlock;
import org.jetbrains.plugins.sass.psi.SASSTokenTypes;

public class SASSDeclarationBlockImpl extends LazyParseablePsiElement implements SASSDeclarationBlock {
  /**
   * Keeps only CSS_DECLARATION children, so other nodes inside the block are skipped by
   * getDeclarations.
   */
  private static final TokenSet DECLARATION_FILTER = TokenSet.create(CssElementTypes.CSS_DECLARATION);

  public SASSDeclarationBlockImpl(@NotNull final IElementType type, final CharSequence text) {
    super(type, text);
  }

  @NotNull
  public CssDeclaration[] getDeclarations() {
    return getChildrenAsPsiElements(DECLARATION_FILTER, CssDeclaration.ARRAY_FACTORY);
  }

  @Nullable
  public PsiElement getLBrace() {
    // Takes the first leaf and skips one leading whitespace leaf, then returns it only if it is a
    // CSS_LBRACE token, otherwise null.
    PsiElement brace = PsiTreeUtil.getDeepestFirst(this);
    if (brace instanceof PsiWhiteSpace) {
      brace = PsiTreeUtil.nextVisibleLeaf(brace);
    }
    final ASTNode node = brace != null ? brace.getNode() : null;
    return node != null && node.getElementType() == CssElementTypes.CSS_LBRACE ? brace : null;
  }

  @Nullable
  public PsiElement getRBrace() {
    // Mirrors getLBrace from the end: the last leaf, or the visible leaf before trailing
    // whitespace, counts only if it is a CSS_RBRACE token.
    PsiElement brace = PsiTreeUtil.getDeepestLast(this);
    if (brace instanceof PsiWhiteSpace) {
      brace = PsiTreeUtil.prevVisibleLeaf(brace);
    }
    final ASTNode node = brace != null ? brace.getNode() : null;
    return node != null && node.getElementType() == CssElementTypes.CSS_RBRACE ? brace : null;
  }

  public boolean isEqualTo(final Object o) {
    if (this == o) return true;
    if ((o == null) || (getClass() != o.getClass())) return false;
    // Beyond the super.equals check, both blocks must also hold element-wise equal declaration
    // arrays in the same order.
    if (!super.equals(o)) return false;

    SASSDeclarationBlockImpl that = (SASSDeclarationBlockImpl)o;

    if (!Arrays.equals(getDeclarations(), that.getDeclarations())) return false;

    return true;
  }

  public void accept(@NotNull final PsiElementVisitor visitor) {
    // CSS visitors receive this element through visitCssBlock, so code written for CSS blocks also
    // handles SASS blocks.
    if (visitor instanceof CssElementVisitor) {
      ((CssElementVisitor)visitor).visitCssBlock(this);
    } else {
      visitor.visitElement(this);
    }
  }

  public CssDeclaration addDeclaration(@NotNull @NonNls final String property,
                                       @NotNull @NonNls final String value,
                                       @Nullable final CssDeclaration anchor) {
    assert anchor == null || anchor.getParent() == this;

    final CssDeclaration decl = SASSElementGenerator.createSASSDeclaration(getProject(), property, value);
    final PsiElement newline = PsiParserFacade.SERVICE.getInstance(getProject()).createWhiteSpaceFromText("\n");

    // With no anchor, insertion goes after the block's first child.
    final PsiElement newAnchor = anchor == null ? getFirstChild() : anchor;

    // Both inserts go after the same anchor, so the newline lands between them. For anchor A, the
    // first insert gives A, decl, and the second gives A, "\n", decl.
    final CssDeclaration result = (CssDeclaration)addAfter(decl, newAnchor);
    addAfter(newline, newAnchor);

    return result;
  }

  public void removeDeclaration(final @NotNull CssDeclaration declaration) throws IncorrectOperationException {
    assert declaration.getParent() == this;

    final PsiElement next = declaration.getNextSibling();
    // Only the single sibling right after the declaration is checked. If it is an EOL or
    // whitespace token it is deleted, so no empty line is left behind.
    if (next != null && TokenSet.create(SASSTokenTypes.EOL, TokenType.WHITE_SPACE).contains(next.getNode().getElementType())) {
      next.delete();
    }

    declaration.delete();
  }

  @Nullable
  public CssDeclaration findDeclaration(final @NotNull @NonNls String property) {
    return findDeclaration(property, true);
  }

  @Nullable
  public CssDeclaration findDeclaration(final @NotNull @NonNls String property, final boolean withShorthand) {
    // The one-argument overload passes true for withShorthand.
    return CssPsiUtil.findDeclaration(this, property, withShorthand);
  }
}
