// Plain stand-in for the host's PsiManager: one PsiFile per file of the project, parsed from disk.
package com.intellij.psi;

import com.intellij.lang.Language;
import com.intellij.lang.ParserDefinition;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.css.CssFileType;
import com.intellij.psi.css.impl.CssFileImpl;
import com.intellij.psi.impl.PsiFileImpl;

import java.util.HashMap;
import java.util.Map;

public class PsiManager {
  private static final Map<Project, PsiManager> ourManagers = new HashMap<>();

  private final Project myProject;
  private final Map<VirtualFile, PsiFile> myFiles = new HashMap<>();

  private PsiManager(Project project) {
    myProject = project;
  }

  public static synchronized PsiManager getInstance(Project project) {
    return ourManagers.computeIfAbsent(project, PsiManager::new);
  }

  public Project getProject() {
    return myProject;
  }

  public PsiFile findFile(VirtualFile file) {
    if (file == null || file.isDirectory() || !file.exists()) return null;
    // Cached PSI stays as first parsed until reloadFile is called, while the host reparses after
    // the file changes on disk.
    PsiFile psiFile = myFiles.get(file);
    if (psiFile == null) {
      psiFile = createFile(file.getName(), file.getFileType(), file.loadText(), file);
      // A file type with no parser gives null here, where the host gives a plain-text or binary
      // PsiFile.
      if (psiFile == null) return null;
      myFiles.put(file, psiFile);
    }
    return psiFile;
  }

  public PsiDirectory findDirectory(VirtualFile file) {
    return file != null && file.isDirectory() ? new PsiDirectory(this, file) : null;
  }

  /** Drops the cached PSI of a file whose text changed, so the next look-up parses it anew. */
  public void reloadFile(VirtualFile file) {
    PsiFile old = myFiles.remove(file);
    if (old instanceof PsiFileImpl) ((PsiFileImpl)old).invalidate();
  }

  public PsiFile createFile(String name, FileType fileType, CharSequence text, VirtualFile file) {
    if (fileType == CssFileType.INSTANCE) return new CssFileImpl(new FileViewProvider(this, file, name, text));
    if (!(fileType instanceof LanguageFileType)) return null;
    Language language = ((LanguageFileType)fileType).getLanguage();
    ParserDefinition definition = standin.Registry.parserDefinition(language);
    if (definition == null) return null;
    return definition.createFile(new FileViewProvider(this, file, name, text));
  }
}
