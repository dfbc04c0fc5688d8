// Plain stand-in for the host's CssUtil.
package com.intellij.psi.css.impl.util;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiReference;
import com.intellij.psi.ResolveResult;
import com.intellij.psi.css.CssFile;
import com.intellij.psi.css.CssImport;
import com.intellij.psi.css.resolve.impl.CssInclusionContext;
import com.intellij.psi.impl.source.resolve.reference.impl.providers.FileReference;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashSet;
import java.util.Set;

public class CssUtil {
  /** The element's text with each run of white space made one space. */
  public static String getTokenText(PsiElement element) {
    return element == null ? "" : element.getText().trim().replaceAll("\\s+", " ");
  }

  /** A comment written as a CSS hack, such as the "/**\/" that hides a value from old browsers. */
  public static boolean isHackComment(String text) {
    return text.equals("/**/") || text.equals("/*\\**/");
  }

  /**
   * The file itself, the files it imports transitively (for the file itself, only the imports the
   * context element sees), and the context files of the registered CSS inclusion contexts.
   */
  public static Set<VirtualFile> getImportedFiles(PsiFile file, PsiElement context, boolean unused) {
    Set<VirtualFile> result = new LinkedHashSet<>();
    Set<PsiFile> visited = new LinkedHashSet<>();
    Deque<PsiFile> queue = new ArrayDeque<>();
    queue.add(file);
    for (CssInclusionContext inclusionContext : standin.Registry.<CssInclusionContext>instances("com.intellij.css.inclusionContext")) {
      for (PsiFile contextFile : inclusionContext.getContextFiles(file)) {
        if (contextFile != null) queue.add(contextFile);
      }
    }
    while (!queue.isEmpty()) {
      PsiFile current = queue.poll();
      if (!visited.add(current)) continue;
      if (current.getVirtualFile() != null) result.add(current.getVirtualFile());
      if (!(current instanceof CssFile)) continue;
      collectImports(current, current, current == file ? context : null, queue);
    }
    return result;
  }

  private static void collectImports(PsiElement element, PsiFile file, PsiElement context, Deque<PsiFile> queue) {
    for (PsiElement child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
      CssImport anImport = com.intellij.psi.util.PsiTreeUtil.getParentOfType(child, CssImport.class, false);
      if (anImport != null && !((CssFile)file).isImportVisibleInContext(anImport, context)) continue;
      for (PsiReference reference : anImport != null ? child.getReferences() : PsiReference.EMPTY_ARRAY) {
        if (!(reference instanceof FileReference)) continue;
        for (ResolveResult result : ((FileReference)reference).multiResolve(false)) {
          if (result.getElement() instanceof PsiFile) queue.add((PsiFile)result.getElement());
        }
      }
      collectImports(child, file, context, queue);
    }
  }
}
