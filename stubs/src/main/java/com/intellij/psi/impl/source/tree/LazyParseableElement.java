// Plain stand-in for the host's LazyParseableElement: keeps its text until its children are asked for.
package com.intellij.psi.impl.source.tree;

import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.psi.PsiFile;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.ILazyParseableElementType;

/**
 * Parses on first access without any lock, whereas the platform's LazyParseableElement guards its
 * lazy parse with one.
 */
public class LazyParseableElement extends CompositeElement {
  private CharSequence myText;

  public LazyParseableElement(IElementType type, CharSequence text) {
    super(type);
    myText = text == null ? null : text.toString();
  }

  protected void ensureParsed() {
    if (myText == null) return;
    CharSequence text = myText;
    PsiFile file = getContainingPsiFile();
    Language language = file != null ? file.getLanguage() : getElementType().getLanguage();
    // the parse reads the text through getChars(), so it is dropped only afterwards
    ASTNode root = ((ILazyParseableElementType)getElementType()).parseContents(this, language);
    myText = null;
    if (root instanceof CompositeElement) {
      TreeElement child = ((CompositeElement)root).myFirstChild;
      while (child != null) {
        TreeElement next = child.myNext;
        rawAddChild(child);
        child = next;
      }
    }
    if (getTextLength() != text.length()) throw new IllegalStateException("Lazy parse lost text of " + getElementType());
  }

  public CharSequence getChars() {
    return myText != null ? myText : super.getChars();
  }

  public int getTextLength() {
    return myText != null ? myText.length() : super.getTextLength();
  }
}
