// Plain stand-in for the host's FileReferenceSet: a path split at '/' into references that resolve one after the other.
package com.intellij.psi.impl.source.resolve.reference.impl.providers;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.util.Condition;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiFileSystemItem;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiReferenceProvider;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Ignores provider, endingSlashNotAllowed and suitableFileTypes, which the platform's set uses to
 * shape and filter its references, and splits at every slash keeping empty segments, so a//b gives
 * three references and the empty middle one resolves to its own context folder.
 */
public class FileReferenceSet {
  private final PsiElement myElement;
  private final boolean myCaseSensitive;
  private final FileReference[] myReferences;

  public FileReferenceSet(String text, PsiElement element, int startInElement, PsiReferenceProvider provider, boolean caseSensitive,
                          boolean endingSlashNotAllowed, FileType[] suitableFileTypes) {
    myElement = element;
    myCaseSensitive = caseSensitive;
    List<FileReference> references = new ArrayList<>();
    int start = 0;
    for (String segment : text.split("/", -1)) {
      references.add(createFileReference(TextRange.from(startInElement + start, segment.length()), references.size(), segment));
      start += segment.length() + 1;
    }
    myReferences = references.toArray(new FileReference[0]);
  }

  public FileReference createFileReference(TextRange range, int index, String text) {
    return new FileReference(this, range, index, text);
  }

  public PsiElement getElement() { return myElement; }

  public boolean isCaseSensitive() { return myCaseSensitive; }

  public FileReference getReference(int index) { return myReferences[index]; }

  public FileReference[] getAllReferences() { return myReferences; }

  public FileReference getLastReference() { return myReferences[myReferences.length - 1]; }

  protected Condition<PsiFileSystemItem> getReferenceCompletionFilter() {
    return item -> true;
  }

  /** Where the first segment resolves: the file's folder, the content root and the module's library roots. */
  public List<PsiFileSystemItem> getDefaultContexts() {
    Set<PsiFileSystemItem> result = new LinkedHashSet<>();
    PsiFile file = myElement.getContainingFile().getOriginalFile();
    if (file.getParent() != null) result.add(file.getParent());
    Module module = ModuleUtilCore.findModuleForPsiElement(myElement);
    if (module != null) {
      PsiManager manager = PsiManager.getInstance(module.getProject());
      result.add(manager.findDirectory(module.getProject().getBaseDir()));
      for (VirtualFile root : standin.ProjectImpl.libraryRoots(module)) {
        PsiFileSystemItem item = root.isDirectory() ? manager.findDirectory(root) : manager.findFile(root);
        if (item != null) result.add(item);
      }
    }
    return new ArrayList<>(result);
  }
}
