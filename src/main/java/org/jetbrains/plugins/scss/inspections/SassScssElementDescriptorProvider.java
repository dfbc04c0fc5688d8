/*
 * CSS element descriptor provider adjusted for Sass and SCSS files, which isMyContext selects by
 * the containing file. It narrows what the CSS implementation offers: no pseudo-selectors inside
 * property rulesets, no selector declarations and no classic CSS. At-rules inside mixin
 * declarations are accepted, and property names are rebuilt from their context before lookup.
 */
package org.jetbrains.plugins.scss.inspections;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.css.CssPropertyDescriptor;
import com.intellij.psi.css.CssSimpleSelector;
import com.intellij.psi.css.descriptor.AtRuleType;
import com.intellij.psi.css.impl.util.scheme.CssElementDescriptorProviderImpl;
import com.intellij.psi.css.resolve.CssStyleReferenceStub;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.util.ArrayUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.scss.SASSSCSSLangUtil;
import org.jetbrains.plugins.scss.psi.SASSSCSSFile;
import org.jetbrains.plugins.scss.psi.SassScssMixinDeclaration;
import org.jetbrains.plugins.scss.psi.SassScssPropertyRuleset;

public class SassScssElementDescriptorProvider extends CssElementDescriptorProviderImpl {
  @NotNull
  @Override
  public String[] getPossiblePseudoSelectorsNames(@Nullable PsiElement element) {
    // An enclosing property ruleset at any depth suppresses pseudo-selector suggestions; without
    // one the base list is returned.
    SassScssPropertyRuleset ruleset = PsiTreeUtil.getParentOfType(element, SassScssPropertyRuleset.class);
    if (ruleset != null) {
      return ArrayUtil.EMPTY_STRING_ARRAY;
    }
    return super.getPossiblePseudoSelectorsNames(element);
  }

  @Override
  public boolean isMyContext(@Nullable PsiElement context) {
    // Invalid elements are rejected before getContainingFile is called on them.
    return context != null && context.isValid() && context.getContainingFile() instanceof SASSSCSSFile;
  }

  @Override
  public CssPropertyDescriptor getPropertyDescriptor(@NotNull String propertyName, @Nullable PsiElement context) {
    // The name is first passed through restoreFullPropertyName with the context, so the base
    // lookup receives the rebuilt name rather than the one as written.
    propertyName = SASSSCSSLangUtil.restoreFullPropertyName(propertyName, context);
    return super.getPropertyDescriptor(propertyName, context);
  }

  @Override
  @NotNull
  public PsiElement[] getDeclarationsForSimpleSelector(@NotNull CssSimpleSelector simpleSelector) {
    // Selector declarations are never looked up for these files.
    return PsiElement.EMPTY_ARRAY;
  }

  @Override
  public boolean providesClassicCss() {
    return false;
  }

  @Override
  public AtRuleType getRuleTypeFromContext(@Nullable PsiElement context) {
    AtRuleType ruleType = super.getRuleTypeFromContext(context);
    // Only when the base finds no rule type does an enclosing mixin declaration widen it to ANY;
    // any other base result is returned unchanged.
    if (ruleType == AtRuleType.NONE) {
      SassScssMixinDeclaration parent =
        PsiTreeUtil.<SassScssMixinDeclaration>getParentOfType(context, SassScssMixinDeclaration.class);
      if (parent != null)
        return AtRuleType.ANY;
    }
    return ruleType;
  }

  @Override
  @NotNull
  public PsiReference getStyleReference(PsiElement element, int start, int end, boolean caseSensitive) {
    // References are plain stubs over the start-to-end range of the element.
    return new CssStyleReferenceStub(element, TextRange.create(start, end));
  }
}
