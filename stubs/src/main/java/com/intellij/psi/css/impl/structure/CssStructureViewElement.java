// Plain stand-in for the host's CssStructureViewElement: a structure node for a CSS element; its children are the rulesets nearest under it.
package com.intellij.psi.css.impl.structure;

import com.intellij.ide.structureView.StructureViewTreeElement;
import com.intellij.navigation.ItemPresentation;
import com.intellij.psi.PsiElement;
import com.intellij.psi.css.CssRuleset;

import javax.swing.Icon;
import java.util.ArrayList;
import java.util.List;

public class CssStructureViewElement implements StructureViewTreeElement, ItemPresentation {
  private final PsiElement myElement;
  private final PsiElement myValue;
  private final Icon myIcon;
  private final String myName;

  /** element: where the child rulesets are looked for; value: what the node stands for. */
  public CssStructureViewElement(PsiElement element, PsiElement value, Icon icon, String name) {
    myElement = element;
    myValue = value;
    myIcon = icon;
    myName = name;
  }

  public PsiElement getValue() {
    return myValue;
  }

  public ItemPresentation getPresentation() {
    return this;
  }

  public String getPresentableText() {
    return myName;
  }

  public String getLocationString() {
    return null;
  }

  public Icon getIcon(boolean unused) {
    return myIcon;
  }

  /** Orders nodes of different kinds; the kinds of the stand-in all weigh 0. */
  public int getMemberKindWeight() {
    return 0;
  }

  public StructureViewTreeElement[] getChildren() {
    List<StructureViewTreeElement> children = new ArrayList<>();
    collectRulesets(myElement, children);
    return children.toArray(EMPTY_ARRAY);
  }

  private static void collectRulesets(PsiElement element, List<StructureViewTreeElement> result) {
    for (PsiElement child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
      if (child instanceof CssRuleset) {
        CssRuleset ruleset = (CssRuleset)child;
        result.add(new CssStructureViewElement(ruleset, ruleset, null, ruleset.getPresentableText()));
      }
      else {
        collectRulesets(child, result);
      }
    }
  }
}
