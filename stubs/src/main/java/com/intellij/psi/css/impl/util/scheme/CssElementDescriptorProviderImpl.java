// Plain stand-in for the host's CssElementDescriptorProviderImpl: what CSS knows (the property names of ph-css's ECSSProperty, a short plain list of tags and pseudo classes), and the registered provider for a context.
package com.intellij.psi.css.impl.util.scheme;

import com.helger.css.property.ECSSProperty;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.css.CssBlock;
import com.intellij.psi.css.CssPropertyDescriptor;
import com.intellij.psi.css.CssSimpleSelector;
import com.intellij.psi.css.descriptor.AtRuleType;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class CssElementDescriptorProviderImpl {
  private static final List<String> PROPERTIES = Arrays.stream(ECSSProperty.values()).map(ECSSProperty::getName).toList();
  private static final String[] TAGS = {"a", "body", "div", "h1", "img", "li", "p", "span", "table", "ul"};
  private static final String[] PSEUDO_CLASSES = {"active", "first-child", "focus", "hover", "last-child", "not", "nth-child", "visited"};

  /** The provider registered in plugin.xml that claims the context, or null. */
  public static CssElementDescriptorProviderImpl forContext(PsiElement context) {
    for (CssElementDescriptorProviderImpl provider : standin.Registry.<CssElementDescriptorProviderImpl>instances("com.intellij.css.elementDescriptorProvider")) {
      if (provider.isMyContext(context)) return provider;
    }
    return null;
  }

  public abstract boolean isMyContext(PsiElement context);

  public List<CssPropertyDescriptor> getAllPropertyDescriptors() {
    List<CssPropertyDescriptor> result = new ArrayList<>();
    for (String name : PROPERTIES) result.add(() -> name);
    return result;
  }

  public CssPropertyDescriptor getPropertyDescriptor(String propertyName, PsiElement context) {
    return propertyName.startsWith("--") || PROPERTIES.contains(propertyName) ? () -> propertyName : null;
  }

  public String[] getAllTagNames() {
    return TAGS.clone();
  }

  public String[] getPossiblePseudoSelectorsNames(PsiElement element) {
    return PSEUDO_CLASSES.clone();
  }

  /** Plain CSS allows at-rules at the top level only. */
  public AtRuleType getRuleTypeFromContext(PsiElement context) {
    return PsiTreeUtil.getParentOfType(context, CssBlock.class) != null ? AtRuleType.NONE : AtRuleType.ANY;
  }

  public abstract PsiElement[] getDeclarationsForSimpleSelector(CssSimpleSelector simpleSelector);

  public abstract boolean providesClassicCss();

  public abstract PsiReference getStyleReference(PsiElement element, int start, int end, boolean caseSensitive);
}
