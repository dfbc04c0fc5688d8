// Plain stand-in for the host's CssFoldingBuilder: folds the blocks of rulesets and at-rules, and comments, that span lines.
package com.intellij.psi.css.impl.util.editor;

import com.intellij.lang.ASTNode;
import com.intellij.lang.folding.FoldingDescriptor;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiComment;
import com.intellij.psi.PsiElement;
import com.intellij.psi.css.CssAtRule;
import com.intellij.psi.css.CssBlock;
import com.intellij.psi.css.CssFile;
import com.intellij.psi.css.CssRuleset;
import com.intellij.psi.css.CssStylesheet;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the host's CssFoldingBuilder, which extends CustomFoldingBuilder, this stub extends no
 * folding builder, so custom region comments are never folded here.
 */
public class CssFoldingBuilder {
  public FoldingDescriptor[] buildFoldRegions(PsiElement root, Document document, boolean quick) {
    List<FoldingDescriptor> descriptors = new ArrayList<>();
    buildLanguageFoldRegions(descriptors, root, document, quick);
    return descriptors.toArray(new FoldingDescriptor[0]);
  }

  public String getPlaceholderText(ASTNode node, TextRange range) {
    return getLanguagePlaceholderText(node, range);
  }

  protected void buildLanguageFoldRegions(List<FoldingDescriptor> descriptors, PsiElement root, Document document, boolean quick) {
    CssStylesheet stylesheet = getStylesheet(root);
    if (stylesheet != null) collect(stylesheet, descriptors, document);
  }

  /** A region is kept when its text, trailing line breaks aside, spans lines. */
  private void collect(PsiElement element, List<FoldingDescriptor> descriptors, Document document) {
    PsiElement folded = element instanceof CssRuleset ? ((CssRuleset)element).getBlock()
                        : element instanceof CssAtRule ? PsiTreeUtil.getChildOfType(element, CssBlock.class)
                        : element instanceof PsiComment ? element : null;
    if (folded != null) {
      FoldingDescriptor descriptor = createDescriptor(folded, folded.getTextRange());
      if (descriptor.getRange().subSequence(document.getCharsSequence()).toString().stripTrailing().contains("\n")) descriptors.add(descriptor);
    }
    for (PsiElement child = element.getFirstChild(); child != null; child = child.getNextSibling()) collect(child, descriptors, document);
  }

  protected FoldingDescriptor createDescriptor(PsiElement e, TextRange range) {
    return new FoldingDescriptor(e.getNode(), range);
  }

  protected String getLanguagePlaceholderText(ASTNode node, TextRange range) {
    return node.getPsi() instanceof PsiComment ? "/*...*/" : "{...}";
  }

  protected static CssStylesheet getStylesheet(PsiElement root) {
    return root instanceof CssFile ? ((CssFile)root).getStylesheet() : null;
  }
}
