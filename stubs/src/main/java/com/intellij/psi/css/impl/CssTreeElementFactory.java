// Plain stand-in for the host's CssTreeElementFactory: the CSS PSI for each CSS node type, and CSS leaves.
package com.intellij.psi.css.impl;

import com.intellij.lang.ASTFactory;
import com.intellij.psi.css.descriptor.AtRuleType;
import com.intellij.psi.impl.source.tree.CompositeElement;
import com.intellij.psi.impl.source.tree.LeafElement;
import com.intellij.psi.impl.source.tree.PsiCommentImpl;
import com.intellij.psi.impl.source.tree.PsiWhiteSpaceImpl;
import com.intellij.psi.tree.IElementType;

import static com.intellij.psi.css.impl.CssElementTypes.*;

/**
 * Maps each listed CSS composite type to its PSI class, every listed at-rule type to a nameless
 * CssAtRuleImpl, and blank leaf text to CSS white space.
 */
public class CssTreeElementFactory extends ASTFactory {
  @Override
  public CompositeElement createComposite(IElementType type) {
    if (type == CSS_RULESET) return new CssRulesetImpl();
    if (type == CSS_DECLARATION) return new CssDeclarationImpl();
    if (type == CSS_FUNCTION) return new CssFunctionImpl();
    if (type == CSS_STRING) return new CssStringImpl();
    if (type == CSS_IMPORT) return new CssAtRuleImpl.Import();
    if (type == CSS_RULESET_LIST) return new CssElementImpl.RulesetList();
    if (type == CSS_SELECTOR_LIST) return new CssElementImpl.SelectorList();
    if (type == CSS_SELECTOR) return new CssElementImpl.Selector();
    if (type == CSS_SIMPLE_SELECTOR) return new CssElementImpl.SimpleSelector();
    if (type == CSS_CLASS) return new CssElementImpl.Class();
    if (type == CSS_ID_SELECTOR) return new CssElementImpl.IdSelector();
    if (type == CSS_PSEUDO_CLASS) return new CssElementImpl.PseudoClass();
    if (type == CSS_ATTRIBUTE_RSIDE) return new CssElementImpl.AttributeRSide();
    if (type == CSS_DECLARATION_BLOCK) return new CssElementImpl.Block();
    if (type == CSS_TERM_LIST) return new CssElementImpl.TermList();
    if (type == CSS_TERM) return new CssElementImpl.Term();
    if (type == CSS_URI) return new CssElementImpl.Uri();
    if (type == CSS_MEDIUM_LIST) return new CssElementImpl.MediumList();
    if (type == CSS_SUPPORTS_CONDITION || type == CSS_SUPPORTS_CONDITION_AND_LIST || type == CSS_SUPPORTS_CONDITION_OR_LIST ||
        type == CSS_SUPPORTS_CONDITION_UNKNOWN_LIST) {
      return new CssElementImpl.SupportsCondition(type);
    }
    if (type == CSS_MEDIA || type == CSS_PAGE || type == CSS_FONTFACE || type == CSS_KEYFRAMES_RULE || type == CSS_SUPPORTS ||
        type == CSS_VIEWPORT || type == CSS_CHARSET || type == CSS_NAMESPACE || type == CSS_AT_RULE || type == CSS_PAGE_MARGIN_RULE) {
      return new CssAtRuleImpl(AtRuleType.NONAME, type);
    }
    // Other CSS types get a plain CssElementImpl; null for other languages leaves the node to the
    // platform's default factory.
    return type.getLanguage() == com.intellij.lang.css.CSSLanguage.INSTANCE ? new CssElementImpl(type) : null;
  }

  @Override
  public LeafElement createLeaf(IElementType type, CharSequence text) {
    if (isComment(type)) return new PsiCommentImpl(type, text);
    if (text.length() > 0 && text.toString().trim().isEmpty()) return new PsiWhiteSpaceImpl(CSS_WHITE_SPACE, text);
    return new CssTokenImpl(type, text);
  }

  protected boolean isComment(IElementType type) {
    return COMMENTS.contains(type);
  }
}
