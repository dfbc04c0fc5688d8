package org.jetbrains.plugins.sass.extensions.compass;

import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;

/**
 * Offered on an unresolved "compass" import: attaches the Compass stylesheets folder to the module
 * as a library named "compass".
 */
public class ConfigureCompassQuickFix implements LocalQuickFix {
  private final Module myModule;
  private final PsiElement myElement;

  public ConfigureCompassQuickFix(@NotNull Module module, @NotNull PsiElement element) {
    myModule = module;
    myElement = element;
  }

  @NotNull
  @Override
  public String getName() {
    return "Configure Compass";
  }

  @NotNull
  @Override
  public String getFamilyName() {
    return getName();
  }

  @Override
  public void applyFix(@NotNull Project project, @NotNull ProblemDescriptor descriptor) {
    throw new UnsupportedOperationException("not yet: the library part comes with the inspections");
  }
}
