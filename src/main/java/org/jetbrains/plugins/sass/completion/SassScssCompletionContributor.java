/*
 * Registers basic-completion providers for SCSS and Sass files, each bound to a PSI pattern that
 * the private helpers below assemble from file-type, token-type, parent and neighbouring-leaf
 * conditions. Before the registered providers run, fillCompletionVariants adds a few Sass keywords
 * itself: "with"/"without" inside an @at-root query, "default"/"global" after "!" in a variable
 * declaration, and "optional" after "!" in an @extend. Only the @at-root branch stops the result;
 * the other branches add their keywords and let the registered providers contribute too. The
 * SCSS-only patterns are the shared SCSSFile patterns minus anything inside a SASSFile.
 */
package org.jetbrains.plugins.sass.completion;

import com.intellij.codeInsight.completion.CompletionContributor;
import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.codeInsight.completion.CompletionType;
import com.intellij.codeInsight.completion.InsertHandler;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.patterns.ElementPattern;
import com.intellij.patterns.PsiElementPattern;
import com.intellij.psi.PsiElement;
import com.intellij.psi.css.CssBlock;
import com.intellij.psi.css.CssDeclaration;
import com.intellij.psi.css.CssMediumList;
import com.intellij.psi.css.CssSimpleSelector;
import com.intellij.psi.css.CssSupportsCondition;
import com.intellij.psi.css.CssTerm;
import com.intellij.psi.css.impl.CssElementTypes;
import com.intellij.psi.css.impl.util.completion.CssCompletionContributor;
import com.intellij.psi.css.impl.util.completion.handler.CssImportantInsertHandler;
import com.intellij.psi.css.impl.util.completion.provider.PseudoSelectorsCompletionProvider;
import com.intellij.psi.css.impl.util.completion.provider.TagsCompletionProvider;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;

import org.jetbrains.plugins.sass.psi.SASSFile;
import org.jetbrains.plugins.sass.psi.SASSTokenTypes;
import org.jetbrains.plugins.scss.SASSSCSSLangUtil;
import org.jetbrains.plugins.scss.SCSSElementTypes;
import org.jetbrains.plugins.scss.psi.SCSSExtendStatementImpl;
import org.jetbrains.plugins.scss.psi.SCSSFile;
import org.jetbrains.plugins.scss.psi.SassScssFunctionBodyImpl;
import org.jetbrains.plugins.scss.psi.SassScssPlaceholderSelector;
import org.jetbrains.plugins.scss.psi.SassScssPropertyRuleset;
import org.jetbrains.plugins.scss.psi.SassScssVariableDeclaration;

import static com.intellij.patterns.PlatformPatterns.psiElement;
import static com.intellij.patterns.StandardPatterns.not;
import static com.intellij.patterns.StandardPatterns.or;
import static com.intellij.patterns.StandardPatterns.string;

public class SassScssCompletionContributor extends CompletionContributor {
  /**
   * Leaf types that end or open a statement; blockEndOrStart uses them to decide that an
   * identifier stands alone in its statement.
   */
  private static final TokenSet BLOCK_START_OR_END_SET = TokenSet.create(CssElementTypes.CSS_LBRACE,
                                                                         CssElementTypes.CSS_SEMICOLON,
                                                                         CssElementTypes.CSS_RBRACE);

  /**
   * Leaves after which an identifier is not a tag name: a Sass colon, or a "!", ".", "@" or "%"
   * prefix.
   */
  private static final ElementPattern<PsiElement> SCSS_SPECIAL_PREFIXES = or(psiElement(SASSTokenTypes.COLON),
                                                                             psiElement().withText(string().oneOf("!", ".", "@", "%")));

  /**
   * Shared by both the "with" and "without" lookups.
   */
  private static final InsertHandler<LookupElement> AT_ROOT_NAME_INSERT_HANDLER = new AtRootNameInsertHandler();

  /**
   * Three patterns feed the property-name provider: an identifier already parsed as part of a
   * declaration, an SCSS identifier parsed as a selector but alone between block boundaries, and a
   * Sass identifier at the start of a line.
   */
  public SassScssCompletionContributor() {
    extend(CompletionType.BASIC, atKeywords(), new AtKeywordsCompletionProvider());
    extend(CompletionType.BASIC, propertyDeclaration(), new SassScssPropertyNamesCompletionProvider());
    extend(CompletionType.BASIC, scssSpecificPropertyDeclaration(), new SassScssPropertyNamesCompletionProvider());
    extend(CompletionType.BASIC, sassSpecificPropertyDeclaration(), new SassScssPropertyNamesCompletionProvider());
    extend(CompletionType.BASIC, selector(), new TagsCompletionProvider());
    extend(CompletionType.BASIC, pseudoInsideBlock(), new PseudoSelectorsCompletionProvider());
    extend(CompletionType.BASIC, functionName(), new FunctionNamesProvider());
    extend(CompletionType.BASIC, placeholderSelector(), new PlaceholderSelectorProvider());
    extend(CompletionType.BASIC, atRootQueryValue(), new AtRootQueryValueProvider());
  }

  @Override
  public void fillCompletionVariants(CompletionParameters parameters, CompletionResultSet result) {
    // The branches are exclusive and checked in order; if an earlier contributor has stopped the
    // result, none of them adds anything.
    if (!result.isStopped() && atRootQueryName().accepts(parameters.getPosition())) {
      result.addElement(SASSSCSSLangUtil.createKeywordLookupItem("with", AT_ROOT_NAME_INSERT_HANDLER));
      result.addElement(SASSSCSSLangUtil.createKeywordLookupItem("without", AT_ROOT_NAME_INSERT_HANDLER));
      // Stops the result, so only "with" and "without" are offered inside an @at-root query.
      result.stopHere();
    }
    else if (!result.isStopped() && defaultOrGlobalKeyword().accepts(parameters.getPosition())) {
      // Uses the same insert handler as "!important" completion.
      result.addElement(SASSSCSSLangUtil.createKeywordLookupItem("default", new CssImportantInsertHandler()));
      result.addElement(SASSSCSSLangUtil.createKeywordLookupItem("global", new CssImportantInsertHandler()));
    }
    else if (!result.isStopped() && optionalKeyword().accepts(parameters.getPosition())) {
      result.addElement(SASSSCSSLangUtil.createKeywordLookupItem("optional", new CssImportantInsertHandler()));
    }
    // Runs in every branch; this is where the patterns registered in the constructor are matched
    // against the position.
    super.fillCompletionVariants(parameters, result);
  }

  private static PsiElementPattern.Capture<PsiElement> atRootQueryName() {
    return inScssSassFile(CssElementTypes.CSS_IDENT).withParent(not(psiElement(SCSSElementTypes.SCSS_AT_ROOT_QUERY_VALUE)))
      .withSuperParent(2, psiElement(SCSSElementTypes.SCSS_AT_ROOT_QUERY));
  }

  private static PsiElementPattern.Capture<PsiElement> atRootQueryValue() {
    return inScssSassFile(CssElementTypes.CSS_IDENT).withParent(psiElement(SCSSElementTypes.SCSS_AT_ROOT_QUERY_VALUE));
  }

  /**
   * Identifiers or function tokens inside a term, but not right after "!", so "!def" goes to the
   * keyword branch instead of function names.
   */
  public static PsiElementPattern.Capture<PsiElement> functionName() {
    return inScssSassFile().withElementType(TokenSet.create(CssElementTypes.CSS_IDENT, CssElementTypes.CSS_FUNCTION_TOKEN))
      .withParent(psiElement(CssTerm.class)).afterLeaf(psiElement().withoutText("!"));
  }

  private static PsiElementPattern.Capture<PsiElement> atKeywords() {
    return inScssSassFile(CssElementTypes.CSS_ATKEYWORD);
  }

  /**
   * Matches an identifier after a "!" whose grandparent is a variable declaration, e.g. "def" in
   * "$x: 1 !def".
   */
  private static PsiElementPattern.Capture<PsiElement> defaultOrGlobalKeyword() {
    return inScssSassFile(CssElementTypes.CSS_IDENT)
      .afterLeaf(psiElement().withSuperParent(2, SassScssVariableDeclaration.class).withText("!"));
  }

  private static PsiElementPattern.Capture<PsiElement> optionalKeyword() {
    return CssCompletionContributor.afterExclamationPoint(psiElement(SCSSExtendStatementImpl.class));
  }

  private static PsiElementPattern.Capture<? extends PsiElement> placeholderSelector() {
    return inScssSassFile().withParent(SassScssPlaceholderSelector.class);
  }

  private static PsiElementPattern.Capture<PsiElement> selector() {
    return inScssSassFile(CssElementTypes.CSS_IDENT).andOr(psiElement().withParent(CssSimpleSelector.class),
                                                            // in SCSS an identifier may also sit directly in a declaration
                                                            inScssFile().withParent(CssDeclaration.class))
      .andNot(psiElement().inside(SassScssPropertyRuleset.class))
      .andNot(psiElement().inside(CssSupportsCondition.class))
      .andNot(psiElement().inside(CssMediumList.class))
      .andNot(psiElement().inside(SassScssFunctionBodyImpl.class)).afterLeaf(not(SCSS_SPECIAL_PREFIXES));
  }

  private static PsiElementPattern.Capture<PsiElement> propertyDeclaration() {
    return inScssSassFile(CssElementTypes.CSS_IDENT).withParent(CssDeclaration.class)
      .andNot(psiElement().inside(SassScssFunctionBodyImpl.class));
  }

  /**
   * Catches "col" in "a {\n  col\n}", which the SCSS parser reads as a selector: the leaves on
   * both sides, skipping empty and single-space ones, must hold a newline or be a brace or
   * semicolon.
   */
  private static PsiElementPattern.Capture<PsiElement> scssSpecificPropertyDeclaration() {
    return inScssFile(CssElementTypes.CSS_IDENT)
      .withParent(CssSimpleSelector.class)
      .afterLeafSkipping(or(emptyElement(), spaceElement()), blockEndOrStart())
      .beforeLeafSkipping(or(emptyElement(), spaceElement()), blockEndOrStart())
      .inside(CssBlock.class)
      .andNot(psiElement().inside(SassScssFunctionBodyImpl.class));
  }

  /**
   * The nearest earlier leaf, skipping a Sass colon and indentation whitespace, must be exactly a
   * newline, so the identifier starts a line inside a block.
   */
  private static PsiElementPattern.Capture<PsiElement> sassSpecificPropertyDeclaration() {
    return inSassFile(CssElementTypes.CSS_IDENT)
      .afterLeafSkipping(or(psiElement(SASSTokenTypes.COLON), indent()), newLine())
      .inside(CssBlock.class)
      .andNot(psiElement().inside(SassScssFunctionBodyImpl.class));
  }

  private static PsiElementPattern.Capture<PsiElement> newLine() {
    // Only a whitespace token whose whole text is one newline; a token such as "\n  " does not
    // match.
    return psiElement(SASSTokenTypes.WHITE_SPACE).withText("\n");
  }

  private static ElementPattern<PsiElement> indent() {
    // Any whitespace token except a lone newline, i.e. the indentation skipped before a line
    // start.
    return psiElement(SASSTokenTypes.WHITE_SPACE).withoutText("\n");
  }

  private static PsiElementPattern.Capture<PsiElement> inScssSassFile() {
    return psiElement().inFile(psiElement(SCSSFile.class));
  }

  private static PsiElementPattern.Capture<PsiElement> inScssSassFile(IElementType type) {
    return psiElement(type).inFile(psiElement(SCSSFile.class));
  }

  /**
   * SCSSFile patterns also match Sass files, so the Sass part is subtracted to get SCSS only.
   */
  private static PsiElementPattern.Capture<PsiElement> inScssFile() {
    return inScssSassFile().andNot(inSassFile());
  }

  private static PsiElementPattern.Capture<PsiElement> inSassFile() {
    return psiElement().inFile(psiElement(SASSFile.class));
  }

  private static PsiElementPattern.Capture<PsiElement> inSassFile(IElementType type) {
    return psiElement(type).inFile(psiElement(SASSFile.class));
  }

  private static PsiElementPattern.Capture<PsiElement> inScssFile(IElementType type) {
    return psiElement(type).inFile(psiElement(SCSSFile.class)).andNot(inSassFile());
  }

  /**
   * A leaf counts as a boundary if its text holds a newline anywhere or it is "{", ";" or "}".
   */
  private static ElementPattern<PsiElement> blockEndOrStart() {
    return or(
      psiElement().withText(string().contains("\n")),
      psiElement().withElementType(BLOCK_START_OR_END_SET)
    );
  }

  private static PsiElementPattern.Capture<PsiElement> spaceElement() {
    return psiElement().withText(" ");
  }

  private static PsiElementPattern.Capture<PsiElement> emptyElement() {
    // Zero-length leaves, skipped so they do not break the adjacency checks above.
    return psiElement().withText("");
  }

  /**
   * Matches an SCSS identifier right after a colon in a term of a declaration, e.g. "ho" in "a:ho"
   * inside a block, where a nested selector with a pseudo-class parses as a declaration;
   * pseudo-selectors are offered there.
   */
  private static ElementPattern<? extends PsiElement> pseudoInsideBlock() {
    return inScssFile(CssElementTypes.CSS_IDENT).withParent(psiElement(CssTerm.class).withSuperParent(2, CssDeclaration.class))
      .andNot(psiElement().inside(SassScssPropertyRuleset.class)).andNot(psiElement().inside(SassScssFunctionBodyImpl.class))
      .afterLeafSkipping(emptyElement(), psiElement(CssElementTypes.CSS_COLON));
  }
}
