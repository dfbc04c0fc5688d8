// Plain stand-in for the host's CssFormattingElementVisitor: adds the formatter blocks of the elements it visits to a list.
package com.intellij.psi.css.impl.util.editor;

import com.intellij.formatting.Alignment;
import com.intellij.formatting.Block;
import com.intellij.formatting.Indent;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiFile;
import com.intellij.psi.css.CssBlock;
import com.intellij.psi.css.codeStyle.CssCodeStyleSettings;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.xml.XmlToken;

import java.util.List;

import static com.intellij.psi.css.impl.CssElementTypes.*;

public class CssFormattingElementVisitor extends PsiElementVisitor {
  private final List<Block> myBlocks;
  private final CssCodeStyleSettings mySettings;
  private final int myMaxPropertyLength;
  private final CssFormattingModelBuilder.CssFormattingExtension myExtension;
  private final Alignment myNameAlignment;
  private final Alignment myValueAlignment;
  private final IElementType myParentType;
  private final boolean mySpreadBlocks;

  /**
   * The visited elements are children of a parent of type parentType; when the extension calls it a container, they get a normal indent,
   * but for braces and for what stands before a `{ }` block (as `@media print` does). With spreadBlocks, the statements of a `{ }` block
   * are added to the list themselves (else the block gets a ruleset block of its own).
   */
  public CssFormattingElementVisitor(List<Block> blocks, CssCodeStyleSettings settings, int maxPropertyLength,
                                     CssFormattingModelBuilder.CssFormattingExtension extension, Alignment nameAlignment, Alignment valueAlignment,
                                     IElementType parentType, boolean spreadBlocks) {
    myBlocks = blocks;
    mySettings = settings;
    myMaxPropertyLength = maxPropertyLength;
    myExtension = extension;
    myNameAlignment = nameAlignment;
    myValueAlignment = valueAlignment;
    myParentType = parentType;
    mySpreadBlocks = spreadBlocks;
  }

  @Override
  public void visitElement(PsiElement e) {
    if (e instanceof XmlToken && myExtension.addXmlBlock((XmlToken)e) || e.getText().isBlank()) return;
    if (myExtension.addSubBlocks(e, mySettings, myMaxPropertyLength, myBlocks) ||
        myExtension.addSubBlocksOfExtendedLanguage(e, mySettings, myMaxPropertyLength, myBlocks)) {
      return;
    }
    IElementType type = e.getNode().getElementType();
    if (type == CSS_STYLESHEET || type == CSS_RULESET_LIST || mySpreadBlocks && e instanceof CssBlock) {
      IElementType parentType = type == CSS_RULESET_LIST ? myParentType : type;
      e.acceptChildren(new CssFormattingElementVisitor(myBlocks, mySettings, myMaxPropertyLength, myExtension, myNameAlignment, myValueAlignment, parentType, true));
      return;
    }
    boolean indented = type != CSS_LBRACE && type != CSS_RBRACE && myExtension.isContainer(myParentType) && !blockFollows(e.getNextSibling());
    myBlocks.add(block(e, indented ? Indent.getNormalIndent() : Indent.getNoneIndent()));
  }

  /** Whether e or a sibling after it is a `{ }` block or a `{`. */
  private static boolean blockFollows(PsiElement e) {
    for (; e != null; e = e.getNextSibling()) {
      if (e instanceof CssBlock || e.getNode().getElementType() == CSS_LBRACE) return true;
    }
    return false;
  }

  private Block block(PsiElement e, Indent indent) {
    ASTNode node = e.getNode();
    IElementType type = node.getElementType();
    if (type == CSS_MEDIA) return myExtension.createMediaBlock(node, mySettings, indent, myMaxPropertyLength, myExtension);
    if (type == CSS_SUPPORTS) return myExtension.createSupportsBlock(node, mySettings, indent, myMaxPropertyLength, myExtension);
    if (type == CSS_RULESET || e instanceof CssBlock || blockFollows(e.getFirstChild())) {
      return myExtension.createRulesetBlock(node, mySettings, indent, myMaxPropertyLength, myExtension, null);
    }
    if (type == CSS_DECLARATION || node.getFirstChildNode() != null && isStatementList(e.getParent())) {
      return myExtension.createPropertyBlock(node, mySettings, myMaxPropertyLength, myExtension, e.getTextLength(), myNameAlignment, myValueAlignment);
    }
    if (type == CSS_TERM_LIST) return myExtension.createTermListBlock(node, mySettings, indent, myMaxPropertyLength, -1, myValueAlignment, false);
    return new CssFormattingModelBuilder.CssFormatterBlock(node, mySettings, indent, myMaxPropertyLength, myExtension);
  }

  /** Whose children are statements: a file, a stylesheet, a ruleset list or a `{ }` block. */
  private static boolean isStatementList(PsiElement parent) {
    if (parent instanceof PsiFile || parent instanceof CssBlock) return true;
    IElementType type = parent != null ? parent.getNode().getElementType() : null;
    return type == CSS_STYLESHEET || type == CSS_RULESET_LIST;
  }
}
