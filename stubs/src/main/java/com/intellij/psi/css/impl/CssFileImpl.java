// Plain stand-in for the host's CssFileImpl: a plain .css file, whose text the stand-in keeps unparsed as one leaf.
package com.intellij.psi.css.impl;

import com.intellij.extapi.psi.PsiFileBase;
import com.intellij.lang.css.CSSLanguage;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.css.CssFile;
import com.intellij.psi.css.CssFileType;
import com.intellij.psi.css.CssStylesheet;
import com.intellij.psi.impl.source.tree.FileElement;
import com.intellij.psi.impl.source.tree.LeafPsiElement;
import com.intellij.psi.tree.IFileElementType;

/**
 * Makes a plain .css file of the CSS language and type; this stub keeps the whole text as one
 * unparsed leaf.
 */
public class CssFileImpl extends PsiFileBase implements CssFile {
  private static final IFileElementType CSS_FILE = new IFileElementType("CSS_FILE", CSSLanguage.INSTANCE);
  private FileElement myTree;

  public CssFileImpl(FileViewProvider viewProvider) {
    super(viewProvider, CSSLanguage.INSTANCE);
  }

  public FileElement calcTreeElement() {
    if (myTree == null) {
      myTree = new FileElement(CSS_FILE, null);
      myTree.rawAddChild(new LeafPsiElement(CSS_FILE, getViewProvider().getContents()));
      myTree.setPsi(this);
    }
    return myTree;
  }

  public FileType getFileType() { return CssFileType.INSTANCE; }

  /**
   * Always null here, unlike the real CssFileImpl, which returns the file's stylesheet.
   */
  public CssStylesheet getStylesheet() { return null; }
}
