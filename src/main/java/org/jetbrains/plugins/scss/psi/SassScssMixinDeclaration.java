/*
 * Implements the PSI element for a mixin declaration. Its name comes from the stub when one is
 * present, and otherwise from the token that follows a leading mixin keyword. The same name
 * element also supplies the navigation offset. The structure-view presentation joins the name with
 * a parenthesised, comma-separated list of the names of the variable declarations that are direct
 * children.
 */
package org.jetbrains.plugins.scss.psi;

import com.google.common.base.Joiner;
import com.google.common.base.Strings;
import com.intellij.lang.ASTNode;
import com.intellij.navigation.ItemPresentation;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.NavigatablePsiElement;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiNameIdentifierOwner;
import com.intellij.psi.PsiNamedElement;
import com.intellij.psi.StubBasedPsiElement;
import com.intellij.psi.css.impl.CssElementTypes;
import com.intellij.psi.css.impl.CssNamedItemPresentation;
import com.intellij.psi.stubs.IStubElementType;
import com.intellij.psi.tree.TokenSet;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.util.Function;
import com.intellij.util.containers.ContainerUtil;

import icons.SassIcons;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.scss.lexer.SCSSTokenTypes;
import org.jetbrains.plugins.scss.psi.stubs.impl.SassScssMixinDeclarationStub;

public abstract class SassScssMixinDeclaration extends ScssStubElement<SassScssMixinDeclarationStub>
                                               implements PsiNamedElement, PsiNameIdentifierOwner, NavigatablePsiElement, StubBasedPsiElement, SassScssRuleset {

  /**
   * These are the two token kinds that getNameIdentifier accepts as the mixin's name; any other
   * token after the keyword yields no name identifier.
   */
  protected static final TokenSet NAME_TOKEN_TYPES = TokenSet.create(CssElementTypes.CSS_IDENT, CssElementTypes.CSS_FUNCTION_TOKEN);

  /**
   * skipNulls pairs with the emptyToNull mapping in getArgumentsString, so nameless arguments are
   * dropped. For example, names "a", "", "b" become "a, b".
   */
  private static final Joiner COMMA_JOINER = Joiner.on(", ").skipNulls();

  public SassScssMixinDeclaration(@NotNull SassScssMixinDeclarationStub stub, @NotNull IStubElementType nodeType) {
    super(stub, nodeType);
  }

  public SassScssMixinDeclaration(@NotNull ASTNode node) {
    super(node);
  }

  @Override
  @NotNull
  public String getName() {
    // The stub is checked first so the name can be read without loading the AST; a null stub name
    // becomes "".
    SassScssMixinDeclarationStub stub = getStub();

    if (stub != null) {
      return StringUtil.notNullize(stub.getName());
    }

    PsiElement name = getNameIdentifier();

    return name != null ? name.getText() : "";
  }

  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof SASSSCSSElementVisitor) {
      ((SASSSCSSElementVisitor)visitor).visitMixinDeclaration(this);
    } else {
      super.accept(visitor);
    }
  }

  @Override
  public int getTextOffset() {
    // Navigation lands on the name token when it exists, otherwise on the start of the whole
    // declaration.
    PsiElement namedElement = getNameIdentifier();
    return namedElement != null
           ? namedElement.getTextOffset()
           : super.getTextOffset();
  }

  @NotNull
  @Override
  public ItemPresentation getPresentation() {
    return new CssNamedItemPresentation(this, getName() + getArgumentsString());
  }

  @Override
  public Icon getIcon(int flags) {
    return SassIcons.Mixin;
  }

  public boolean hasArguments() {
    SassScssVariableDeclaration[] arguments = PsiTreeUtil.getChildrenOfType(this, SassScssVariableDeclaration.class);

    return (arguments != null && arguments.length > 0);
  }

  @NotNull
  public String getArgumentsString() {
    // Only direct children are counted, not deeper descendants; a null result leaves the list
    // empty.
    SassScssVariableDeclaration[] arguments = PsiTreeUtil.getChildrenOfType(this, SassScssVariableDeclaration.class);
    String argumentsString = "";
    if(arguments != null) {
      argumentsString = COMMA_JOINER.join(ContainerUtil.map(arguments, new Function<SassScssVariableDeclaration, String>() {
        @Override
        public String fun(SassScssVariableDeclaration input) {
          return Strings.emptyToNull(input.getName());
        }
      }));
    }
    // The parentheses are always added, so a mixin "m" with no named arguments is presented as
    // "m()".
    return "(" + argumentsString + ")";
  }

  @Nullable
  @Override
  public PsiElement getNameIdentifier() {
    PsiElement firstChild = getFirstChild();

    // A name is found only when the first child is the mixin keyword. nextVisibleLeaf skips
    // whitespace and comments, so the name may sit after any spacing.
    if (firstChild != null && firstChild.getNode().getElementType() == SCSSTokenTypes.MIXIN) {
      PsiElement nameElement = PsiTreeUtil.nextVisibleLeaf(firstChild);

      return (nameElement != null && NAME_TOKEN_TYPES.contains(nameElement.getNode().getElementType()))
             ? nameElement
             : null;
    } else {
      return null;
    }
  }
}
