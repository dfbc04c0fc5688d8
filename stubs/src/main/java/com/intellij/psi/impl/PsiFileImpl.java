// Plain stand-in for the host's PsiFileImpl: a file whose tree is parsed from its text on first use.
package com.intellij.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.lang.ParserDefinition;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.impl.source.tree.FileElement;

/**
 * isValid here reports only a flag that invalidate clears, where the platform's PsiFileImpl also
 * checks its virtual file, and subtreeChanged does nothing, where the platform's clears the file's
 * caches.
 */
public abstract class PsiFileImpl extends UserDataHolderBase implements PsiFile {
  private final FileViewProvider myViewProvider;
  private final Language myLanguage;
  private FileElement myTreeElement;
  private PsiFile myOriginalFile;
  private boolean myValid = true;

  protected PsiFileImpl(FileViewProvider viewProvider, Language language) {
    myViewProvider = viewProvider;
    myLanguage = language;
  }

  public FileElement calcTreeElement() {
    if (myTreeElement == null) {
      ParserDefinition definition = standin.Registry.parserDefinition(myLanguage);
      myTreeElement = new FileElement(definition.getFileNodeType(), myViewProvider.getContents());
      myTreeElement.setPsi(this);
    }
    return myTreeElement;
  }

  public ASTNode getNode() { return calcTreeElement(); }

  public Language getLanguage() { return myLanguage; }

  public FileViewProvider getViewProvider() { return myViewProvider; }

  public VirtualFile getVirtualFile() { return myViewProvider.getVirtualFile(); }

  public String getName() { return myViewProvider.getName(); }

  public boolean isDirectory() { return false; }

  public PsiManager getManager() { return myViewProvider.getManager(); }

  public Project getProject() { return getManager().getProject(); }

  public PsiFile getContainingFile() { return this; }

  public PsiFile getOriginalFile() { return myOriginalFile != null ? myOriginalFile : this; }

  public void setOriginalFile(PsiFile original) { myOriginalFile = original; }

  public PsiDirectory getContainingDirectory() { return getParent(); }

  public PsiDirectory getParent() {
    VirtualFile file = getVirtualFile();
    return file != null && file.getParent() != null ? getManager().findDirectory(file.getParent()) : null;
  }

  public PsiElement getNextSibling() { return null; }

  public PsiElement getPrevSibling() { return null; }

  public int getStartOffsetInParent() { return 0; }

  public boolean isValid() { return myValid; }

  public void invalidate() { myValid = false; }

  public void subtreeChanged() {
  }

  public void accept(PsiElementVisitor visitor) { visitor.visitFile(this); }

  @Override
  public String toString() { return getClass().getSimpleName() + ":" + getName(); }
}
