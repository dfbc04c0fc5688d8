// The stand-in host's highlighting run (annotators, inspections, unresolved references, unknown CSS properties) and its
// `inspect` and `fix` commands.
package standin;

import com.intellij.codeInsight.daemon.EmptyResolveMessageProvider;
import com.intellij.codeInspection.LocalInspectionTool;
import com.intellij.codeInspection.LocalInspectionToolSession;
import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.codeInspection.LocalQuickFixProvider;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.lang.annotation.Annotation;
import com.intellij.lang.annotation.AnnotationHolder;
import com.intellij.lang.annotation.Annotator;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiPolyVariantReference;
import com.intellij.psi.PsiReference;
import com.intellij.psi.css.CssAtRule;
import com.intellij.psi.css.CssDeclaration;
import com.intellij.psi.css.descriptor.AtRuleType;
import com.intellij.psi.css.impl.util.scheme.CssElementDescriptorProviderImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

final class InspectCommands {
  private InspectCommands() {
  }

  /** What the registered annotators make of every element of the file. */
  static List<Annotation> annotations(PsiFile file) {
    AnnotationHolder holder = new AnnotationHolder();
    List<Annotator> annotators = Registry.forLanguage("com.intellij.annotator", file.getLanguage());
    each(file, element -> {
      for (Annotator annotator : annotators) annotator.annotate(element, holder);
    });
    return holder.annotations;
  }

  /** Every problem of the file: error and warning annotations, problems of the inspections enabled by default,
   *  references that do not resolve and can say so, and declarations of properties the context's CSS does not know. */
  static List<Problem> problems(PsiFile file) {
    List<Problem> result = new ArrayList<>();
    for (Annotation annotation : annotations(file)) {
      if (annotation.message == null || annotation.severity.equals("INFORMATION")) continue;
      result.add(new Problem(annotation.severity, annotation.element, annotation.range, annotation.message, annotation.fixes));
    }
    for (LocalInspectionTool tool : Registry.<LocalInspectionTool>forLanguage("com.intellij.localInspection", file.getLanguage())) {
      // Only isEnabledByDefault decides which inspections run here, whereas IntelliJ runs the ones
      // its current inspection profile enables, and the user can change that profile.
      if (!tool.isEnabledByDefault()) continue;
      ProblemsHolder holder = new ProblemsHolder();
      PsiElementVisitor visitor = tool.buildVisitor(holder, false, new LocalInspectionToolSession());
      each(file, element -> element.accept(visitor));
      for (ProblemDescriptor descriptor : holder.getResults()) result.add((Problem)descriptor);
    }
    each(file, element -> {
      for (PsiReference reference : element.getReferences()) {
        if (reference.isSoft() || !(reference instanceof EmptyResolveMessageProvider) || resolves(reference)) continue;
        String message = ((EmptyResolveMessageProvider)reference).getUnresolvedMessagePattern().replace("{0}", reference.getCanonicalText());
        LocalQuickFix[] fixes = reference instanceof LocalQuickFixProvider ? ((LocalQuickFixProvider)reference).getQuickFixes() : null;
        result.add(new Problem("ERROR", element, reference.getRangeInElement().shiftRight(element.getTextRange().getStartOffset()),
                               message, fixes == null ? List.of() : Arrays.asList(fixes)));
      }
      if (element instanceof CssDeclaration) {
        String name = ((CssDeclaration)element).getPropertyName();
        CssElementDescriptorProviderImpl provider = CssElementDescriptorProviderImpl.forContext(element);
        if (provider != null && name != null && !name.isEmpty() && !name.contains("#{") && provider.getPropertyDescriptor(name, element) == null) {
          result.add(new Problem("WARNING", element, element.getTextRange(), "Unknown property '" + name + "'", List.of()));
        }
      }
      if (element instanceof CssAtRule && TOP_LEVEL_AT_RULES.contains(((CssAtRule)element).getName())) {
        CssElementDescriptorProviderImpl provider = CssElementDescriptorProviderImpl.forContext(element);
        if (provider != null && provider.getRuleTypeFromContext(element) == AtRuleType.NONE) {
          result.add(new Problem("ERROR", element, element.getTextRange(), ((CssAtRule)element).getName() + " is not allowed here", List.of()));
        }
      }
    });
    result.sort(Comparator.comparingInt((Problem p) -> p.range().getStartOffset()).thenComparing(Problem::message));
    return result;
  }

  /** At-rules that plain CSS takes only where its context's rule type allows them. */
  private static final List<String> TOP_LEVEL_AT_RULES = List.of("@charset", "@namespace", "@font-face", "@page");

  private static boolean resolves(PsiReference reference) {
    return reference instanceof PsiPolyVariantReference ? ((PsiPolyVariantReference)reference).multiResolve(false).length > 0 : reference.resolve() != null;
  }

  private static void each(PsiElement element, Consumer<PsiElement> consumer) {
    consumer.accept(element);
    for (PsiElement child = element.getFirstChild(); child != null; child = child.getNextSibling()) each(child, consumer);
  }

  static void inspect(Ide ide, List<String> args) {
    PsiFile file = ide.file(args.get(0));
    for (Problem problem : problems(file)) {
      List<String> names = new ArrayList<>();
      for (LocalQuickFix fix : problem.fixes()) names.add(fix.getName());
      ide.out.println(problem.severity() + " " + Ide.lineColumn(file.getText(), problem.range().getStartOffset()) + " " + problem.message() +
                      (names.isEmpty() ? "" : " " + names));
    }
  }

  /** `fix FILE L:C "FIX NAME" [ANSWER]`: applies the named fix of a problem at the caret; prints the file if it changed. */
  static void fix(Ide ide, List<String> args) throws Exception {
    PsiFile file = ide.file(args.get(0));
    int offset = Ide.offset(file.getText(), args.get(1));
    String before = file.getText();
    for (Problem problem : problems(file)) {
      if (offset < problem.range().getStartOffset() || offset > problem.range().getEndOffset()) continue;
      for (LocalQuickFix fix : problem.fixes()) {
        if (!fix.getName().equals(args.get(2))) continue;
        ((ProjectImpl)ide.project).answer = args.size() > 3 ? args.get(3) : null;
        ApplicationManager.getApplication().runWriteAction(() -> fix.applyFix(ide.project, problem));
        ((ProjectImpl)ide.project).answer = null;
        if (!file.getText().equals(before)) {
          ide.save(file);
          ide.out.println("== " + args.get(0));
          ide.out.println(file.getText());
        }
        return;
      }
    }
    ide.out.println("no fix '" + args.get(2) + "' at " + args.get(1));
  }
}
