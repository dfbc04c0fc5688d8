// Plain stand-in for the host's CSS composite PSI: one class serves the CSS node types that need no members of their own.
package com.intellij.psi.css.impl;

import com.intellij.psi.css.CssAttributeRSide;
import com.intellij.psi.css.CssBlock;
import com.intellij.psi.css.CssClass;
import com.intellij.psi.css.CssElementVisitor;
import com.intellij.psi.css.CssIdSelector;
import com.intellij.psi.css.CssMediumList;
import com.intellij.psi.css.CssPseudoClass;
import com.intellij.psi.css.CssRulesetList;
import com.intellij.psi.css.CssSelector;
import com.intellij.psi.css.CssSelectorList;
import com.intellij.psi.css.CssSimpleSelector;
import com.intellij.psi.css.CssSupportsCondition;
import com.intellij.psi.css.CssTerm;
import com.intellij.psi.css.CssTermList;
import com.intellij.psi.css.CssUri;
import com.intellij.navigation.ItemPresentation;
import com.intellij.psi.NavigatablePsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.impl.source.tree.CompositePsiElement;
import com.intellij.psi.tree.IElementType;

public class CssElementImpl extends CompositePsiElement {
  public CssElementImpl(IElementType type) {
    super(type);
  }

  static class RulesetList extends CssElementImpl implements CssRulesetList {
    RulesetList() { super(CssElementTypes.CSS_RULESET_LIST); }
  }

  static class SelectorList extends CssElementImpl implements CssSelectorList {
    SelectorList() { super(CssElementTypes.CSS_SELECTOR_LIST); }
  }

  static class Selector extends CssElementImpl implements CssSelector {
    Selector() { super(CssElementTypes.CSS_SELECTOR); }
  }

  static class SimpleSelector extends CssElementImpl implements CssSimpleSelector {
    SimpleSelector() { super(CssElementTypes.CSS_SIMPLE_SELECTOR); }
  }

  /** A class or id, named by its text after the '.' or '#'; go to symbol shows it. */
  abstract static class NamedSuffix extends CssElementImpl implements NavigatablePsiElement {
    NamedSuffix(IElementType type) { super(type); }

    public String getName() { return getText().substring(1); }

    public ItemPresentation getPresentation() { return new CssNamedItemPresentation(this, getText()); }
  }

  static class Class extends NamedSuffix implements CssClass {
    Class() { super(CssElementTypes.CSS_CLASS); }
  }

  static class IdSelector extends NamedSuffix implements CssIdSelector {
    IdSelector() { super(CssElementTypes.CSS_ID_SELECTOR); }
  }

  static class PseudoClass extends CssElementImpl implements CssPseudoClass {
    PseudoClass() { super(CssElementTypes.CSS_PSEUDO_CLASS); }
  }

  static class AttributeRSide extends CssElementImpl implements CssAttributeRSide {
    AttributeRSide() { super(CssElementTypes.CSS_ATTRIBUTE_RSIDE); }
  }

  static class Block extends CssElementImpl implements CssBlock {
    Block() { super(CssElementTypes.CSS_DECLARATION_BLOCK); }

    @Override
    public void accept(PsiElementVisitor visitor) {
      if (visitor instanceof CssElementVisitor) ((CssElementVisitor)visitor).visitCssBlock(this);
      else visitor.visitElement(this);
    }
  }

  static class TermList extends CssElementImpl implements CssTermList {
    TermList() { super(CssElementTypes.CSS_TERM_LIST); }
  }

  static class Term extends CssElementImpl implements CssTerm {
    Term() { super(CssElementTypes.CSS_TERM); }
  }

  static class Uri extends CssElementImpl implements CssUri {
    Uri() { super(CssElementTypes.CSS_URI); }
  }

  static class MediumList extends CssElementImpl implements CssMediumList {
    MediumList() { super(CssElementTypes.CSS_MEDIUM_LIST); }
  }

  static class SupportsCondition extends CssElementImpl implements CssSupportsCondition {
    SupportsCondition(IElementType type) { super(type); }
  }
}
