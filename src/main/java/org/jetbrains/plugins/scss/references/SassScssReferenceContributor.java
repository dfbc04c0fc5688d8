/*
 * Registers reference providers for SCSS and Sass on top of the base CSS reference contributor.
 * One set of providers sends SCSS variables, placeholders, includes, functions, tokens and strings
 * to SassScssReferenceProvider. The overridden hooks register no XML providers and register
 * filtered CssReferenceProvider patterns in place of the parent's CSS ones. Every registration is
 * gated by SCSSReferenceFilter, which accepts elements of the SCSS or Sass language and, in SCSS
 * or Sass files, selected CSS elements.
 */
package org.jetbrains.plugins.scss.references;

import com.intellij.lang.Language;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.patterns.ElementPattern;
import com.intellij.patterns.PlatformPatterns;
import com.intellij.patterns.PsiElementPattern;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiReferenceRegistrar;
import com.intellij.psi.css.CssAttributeRSide;
import com.intellij.psi.css.CssClass;
import com.intellij.psi.css.CssDeclaration;
import com.intellij.psi.css.CssFunction;
import com.intellij.psi.css.CssIdSelector;
import com.intellij.psi.css.CssImport;
import com.intellij.psi.css.CssPseudoClass;
import com.intellij.psi.css.CssPseudoSelector;
import com.intellij.psi.css.CssReferenceContributor;
import com.intellij.psi.css.CssSimpleSelector;
import com.intellij.psi.css.CssString;
import com.intellij.psi.css.CssTermList;
import com.intellij.psi.css.CssUri;
import com.intellij.psi.css.impl.CssElementTypes;
import com.intellij.psi.css.impl.CssTokenImpl;
import com.intellij.psi.css.impl.util.CssReferenceProvider;
import com.intellij.psi.filters.position.FilterPattern;

import org.jetbrains.plugins.sass.SASSFileType;
import org.jetbrains.plugins.sass.SASSLanguage;
import org.jetbrains.plugins.scss.SCSSElementTypes;
import org.jetbrains.plugins.scss.SCSSFileType;
import org.jetbrains.plugins.scss.SCSSLanguage;

/**
 * Overriding PsiReferenceContributor to add a references for SCSS.
 */
public class SassScssReferenceContributor extends CssReferenceContributor {

    @Override
    public void registerReferenceProviders(PsiReferenceRegistrar registrar) {
        // The parent's registration runs first, then the SCSS registrations are added, so an
        // element that matches both can get references from both providers.
        super.registerReferenceProviders(registrar);
        registerSCSSReferenceProviders(registrar);

    }

    private static void registerSCSSReferenceProviders(PsiReferenceRegistrar registrar) {
        // All six patterns share one filter instance and one provider instance, because neither
        // holds per-element state here.
        final SCSSReferenceFilter elementFilter = new SCSSReferenceFilter();
        FilterPattern scssFilterPattern = new FilterPattern(elementFilter);
        SassScssReferenceProvider scssReferenceProvider = new SassScssReferenceProvider();
        registrar.registerReferenceProvider(PlatformPatterns.psiElement(SCSSElementTypes.SCSS_VARIABLE).and(scssFilterPattern), scssReferenceProvider);
        registrar.registerReferenceProvider(PlatformPatterns.psiElement(SCSSElementTypes.SCSS_PLACEHOLDER_SELECTOR).and(scssFilterPattern), scssReferenceProvider);
        registrar.registerReferenceProvider(PlatformPatterns.psiElement(CssFunction.class).and(scssFilterPattern), scssReferenceProvider);
        registrar.registerReferenceProvider(PlatformPatterns.psiElement(SCSSElementTypes.SCSS_INCLUDE).and(scssFilterPattern), scssReferenceProvider);
        registrar.registerReferenceProvider(PlatformPatterns.psiElement(CssTokenImpl.class).and(scssFilterPattern), scssReferenceProvider);
        registrar.registerReferenceProvider(PlatformPatterns.psiElement(CssString.class).and(scssFilterPattern), scssReferenceProvider);
    }

    /**
     * This is left empty, so this contributor registers no XML reference providers.
     */
    @Override
    protected void registerXmlReferenceProviders(PsiReferenceRegistrar registrar) {

    }

    @Override
    protected void registerCssReferenceProviders(PsiReferenceRegistrar registrar) {
        // This mirrors the parent's CSS hook, but every pattern is also restricted by the SCSS
        // filter.
        final SCSSReferenceFilter elementFilter = new SCSSReferenceFilter();
        CssReferenceProvider cssProvider = new CssReferenceProvider();
        FilterPattern scssFilterPattern = new FilterPattern(elementFilter);
        // CSS references go to tokens, except identifiers whose direct parent is a simple selector
        // or a declaration, even though the filter below would accept those parents.
        registrar.registerReferenceProvider(PlatformPatterns.psiElement(CssTokenImpl.class)
                .andNot(PlatformPatterns.psiElement(CssElementTypes.CSS_IDENT).withParent(CssSimpleSelector.class))
                .andNot(PlatformPatterns.psiElement(CssElementTypes.CSS_IDENT).withParent(CssDeclaration.class)).and(scssFilterPattern), cssProvider);
        registrar.registerReferenceProvider(PlatformPatterns.psiElement(CssFunction.class).and(scssFilterPattern), cssProvider);
        // Strings anywhere inside an import are excluded from CSS references, but the SCSS
        // provider registered for CssString above can still handle them.
        registrar.registerReferenceProvider(PlatformPatterns.psiElement(CssString.class)
              .andNot(PlatformPatterns.psiElement().inside(CssImport.class)).and(scssFilterPattern), cssProvider);
    }

    /**
     * This is the acceptance test shared by every pattern of this contributor.
     */
    private static class SCSSReferenceFilter extends CssReferenceProvider.CssReferenceFilter {

        @Override
        public boolean isAcceptable(Object element, PsiElement context) {
            PsiElement psiElement = (PsiElement) element;
            Language elementLanguage = psiElement.getLanguage();
            // Any element whose language is SCSS or Sass is accepted, whatever its PSI type.
            if (elementLanguage.is(SCSSLanguage.INSTANCE) || elementLanguage.is(SASSLanguage.INSTANCE)) {
                return true;
            }
            // Elements of other languages, such as plain CSS elements, are considered only when
            // their containing file has the SCSS or Sass file type.
            final PsiFile containingFile = psiElement.getContainingFile();
            final FileType fileType = containingFile.getFileType();
            if (fileType == SCSSFileType.SCSS || fileType == SASSFileType.SASS) {

                // A token is accepted when its parent is one of the listed selector, declaration,
                // attribute, pseudo-class or URI types, or when its grandparent or
                // great-grandparent is a term list. The null-guarded ancestor chain lets tokens
                // near the top of the tree fall through to false.
                if (element instanceof CssTokenImpl) {
                    final PsiElement parent = psiElement.getParent();
                    final PsiElement grandParent = parent != null ? parent.getParent() : null;
                    final PsiElement grandGrandParent = grandParent != null ? grandParent.getParent() : null;
                    if (parent instanceof CssDeclaration) {
                        return true;
                    }
                    if (parent instanceof CssSimpleSelector) {
                        return true;
                    }
                    if (parent instanceof CssClass) {
                        return true;
                    }
                    if (parent instanceof CssIdSelector) {
                        return true;
                    }
                    if (parent instanceof CssAttributeRSide) {
                        return true;
                    }
                    if (parent instanceof CssPseudoClass) {
                        return true;
                    }
                    if (parent instanceof CssUri) {
                        return true;
                    }
                    if (grandParent instanceof CssTermList ||
                            grandGrandParent instanceof CssTermList) {
                        return true;
                    }

                } else if (element instanceof CssString && CssReferenceProvider.isApplicableCssString((CssString) element) ||
                        element instanceof CssUri) {
                    return true;
                } else if (element instanceof CssFunction) {
                    // A function whose direct parent is a pseudo selector is rejected; every other
                    // function is accepted.
                    if (((CssFunction) element).getParent() instanceof CssPseudoSelector) {
                        return false;
                    }
                    return true;
                }

            }
            // The result is false for files of other types and for tokens whose parents match none
            // of the cases above.
            return false;
        }
    }


}
