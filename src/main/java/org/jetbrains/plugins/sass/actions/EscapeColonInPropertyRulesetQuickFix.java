package org.jetbrains.plugins.sass.actions;

import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.css.CssRuleset;
import com.intellij.psi.util.PsiTreeUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.sass.SASSBundle;
import org.jetbrains.plugins.sass.SASSElementGenerator;
import org.jetbrains.plugins.scss.psi.SassScssPropertyRuleset;

/**
 * Turns a top-level Sass property ruleset written as ":name" into a ruleset whose selector is
 * "\:name", by escaping its leading colon.
 */
public class EscapeColonInPropertyRulesetQuickFix implements LocalQuickFix {
  /**
   * Taken when the problem is reported; it may be stale when the fix runs.
   */
  private final SassScssPropertyRuleset myRuleset;

  public EscapeColonInPropertyRulesetQuickFix(@NotNull SassScssPropertyRuleset ruleset) {
    myRuleset = ruleset;
  }

  @NotNull
  @Override
  public String getName() {
    return SASSBundle.message("quickfix.escape.colon");
  }

  @NotNull
  @Override
  public String getFamilyName() {
    return getName();
  }

  @Override
  public void applyFix(@NotNull Project project, @NotNull ProblemDescriptor descriptor) {
    // Example: ":font\n  size: 2px" becomes "\:font\n  size: 2px"; the Java literal "\\" is one
    // backslash.
    if (!myRuleset.isValid()) return;
    // The escaped text is parsed on its own; its first ruleset is the selector form of this one.
    final CssRuleset ruleset = PsiTreeUtil.findChildOfType(SASSElementGenerator.createFileFromText(project, "\\" + myRuleset.getText()), CssRuleset.class);
    // If the escaped text does not parse to a ruleset, the file is left unchanged.
    if (ruleset != null) {
      myRuleset.replace(ruleset);
    }
  }
}
