/*
 * Adds one visit method for each SCSS/SASS PSI element kind on top of the CSS visitor; each
 * element's accept() calls its matching method when given a visitor of this type. Every default
 * body forwards to visitElement. A subclass that overrides only visitElement to recurse therefore
 * reaches every SCSS node, as the collector in SASSSCSSFile does. A subclass that overrides a
 * specific method must call super, or recurse itself, to keep walking into that node's children.
 */
package org.jetbrains.plugins.scss.psi;

import com.intellij.psi.css.CssElementVisitor;

public abstract class SASSSCSSElementVisitor extends CssElementVisitor
{

  public void visitSassScssVariable(SassScssVariableImpl sassScssVariable)
  {
    visitElement(sassScssVariable);
  }

  public void visitMixinDeclaration(SassScssMixinDeclaration mixinDeclaration)
  {
    visitElement(mixinDeclaration);
  }

  public void visitVariableDeclaration(SassScssVariableDeclaration scssVariableDeclaration)
  {
    visitElement(scssVariableDeclaration);
  }

  public void visitInclude(SassScssInclude scssInclude)
  {
    visitElement(scssInclude);
  }

  public void visitSCSSIfStatement(SCSSIfStatementImpl scssIfStatement)
  {
    visitElement(scssIfStatement);
  }

  public void visitSCSSWhileStatement(SCSSWhileStatementImpl scssWhileStatement)
  {
    visitElement(scssWhileStatement);
  }

  public void visitSCSSForStatement(SCSSForStatementImpl scssForStatement)
  {
    visitElement(scssForStatement);
  }

  public void visitSCSSEachStatement(SCSSEachStatementImpl scssEachStatement)
  {
    visitElement(scssEachStatement);
  }

  public void visitSCSSExtendStatement(SCSSExtendStatementImpl scssExtendStatement)
  {
    visitElement(scssExtendStatement);
  }

  public void visitSCSSWarnStatement(SCSSWarnStatementImpl scssWarnStatement)
  {
    visitElement(scssWarnStatement);
  }

  public void visitSCSSDebugStatement(SCSSDebugStatementImpl scssDebugStatement)
  {
    visitElement(scssDebugStatement);
  }

  public void visitSCSSOperation(SCSSOperationImpl operation)
  {
    visitElement(operation);
  }

  public void visitSCSSInterpolation(SCSSInterpolationImpl interpolation)
  {
    visitElement(interpolation);
  }

  public void visitFunctionDeclaration(SassScssFunctionDeclarationImpl functionDeclaration)
  {
    visitElement(functionDeclaration);
  }

  public void visitPlaceholderSelector(SassScssPlaceholderSelectorImpl selector)
  {
    visitElement(selector);
  }

}
