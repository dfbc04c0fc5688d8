// A problem the stand-in host's highlighting found: from an annotator, an inspection, or the host's own checks.
package standin;

import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;

import java.util.List;

public record Problem(String severity, PsiElement element, TextRange range, String message, List<LocalQuickFix> fixes)
  implements ProblemDescriptor {
  public PsiElement getPsiElement() {
    return element;
  }
}
