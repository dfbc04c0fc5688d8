/*
 * Each SCSS element type is compared by identity, in turn, and the first match decides the
 * composite class. A type with no match gets a plain composite. The comment check widens the CSS
 * one with the SCSS comment tokens.
 */
package org.jetbrains.plugins.scss.psi;

import com.intellij.psi.css.impl.CssTreeElementFactory;
import com.intellij.psi.impl.source.tree.CompositeElement;
import com.intellij.psi.impl.source.tree.CompositePsiElement;
import com.intellij.psi.tree.IElementType;

import org.jetbrains.plugins.scss.lexer.SCSSTokenTypes;

import static org.jetbrains.plugins.scss.SCSSElementTypes.*;

/**
 * Node factory of SCSS files. Its static part makes the SCSS PSI for the SCSS element types, which
 * create their own nodes in both syntaxes.
 */
public class SCSSTreeElementFactory extends CssTreeElementFactory {
  public static CompositeElement createScssComposite(IElementType type) {
    if (type == SCSS_VARIABLE) return new SassScssVariableImpl();
    if (type == SCSS_INCLUDE) return new SassScssInclude();
    if (type == SCSS_PROPERTY_RULESET) return new SassScssPropertyRulesetImpl();
    if (type == SCSS_INTERPOLATION) return new SCSSInterpolationImpl();
    if (type == SCSS_OPERATION) return new SCSSOperationImpl();
    if (type == SCSS_IF_STATEMENT) return new SCSSIfStatementImpl();
    if (type == SCSS_WHILE_STATEMENT) return new SCSSWhileStatementImpl();
    if (type == SCSS_FOR_STATEMENT) return new SCSSForStatementImpl();
    if (type == SCSS_EACH_STATEMENT) return new SCSSEachStatementImpl();
    if (type == SCSS_EXTEND_STATEMENT) return new SCSSExtendStatementImpl();
    if (type == SCSS_WARN_STATEMENT) return new SCSSWarnStatementImpl();
    if (type == SCSS_DEBUG_STATEMENT) return new SCSSDebugStatementImpl();
    if (type == SCSS_AT_ROOT) return new SassScssAtRootImpl();
    if (type == SCSS_AT_ROOT_QUERY) return new SassScssAtRootQuery();
    if (type == SCSS_AT_ROOT_QUERY_VALUE) return new SassScssAtRootQueryValue();
    // Content and return statements have no class of their own; they share Statement so that they
    // still count as SassScssStatement.
    if (type == SCSS_CONTENT_STATEMENT || type == SCSS_RETURN_STATEMENT) return new Statement(type);
    // Any other type gets an anonymous composite that implements none of the Sass/SCSS interfaces,
    // so instanceof checks against those interfaces fail for it.
    return new CompositePsiElement(type) {};
  }

  @Override
  protected boolean isComment(IElementType type) {
    // A type counts as a comment if the CSS factory says so or if it is in
    // SCSSTokenTypes.COMMENTS, the same set the parser definition reports.
    return super.isComment(type) || SCSSTokenTypes.COMMENTS.contains(type);
  }

  private static class Statement extends CompositePsiElement implements SassScssStatement {
    Statement(IElementType type) {
      super(type);
    }
  }
}
