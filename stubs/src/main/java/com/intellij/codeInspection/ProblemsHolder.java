// Plain stand-in for the host's ProblemsHolder: collects the problems an inspection reports, as warnings.
package com.intellij.codeInspection;

import com.intellij.psi.PsiElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProblemsHolder {
  private final List<ProblemDescriptor> myResults = new ArrayList<>();

  public void registerProblem(PsiElement element, String message, LocalQuickFix... fixes) {
    // Always WARNING here; IntelliJ uses GENERIC_ERROR_OR_WARNING.
    myResults.add(new standin.Problem("WARNING", element, element.getTextRange(), message, Arrays.asList(fixes)));
  }

  public List<ProblemDescriptor> getResults() {
    return myResults;
  }
}
