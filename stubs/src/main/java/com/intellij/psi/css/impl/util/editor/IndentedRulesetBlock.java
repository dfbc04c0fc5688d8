// Plain stand-in for the host's IndentedRulesetBlock: a ruleset block of a syntax whose nesting is written by indentation.
package com.intellij.psi.css.impl.util.editor;

import com.intellij.formatting.Alignment;
import com.intellij.formatting.ChildAttributes;
import com.intellij.formatting.Indent;
import com.intellij.lang.ASTNode;
import com.intellij.psi.css.codeStyle.CssCodeStyleSettings;
import com.intellij.psi.tree.TokenSet;

public abstract class IndentedRulesetBlock extends CssFormattingModelBuilder.CssRulesetBlock {
  protected IndentedRulesetBlock(ASTNode node, CssCodeStyleSettings settings, Indent indent, int maxPropertyLength,
                                 CssFormattingModelBuilder.CssFormattingExtension extension, Alignment alignment) {
    super(node, settings, indent, maxPropertyLength, extension, alignment);
  }

  /** Types of the blocks that a new line typed at their end goes into. */
  protected abstract TokenSet getElementsAcceptingEnter();

  /** Types of the blocks whose children are indented one level. */
  protected abstract TokenSet getElementsIndentingChildren();

  @Override
  public ChildAttributes getChildAttributes(int newChildIndex) {
    if (!getElementsAcceptingEnter().contains(myType)) return ChildAttributes.DELEGATE_TO_PREV_CHILD;
    return new ChildAttributes(getElementsIndentingChildren().contains(myType) ? Indent.getNormalIndent() : Indent.getNoneIndent(), null);
  }
}
