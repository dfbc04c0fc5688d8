package org.jetbrains.plugins.sass.actions;

import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.css.CssRuleset;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.sass.SASSBundle;

/**
 * Removes a ruleset, offered on a Sass selector that has nothing under it.
 */
public class DeleteRulesetQuickFix implements LocalQuickFix {
  /**
   * Held from when the problem was found, so by the time the fix runs it may no longer be in the
   * tree.
   */
  private final CssRuleset myRuleset;

  public DeleteRulesetQuickFix(@NotNull CssRuleset ruleset) {
    myRuleset = ruleset;
  }

  @NotNull
  @Override
  public String getName() {
    return SASSBundle.message("quickfix.delete.ruleset");
  }

  @NotNull
  @Override
  public String getFamilyName() {
    // The name holds no element text, so it also serves as the family name.
    return getName();
  }

  @Override
  public void applyFix(@NotNull Project project, @NotNull ProblemDescriptor descriptor) {
    // The file may have been edited since the problem was found.
    if (myRuleset.isValid()) {
      myRuleset.delete();
    }
  }
}
