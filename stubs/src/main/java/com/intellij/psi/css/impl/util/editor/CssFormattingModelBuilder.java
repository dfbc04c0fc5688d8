// Plain stand-in for the host's CssFormattingModelBuilder: the CSS formatter, whose block tree is built from the PSI.
package com.intellij.psi.css.impl.util.editor;

import com.intellij.formatting.Alignment;
import com.intellij.formatting.Block;
import com.intellij.formatting.ChildAttributes;
import com.intellij.formatting.Indent;
import com.intellij.formatting.Spacing;
import com.intellij.lang.ASTNode;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.css.codeStyle.CssCodeStyleSettings;
import com.intellij.psi.css.impl.CssElementTypes;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;
import com.intellij.psi.xml.XmlToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.intellij.psi.css.impl.CssElementTypes.*;

public class CssFormattingModelBuilder {
  private static final TokenSet CONTAINERS = TokenSet.create(CSS_DECLARATION_BLOCK, CSS_PAGE_BLOCK, CSS_MEDIA, CSS_SUPPORTS, CSS_KEYFRAMES_RULE);

  protected CssFormattingExtension createExtension() {
    return new CssFormattingExtension();
  }

  /** The root of a file's block tree. */
  public Block createModel(PsiFile file, CssCodeStyleSettings settings) {
    CssFormattingExtension extension = createExtension();
    return extension.createRootBlock(file.getNode(), settings, 0, extension);
  }

  static IElementType typeOf(Block block) {
    return block instanceof CssFormatterBlock ? ((CssFormatterBlock)block).myType : null;
  }

  static Spacing spacing(int minSpaces, int maxSpaces, int minLineFeeds, boolean keepLineBreaks, int keepBlankLines) {
    return Spacing.createSpacing(minSpaces, maxSpaces, minLineFeeds, keepLineBreaks, keepBlankLines);
  }

  /** Inside a value or a selector: none before `,` and `;` or inside parentheses, one after `,`, else at most one. */
  static Spacing inlineSpacing(Block child1, Block child2, boolean keepLineBreaks) {
    IElementType type1 = typeOf(child1);
    IElementType type2 = typeOf(child2);
    if (type2 == CSS_COMMA || type2 == CSS_SEMICOLON) return spacing(0, 0, 0, false, 0);
    if (type1 == CSS_LPAREN || type2 == CSS_RPAREN) return spacing(0, 0, 0, keepLineBreaks, 0);
    return spacing(type1 == CSS_COMMA ? 1 : 0, 1, 0, keepLineBreaks, 0);
  }

  /** A block laid out on lines of its own: a ruleset, or a declaration or other statement. */
  static boolean isStatement(Block block) {
    return block instanceof CssRulesetBlock || block instanceof CssPropertyBlock && !(block instanceof CssTermListBlock);
  }

  public static class CssFormattingExtension {
    public boolean isComment(IElementType type) {
      return CssElementTypes.COMMENTS.contains(type);
    }

    /** Called first for each element; true when it added the element's blocks itself. */
    public boolean addSubBlocks(PsiElement e, CssCodeStyleSettings settings, int maxPropertyLength, List<Block> subBlocks) {
      return false;
    }

    /** Called next, for elements of a language built on CSS; true when it added the element's blocks itself. */
    public boolean addSubBlocksOfExtendedLanguage(PsiElement e, CssCodeStyleSettings settings, int maxPropertyLength, List<Block> subBlocks) {
      return false;
    }

    /** True when the markup token is taken care of, so that it gets no block of the usual kind. */
    public boolean addXmlBlock(XmlToken token) {
      return false;
    }

    /** A parent whose children are indented one level. */
    protected boolean isContainer(IElementType type) {
      return CONTAINERS.contains(type);
    }

    public CssRootBlock createRootBlock(ASTNode node, CssCodeStyleSettings settings, int maxPropertyLength, CssFormattingExtension extension) {
      return new CssRootBlock(node, settings, maxPropertyLength, extension);
    }

    public CssRulesetBlock createRulesetBlock(ASTNode node, CssCodeStyleSettings settings, Indent indent, int maxPropertyLength,
                                              CssFormattingExtension extension, Alignment alignment) {
      return new CssRulesetBlock(node, settings, indent, maxPropertyLength, extension, alignment);
    }

    public CssFormatterBlock createMediaBlock(ASTNode node, CssCodeStyleSettings settings, Indent indent, int maxPropertyLength, CssFormattingExtension extension) {
      return new CssMediaBlock(node, settings, indent, maxPropertyLength, extension);
    }

    public CssFormatterBlock createSupportsBlock(ASTNode node, CssCodeStyleSettings settings, Indent indent, int maxPropertyLength, CssFormattingExtension extension) {
      return new CssRulesetBlock(node, settings, indent, maxPropertyLength, extension, null);
    }

    /** A declaration or other statement, indented one level when its parent (a ruleset list's: the list's parent) is a container. */
    public CssPropertyBlock createPropertyBlock(ASTNode node, CssCodeStyleSettings settings, int maxPropertyLength, CssFormattingExtension extension,
                                                int nameLength, Alignment nameAlignment, Alignment valueAlignment) {
      ASTNode parent = node.getTreeParent();
      if (parent.getElementType() == CSS_RULESET_LIST && parent.getTreeParent() != null) parent = parent.getTreeParent();
      Indent indent = isContainer(parent.getElementType()) ? Indent.getNormalIndent() : Indent.getNoneIndent();
      return createPropertyBlock(node, settings, indent, maxPropertyLength, extension, nameLength, nameAlignment, valueAlignment);
    }

    public CssPropertyBlock createPropertyBlock(ASTNode node, CssCodeStyleSettings settings, Indent indent, int maxPropertyLength, CssFormattingExtension extension,
                                                int nameLength, Alignment nameAlignment, Alignment valueAlignment) {
      return new CssPropertyBlock(node, settings, indent, maxPropertyLength, extension, nameLength, nameAlignment, valueAlignment);
    }

    /** A value; keepLineBreaks keeps the lines it is written on (else its terms are joined on one line). */
    public CssTermListBlock createTermListBlock(ASTNode node, CssCodeStyleSettings settings, Indent indent, int maxPropertyLength,
                                                int nameLength, Alignment valueAlignment, boolean keepLineBreaks) {
      return new CssTermListBlock(node, settings, indent, maxPropertyLength, this, keepLineBreaks);
    }
  }

  /** A block over a node; its sub-blocks come from the node's children through the extension. */
  public static class CssFormatterBlock implements Block {
    public final ASTNode myNode;
    public final IElementType myType;
    protected final CssCodeStyleSettings mySettings;
    protected final CssFormattingExtension myExtension;
    protected final int myMaxPropertyLength;
    private final Indent myIndent;
    private List<Block> mySubBlocks;

    public CssFormatterBlock(ASTNode node, CssCodeStyleSettings settings, Indent indent, int maxPropertyLength, CssFormattingExtension extension) {
      myNode = node;
      myType = node.getElementType();
      mySettings = settings;
      myIndent = indent;
      myMaxPropertyLength = maxPropertyLength;
      myExtension = extension;
    }

    public ASTNode getNode() {
      return myNode;
    }

    public CssCodeStyleSettings getSettings() {
      return mySettings;
    }

    @Override
    public TextRange getTextRange() {
      return myNode.getTextRange();
    }

    @Override
    public Indent getIndent() {
      return myIndent;
    }

    @Override
    public List<Block> getSubBlocks() {
      if (mySubBlocks == null) mySubBlocks = buildSubBlocks();
      return mySubBlocks;
    }

    /** The blocks of the node's children; with spreadBlocks, those of the statements of a `{ }` block among them instead of one block for it. */
    protected List<Block> buildSubBlocks(boolean spreadBlocks) {
      List<Block> blocks = new ArrayList<>();
      myNode.getPsi().acceptChildren(new CssFormattingElementVisitor(blocks, mySettings, myMaxPropertyLength, myExtension, null, null, myType, spreadBlocks));
      return blocks;
    }

    protected List<Block> buildSubBlocks() {
      return buildSubBlocks(false);
    }

    @Override
    public Spacing getSpacing(Block child1, Block child2) {
      return inlineSpacing(child1, child2, true);
    }

    public boolean shouldIndentContent() {
      return false;
    }

    public ChildAttributes getChildAttributes(int newChildIndex) {
      return new ChildAttributes(shouldIndentContent() ? Indent.getNormalIndent() : Indent.getNoneIndent(), null);
    }
  }

  /** A block whose text is left as it is. */
  public static class CssSimpleBlock extends CssFormatterBlock {
    public CssSimpleBlock(ASTNode node, CssCodeStyleSettings settings, Indent indent, int maxPropertyLength, CssFormattingExtension extension) {
      super(node, settings, indent, maxPropertyLength, extension);
    }

    @Override
    protected List<Block> buildSubBlocks() {
      return Collections.emptyList();
    }
  }

  /** A file: one statement a line, at most one blank line kept between them. */
  public static class CssRootBlock extends CssFormatterBlock {
    public CssRootBlock(ASTNode node, CssCodeStyleSettings settings, int maxPropertyLength, CssFormattingExtension extension) {
      super(node, settings, Indent.getNoneIndent(), maxPropertyLength, extension);
    }

    @Override
    protected List<Block> buildSubBlocks() {
      return buildSubBlocks(true);
    }

    @Override
    public Spacing getSpacing(Block child1, Block child2) {
      if (myExtension.isComment(typeOf(child1)) || myExtension.isComment(typeOf(child2))) return spacing(1, 1, 0, true, 1);
      if (typeOf(child2) == CSS_SEMICOLON) return spacing(0, 0, 0, false, 0);
      return spacing(0, 0, 1, true, 1);
    }
  }

  /** A ruleset or another node with a `{ }` block, whose statements it holds as its own sub-blocks: `selector {`, one statement a line, `}`. */
  public static class CssRulesetBlock extends CssFormatterBlock {
    private final Alignment myAlignment;

    public CssRulesetBlock(ASTNode node, CssCodeStyleSettings settings, Indent indent, int maxPropertyLength, CssFormattingExtension extension, Alignment alignment) {
      super(node, settings, indent, maxPropertyLength, extension);
      myAlignment = alignment;
    }

    public Alignment getAlignment() {
      return myAlignment;
    }

    @Override
    protected List<Block> buildSubBlocks() {
      return buildSubBlocks(true);
    }

    @Override
    public Spacing getSpacing(Block child1, Block child2) {
      IElementType type1 = typeOf(child1);
      IElementType type2 = typeOf(child2);
      if (myExtension.isComment(type1) || myExtension.isComment(type2)) return spacing(1, 1, 0, true, 1);
      if (type2 == CSS_LBRACE) return spacing(1, 1, 0, false, 0);
      if (type1 == CSS_LBRACE || type2 == CSS_RBRACE) return spacing(0, 0, 1, true, 0);
      if (type1 == CSS_SEMICOLON || isStatement(child1) && isStatement(child2)) return spacing(0, 0, 1, true, 1);
      return inlineSpacing(child1, child2, true);
    }

    @Override
    public boolean shouldIndentContent() {
      return true;
    }
  }

  public static class CssMediaBlock extends CssRulesetBlock {
    public CssMediaBlock(ASTNode node, CssCodeStyleSettings settings, Indent indent, int maxPropertyLength, CssFormattingExtension extension) {
      super(node, settings, indent, maxPropertyLength, extension, null);
    }
  }

  /** A declaration (or a statement laid out like one): `name: value`. Alignment is not done here, so the lengths and alignments are not kept. */
  public static class CssPropertyBlock extends CssFormatterBlock {
    public CssPropertyBlock(ASTNode node, CssCodeStyleSettings settings, Indent indent, int maxPropertyLength, CssFormattingExtension extension,
                            int nameLength, Alignment nameAlignment, Alignment valueAlignment) {
      super(node, settings, indent, maxPropertyLength, extension);
    }

    @Override
    public Spacing getSpacing(Block child1, Block child2) {
      if (typeOf(child2) == CSS_COLON) return spacing(0, 0, 0, false, 0);
      if (typeOf(child1) == CSS_COLON) return spacing(1, 1, 0, false, 0);
      return super.getSpacing(child1, child2);
    }
  }

  public static class CssTermListBlock extends CssPropertyBlock {
    private final boolean myKeepLineBreaks;

    public CssTermListBlock(ASTNode node, CssCodeStyleSettings settings, Indent indent, int maxPropertyLength, CssFormattingExtension extension, boolean keepLineBreaks) {
      super(node, settings, indent, maxPropertyLength, extension, -1, null, null);
      myKeepLineBreaks = keepLineBreaks;
    }

    @Override
    public Spacing getSpacing(Block child1, Block child2) {
      return inlineSpacing(child1, child2, myKeepLineBreaks);
    }
  }

  /** A leaf over a node, whose text (white space inside included) is left as it is. */
  public static class LeafBlock implements Block {
    private final ASTNode myNode;
    private final Indent myIndent;

    public LeafBlock(ASTNode node, Indent indent) {
      myNode = node;
      myIndent = indent;
    }

    @Override
    public TextRange getTextRange() {
      return myNode.getTextRange();
    }

    @Override
    public List<Block> getSubBlocks() {
      return Collections.emptyList();
    }

    @Override
    public Spacing getSpacing(Block child1, Block child2) {
      return null;
    }

    @Override
    public Indent getIndent() {
      return myIndent;
    }
  }
}
