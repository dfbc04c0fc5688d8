/*
 * PSI for a function declaration that can be backed either by an index stub or by a parsed AST
 * node. The name is read from the stub when one is present; otherwise it comes from the name token
 * that directly follows the function keyword. Renaming swaps that token for a generated one. The
 * argument list is rendered from the variable-declaration children, and together with the name it
 * forms the presentation label.
 */
package org.jetbrains.plugins.scss.psi;

import com.google.common.base.Joiner;
import com.google.common.base.Strings;
import com.intellij.icons.AllIcons;
import com.intellij.lang.ASTNode;
import com.intellij.navigation.ItemPresentation;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.css.impl.CssElementTypes;
import com.intellij.psi.css.impl.CssNamedItemPresentation;
import com.intellij.psi.stubs.IStubElementType;
import com.intellij.psi.tree.TokenSet;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.util.Function;
import com.intellij.util.IncorrectOperationException;
import com.intellij.util.containers.ContainerUtil;

import javax.swing.Icon;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.scss.lexer.SCSSTokenTypes;
import org.jetbrains.plugins.scss.psi.stubs.impl.SassScssFunctionDeclarationStub;

public class SassScssFunctionDeclarationImpl extends ScssStubElement<SassScssFunctionDeclarationStub> implements SassScssFunctionDeclaration {
  /**
   * The name may lex either as a plain identifier or as a function token, so both types are
   * accepted.
   */
  protected static final TokenSet NAME_TOKEN_TYPES = TokenSet.create(CssElementTypes.CSS_IDENT, CssElementTypes.CSS_FUNCTION_TOKEN);
  /**
   * skipNulls lets unnamed arguments, which are mapped to null below, drop out of the list instead
   * of being printed as "null".
   */
  private static final Joiner COMMA_JOINER = Joiner.on(", ").skipNulls();

    public SassScssFunctionDeclarationImpl(@NotNull SassScssFunctionDeclarationStub stub, @NotNull IStubElementType nodeType) {
        super(stub, nodeType);
    }

    public SassScssFunctionDeclarationImpl(@NotNull ASTNode node) {
        super(node);
    }

    @NotNull
  public String getName() {
    // Reading the name from the stub avoids touching the AST. Without a stub and without a name
    // identifier, the empty string is returned so the @NotNull contract holds.
    final SassScssFunctionDeclarationStub stub = getStub();
    if (stub != null) {
      return stub.getName();
    }
    final PsiElement id = getNameIdentifier();
    return id != null ? id.getText() : "";
  }

    public void accept(@NotNull PsiElementVisitor visitor) {
        if (visitor instanceof SASSSCSSElementVisitor) {
            ((SASSSCSSElementVisitor) visitor).visitFunctionDeclaration(this);
        } else {
            super.accept(visitor);
        }
    }

    @Override
  public int getTextOffset() {
    // Navigation points at the name rather than at the start of the declaration whenever a name
    // token is found.
    final PsiElement id = getNameIdentifier();
    return id != null ? id.getTextOffset() : super.getTextOffset();
  }

    public PsiElement setName(@NonNls @NotNull String name) throws IncorrectOperationException {
        // The replacement is created before checking for an existing name. When no name token
        // exists, it is appended as the last child instead of replacing anything.
        final PsiElement newElement = SCSSElementGenerator.createFunctionName(getProject(), name);
        final PsiElement id = getNameIdentifier();
        if (id != null) {
      id.replace(newElement);
    } else {
      add(newElement);
    }

    return this;
  }

  @Nullable
  public PsiElement getNameIdentifier() {
    final PsiElement firstChild = getFirstChild();
    // A name is recognized only when the first child is the function keyword and the next visible
    // leaf, with whitespace skipped, is one of the name token types; in every other case the
    // result is null.
    if (firstChild != null && firstChild.getNode().getElementType() == SCSSTokenTypes.FUNCTION_KEYWORD) {
      PsiElement result = PsiTreeUtil.nextVisibleLeaf(firstChild);
      if (result != null && NAME_TOKEN_TYPES.contains(result.getNode().getElementType())) {
        return result;
      }
    }
    return null;
  }

  @Nullable
  public SassScssFunctionBodyImpl getBody() {
      return PsiTreeUtil.getChildOfType(this, SassScssFunctionBodyImpl.class);
  }

  @NotNull
  public String getArgumentsString() {
    // Only direct variable-declaration children are collected. getChildrenOfType yields null when
    // there are none, which leaves the list empty.
    final SassScssVariableDeclaration[] args = PsiTreeUtil.getChildrenOfType(this, SassScssVariableDeclaration.class);
    String argumentsString = "";
    if (args != null) {
      argumentsString = COMMA_JOINER.join(ContainerUtil.map(args, new Function<SassScssVariableDeclaration, String>() {
        public String fun(SassScssVariableDeclaration input) {
          // Empty names become null so the joiner skips them; for example, arguments named a, ""
          // and b render as "a, b".
          return Strings.emptyToNull(input.getName());
        }
      }));
    }
    // Parentheses are always added, so a function with no arguments renders as "()".
    return "(" + argumentsString + ")";
  }

  public Icon getIcon(int flags) {
    return AllIcons.Nodes.Function;
  }

    @NotNull
    public ItemPresentation getPresentation() {
        // For example, a function named double with one argument n is labelled "double(n)".
        return new CssNamedItemPresentation(this, getName() + getArgumentsString());
    }
}
