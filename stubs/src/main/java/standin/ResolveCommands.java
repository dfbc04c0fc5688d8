// The stand-in host's `resolve`, `usages`, `rename` and `includes` commands.
package standin;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiNameIdentifierOwner;
import com.intellij.psi.PsiNamedElement;
import com.intellij.psi.PsiPolyVariantReference;
import com.intellij.psi.PsiReference;
import com.intellij.psi.ResolveResult;
import com.intellij.psi.css.include.CssFileIncludeProvider;
import com.intellij.psi.impl.include.FileIncludeInfo;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.search.searches.ReferencesSearch;
import com.intellij.util.indexing.FileContent;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds the references at a caret position and prints what they resolve to, their usages sorted by
 * file path and offset, or the include paths that CSS include providers report. Rename rewrites
 * each usage from the last to the first, then renames the target, and prints each file whose text
 * changed.
 */
final class ResolveCommands {
  private ResolveCommands() {
  }

  /** The references of the leaf at the caret and of its parents whose range holds the caret, innermost first. */
  static List<PsiReference> referencesAt(PsiFile file, int offset) {
    List<PsiReference> result = new ArrayList<>();
    for (int at : new int[]{offset, offset - 1}) {
      for (PsiElement e = at >= 0 ? file.findElementAt(at) : null; e != null && !(e instanceof PsiFile); e = e.getParent()) {
        for (PsiReference reference : e.getReferences()) {
          TextRange range = reference.getRangeInElement().shiftRight(e.getTextRange().getStartOffset());
          if (range.getStartOffset() <= offset && offset <= range.getEndOffset()) result.add(reference);
        }
        if (!result.isEmpty()) return result;
      }
    }
    return result;
  }

  static ResolveResult[] resolve(PsiReference reference) {
    if (reference instanceof PsiPolyVariantReference) return ((PsiPolyVariantReference)reference).multiResolve(false);
    PsiElement target = reference.resolve();
    return target == null ? ResolveResult.EMPTY_ARRAY : new ResolveResult[]{new com.intellij.psi.PsiElementResolveResult(target)};
  }

  static void resolve(Ide ide, List<String> args) {
    PsiFile file = ide.file(args.get(0));
    for (PsiReference reference : referencesAt(file, Ide.offset(file.getText(), args.get(1)))) {
      List<String> targets = new ArrayList<>();
      for (ResolveResult result : resolve(reference)) {
        targets.add(ide.describe(result.getElement()) + (result.isValidResult() ? "" : " (by name only)"));
      }
      // the plug-in gathers some results in hash sets: print them in a stable order
      targets.sort(null);
      for (String target : targets) ide.out.println(target);
    }
  }

  /** What find usages and rename work on: the file itself, the target of the reference at the caret, or the named element there. */
  static PsiElement target(Ide ide, List<String> args) {
    PsiFile file = ide.file(args.get(0));
    if (args.size() < 2 || !args.get(1).matches("\\d+:\\d+")) return file;
    int offset = Ide.offset(file.getText(), args.get(1));
    for (PsiReference reference : referencesAt(file, offset)) {
      for (ResolveResult result : resolve(reference)) {
        if (result.getElement() != null) return result.getElement();
      }
    }
    for (PsiElement e = file.findElementAt(offset); e != null && !(e instanceof PsiFile); e = e.getParent()) {
      if (e instanceof PsiNamedElement) return e;
    }
    return null;
  }

  static List<PsiReference> usages(Ide ide, PsiElement target) {
    GlobalSearchScope scope = GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(((ProjectImpl)ide.project).getModule());
    List<PsiReference> result = new ArrayList<>();
    PsiElement name = target instanceof PsiNameIdentifierOwner ? ((PsiNameIdentifierOwner)target).getNameIdentifier() : null;
    for (PsiReference reference : ReferencesSearch.search(target, scope)) {
      PsiElement element = reference.getElement();
      if (element == target || name != null && name.getTextRange().contains(element.getTextRange()) && name.getContainingFile() == element.getContainingFile()) continue;
      result.add(reference);
    }
    result.sort(Comparator.comparing((PsiReference r) -> r.getElement().getContainingFile().getVirtualFile().getPath())
                  .thenComparing(ResolveCommands::start));
    return result;
  }

  private static int start(PsiReference reference) {
    return reference.getElement().getTextRange().getStartOffset() + reference.getRangeInElement().getStartOffset();
  }

  static void usages(Ide ide, List<String> args) {
    PsiElement target = target(ide, args);
    if (target == null) return;
    List<PsiReference> usages = usages(ide, target);
    for (PsiReference usage : usages) {
      PsiFile file = usage.getElement().getContainingFile();
      ide.out.println(ide.relativePath(file.getVirtualFile()) + ":" + Ide.lineColumn(file.getText(), start(usage)) + " " + usage.getElement().getText());
    }
  }

  static void rename(Ide ide, List<String> args) throws Exception {
    PsiElement target = target(ide, args);
    if (target == null) return;
    String newName = args.get(args.size() - 1);
    Map<PsiFile, String> before = new LinkedHashMap<>();
    List<PsiReference> usages = usages(ide, target);
    for (PsiReference usage : usages) before.putIfAbsent(usage.getElement().getContainingFile(), usage.getElement().getContainingFile().getText());
    for (int i = usages.size() - 1; i >= 0; i--) usages.get(i).handleElementRename(newName);
    if (target instanceof PsiFile) {
      File old = ((PsiFile)target).getVirtualFile().getIoFile();
      File renamed = new File(old.getParentFile(), newName);
      if (!old.renameTo(renamed)) throw new IllegalStateException("cannot rename " + old);
      ide.psiManager().reloadFile(((PsiFile)target).getVirtualFile());
      ide.out.println("== " + ide.relativePath(new com.intellij.openapi.vfs.VirtualFile(renamed)) + " (renamed from " + old.getName() + ")");
    }
    else {
      before.putIfAbsent(target.getContainingFile(), target.getContainingFile().getText());
      ((PsiNamedElement)target).setName(newName);
    }
    for (Map.Entry<PsiFile, String> entry : before.entrySet()) {
      PsiFile file = entry.getKey();
      if (file.getText().equals(entry.getValue())) continue;
      ide.save(file);
      ide.out.println("== " + ide.relativePath(file.getVirtualFile()));
      ide.out.println(file.getText());
    }
  }

  static void includes(Ide ide, List<String> args) {
    com.intellij.openapi.vfs.VirtualFile file = ide.virtualFile(args.get(0));
    for (CssFileIncludeProvider provider : Registry.<CssFileIncludeProvider>instances("com.intellij.include.provider")) {
      if (!provider.acceptFile(file)) continue;
      for (FileIncludeInfo info : provider.getIncludeInfos(new FileContent(file))) ide.out.println(info.path);
    }
  }
}
