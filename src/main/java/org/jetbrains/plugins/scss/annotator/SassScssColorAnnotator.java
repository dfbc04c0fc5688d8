/*
 * Adds a colour-preview gutter icon to Sass/SCSS variable usages when the web editor option for
 * CSS colour previews is on. For each qualifying variable it multi-resolves the first reference
 * and keeps only the valid results. It takes the last of these, and if that target is a variable
 * declaration whose value CssColorGutterRenderer recognises as a colour, it attaches an info
 * annotation carrying that renderer. withSimpleValueDefinition filters out variables that sit in
 * declarations with a non-variable value.
 */
package org.jetbrains.plugins.scss.annotator;

import com.intellij.application.options.editor.WebEditorOptions;
import com.intellij.lang.annotation.Annotation;
import com.intellij.lang.annotation.AnnotationHolder;
import com.intellij.lang.annotation.Annotator;
import com.intellij.openapi.util.Condition;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiPolyVariantReference;
import com.intellij.psi.PsiReference;
import com.intellij.psi.ResolveResult;
import com.intellij.psi.css.browse.CssColorGutterRenderer;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.util.containers.ContainerUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.scss.psi.SassScssVariableDeclaration;
import org.jetbrains.plugins.scss.psi.SassScssVariableImpl;

public class SassScssColorAnnotator implements Annotator {
   public void annotate(@NotNull PsiElement psiElement, @NotNull AnnotationHolder holder) {
    WebEditorOptions webEditorOptions = WebEditorOptions.getInstance();
    // Both a missing options instance and the option being off disable the icon.
    if (webEditorOptions != null && webEditorOptions.isShowCssColorPreviewInGutter()) {
      if (psiElement instanceof SassScssVariableImpl && !withSimpleValueDefinition((SassScssVariableImpl)psiElement)) {
        PsiReference[] references = psiElement.getReferences();
        if (references.length > 0) {
          // Only the first reference of the variable is resolved, with incomplete-code mode off.
          ResolveResult[] resolveResults = ((PsiPolyVariantReference) references[0]).multiResolve(false);
          List<ResolveResult> valid = ContainerUtil.filter(resolveResults, new Condition<ResolveResult>() {
            public boolean value(ResolveResult resolveResult) {
              return resolveResult.isValidResult();
            }
          });
          if (valid.size() > 0) {
            // When several valid declarations exist the last in resolve order wins; for results
            // [invalid, A, B] the filter gives [A, B] and B is used.
            PsiElement valueDeclaration = valid.get(valid.size() - 1).getElement();   // last is valid
            if (valueDeclaration instanceof SassScssVariableDeclaration) {
              PsiElement value = ((SassScssVariableDeclaration)valueDeclaration).getValue();
              // The icon is attached only when getColor recognises the declared value as a colour,
              // so non-colour variables stay unmarked.
              if (value != null && CssColorGutterRenderer.getColor(value) != null) {
                 Annotation annotation = holder.createInfoAnnotation(psiElement, null);
                 annotation.setGutterIconRenderer(new CssColorGutterRenderer(value));
              }
            }
          }
        }
      }
    }
  }

  /**
   * True only when an enclosing variable declaration exists and its value is not a single
   * variable. Variables within a declaration such as `$a: red` are skipped, while those within
   * `$a: $b`, or outside any declaration, still get an icon.
   */
  private static boolean withSimpleValueDefinition(SassScssVariableImpl variable) {
    SassScssVariableDeclaration declaration = PsiTreeUtil.getParentOfType(variable, SassScssVariableDeclaration.class);
    return declaration != null && !(declaration.getValue() instanceof SassScssVariableImpl);
  }
}
