/*
 * Annotates elements only in files of SASSSCSSFile type, and three exclusive branches decide what
 * happens. Inside a property ruleset, nested rulesets, at-rules and statements are errors. Outside
 * one, a variable inside an interpolation that sits directly under a CSS expression parameter gets
 * the variable colour. In indented Sass files, top-level properties are errors and rulesets
 * without a block get a warning, with quick fixes attached where offered. An element nested in a
 * property ruleset never reaches the variable or Sass checks.
 */
package org.jetbrains.plugins.scss.annotator;

import com.intellij.lang.ASTNode;
import com.intellij.lang.annotation.Annotation;
import com.intellij.lang.annotation.AnnotationHolder;
import com.intellij.lang.annotation.Annotator;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.css.CssAtRule;
import com.intellij.psi.css.CssDeclaration;
import com.intellij.psi.css.CssRuleset;
import com.intellij.psi.css.CssRulesetList;
import com.intellij.psi.css.CssSelectorList;
import com.intellij.psi.css.impl.CssElementTypes;
import com.intellij.psi.util.PsiTreeUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.sass.SASSBundle;
import org.jetbrains.plugins.sass.actions.DeleteRulesetQuickFix;
import org.jetbrains.plugins.sass.actions.EscapeColonInPropertyRulesetQuickFix;
import org.jetbrains.plugins.sass.highlighting.SassScssHighlightingColors;
import org.jetbrains.plugins.sass.psi.SASSFile;
import org.jetbrains.plugins.scss.psi.SASSSCSSFile;
import org.jetbrains.plugins.scss.psi.SCSSInterpolationImpl;
import org.jetbrains.plugins.scss.psi.SassScssControlDirective;
import org.jetbrains.plugins.scss.psi.SassScssInclude;
import org.jetbrains.plugins.scss.psi.SassScssPropertyRuleset;
import org.jetbrains.plugins.scss.psi.SassScssRuleset;
import org.jetbrains.plugins.scss.psi.SassScssStatement;
import org.jetbrains.plugins.scss.psi.SassScssVariableImpl;

public class SassScssAnnotator implements Annotator {
  @Override
  public void annotate(@NotNull PsiElement element, @NotNull AnnotationHolder holder) {
    final PsiFile file = element.getContainingFile();
    // Elements of any other file kind get no annotations at all.
    if (!(file instanceof SASSSCSSFile)) return;

    // With strict set to true the element itself is not counted, so a property ruleset is checked
    // only against its ancestors; this is how a nested property ruleset reaches the allow-list
    // below.
    if (PsiTreeUtil.getParentOfType(element, SassScssPropertyRuleset.class, true) != null) {

      // These constructs may appear inside a property ruleset, so they end the check with no
      // annotation.
      if (element instanceof SassScssControlDirective || element instanceof SassScssInclude || element instanceof SassScssPropertyRuleset) {
        return;
      }

      // Any other ruleset, at-rule or statement inside a property ruleset is an illegal-nesting
      // error; other elements, such as plain declarations, pass with no annotation.
      if (element instanceof CssRuleset || element instanceof CssAtRule || element instanceof SassScssRuleset || element instanceof SassScssStatement) {
        holder.createErrorAnnotation(element, SASSBundle.message("annotator.property.illegal.nesting.error"));
      }
    } else if (element instanceof SassScssVariableImpl) {
        SCSSInterpolationImpl interpolation = PsiTreeUtil.getParentOfType(element, SCSSInterpolationImpl.class);
        if (interpolation != null) {
            ASTNode parent = interpolation.getNode().getTreeParent();
            // Only an interpolation whose direct tree parent is a CSS expression parameter
            // qualifies; a variable in any other interpolation gets nothing here.
            if (parent != null && parent.getElementType() == CssElementTypes.CSS_EXPRESSION_PARAMETER) {
                // In unit-test mode the info message carries the colour key's external name so
                // tests can tell which highlighting was applied; otherwise the annotation has no
                // message and only sets text attributes.
                String debugName = ApplicationManager.getApplication().isUnitTestMode() ? SassScssHighlightingColors.VARIABLE.getExternalName() : null;
                Annotation annotation = holder.createInfoAnnotation(element, debugName);
                annotation.setTextAttributes(SassScssHighlightingColors.VARIABLE);
            }
        }
    } else if (file instanceof SASSFile) {
      //in sass property-rulesets can occur only in rulesets and property-rulesets
      if (element.getParent() instanceof CssRulesetList) {
        // A top-level property ruleset is reported on its namespace declaration rather than on the
        // whole element; without a namespace declaration nothing is reported.
        if (element instanceof SassScssPropertyRuleset) {
          CssDeclaration namespaceDeclaration = ((SassScssPropertyRuleset)element).getNamespaceDeclaration();
          if (namespaceDeclaration != null) {
            Annotation annotation = holder.createErrorAnnotation(namespaceDeclaration, SASSBundle.message(
              "annotator.property.top.level.properties.error"));
            // The escape-colon fix is offered only when the ruleset's text begins with ':'.
            if (StringUtil.startsWithChar(element.getText(), ':')) {
              annotation.registerUniversalFix(new EscapeColonInPropertyRulesetQuickFix((SassScssPropertyRuleset)element), null, null);
            }
          }
        }
        else if (element instanceof CssDeclaration) {
          // A plain declaration directly under the ruleset list gets the same top-level error, but
          // no fix.
          holder.createErrorAnnotation(element, SASSBundle.message("annotator.property.top.level.properties.error"));
        }
      }

      //show warning if selector doesn't define properties
      if (element instanceof CssRuleset && ((CssRuleset)element).getBlock() == null) {
        // A ruleset with no block has a selector but no properties; the warning is placed on the
        // selector list and offers deleting the whole ruleset, and it is skipped when there is no
        // selector list.
        CssSelectorList selectorList = ((CssRuleset)element).getSelectorList();
        if (selectorList != null) {
          Annotation annotation = holder.createWarningAnnotation(selectorList, SASSBundle.message("annotator.selector.doesnt.have.properties.warning"));
          annotation.registerUniversalFix(new DeleteRulesetQuickFix((CssRuleset)element), null, null);
        }
      }
    }
  }
}
