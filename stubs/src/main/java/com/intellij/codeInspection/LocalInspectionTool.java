// Plain stand-in for the host's LocalInspectionTool: builds a visitor that the host runs on every element of a file.
package com.intellij.codeInspection;

import com.intellij.psi.PsiElementVisitor;

public abstract class LocalInspectionTool {
  public abstract String getDisplayName();

  public abstract String getGroupDisplayName();

  public abstract String getShortName();

  public abstract boolean isEnabledByDefault();

  public PsiElementVisitor buildVisitor(ProblemsHolder holder, boolean isOnTheFly) {
    return new PsiElementVisitor() {};
  }

  public PsiElementVisitor buildVisitor(ProblemsHolder holder, boolean isOnTheFly, LocalInspectionToolSession session) {
    return buildVisitor(holder, isOnTheFly);
  }
}
