/*
 * Builds the PSI tree for the indentation-based Sass syntax on top of IndentPreprocessorParser,
 * where nesting is decided by comparing getCurrentIndent against the indent of the line that
 * opened a block. A block ends as soon as a line is indented no deeper than its parent.
 * Declaration blocks and function bodies are normally collapsed unparsed into lazy nodes by
 * skipBlock; parseRoot later reparses one such node with the matching skip flag cleared, so each
 * pass fully parses only one nesting level. Most parse methods check the current token, mark, and
 * either finish a node and return true or roll back and return false, so callers chain
 * alternatives with || in priority order. Conditions in control directives go through
 * OperationParserHelper, using OPERATOR_PRIORITY for binary operators and parseSimpleExpression
 * for operands.
 */
package org.jetbrains.plugins.sass.parser;

import com.intellij.indentation.OperationParserHelper;
import com.intellij.lang.PsiBuilder;
import com.intellij.lang.WhitespacesAndCommentsBinder;
import com.intellij.lang.WhitespacesBinders;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.css.CssBundle;
import com.intellij.psi.css.impl.CssElementTypes;
import com.intellij.psi.css.impl.parsing.CssParser;
import com.intellij.psi.css.impl.parsing.IndentPreprocessorParser;
import com.intellij.psi.css.impl.parsing.PreprocessorTokenTypeProvider;
import com.intellij.psi.css.impl.util.table.CssPropertyUtil;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.ILazyParseableElementType;
import com.intellij.psi.tree.TokenSet;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.sass.psi.SASSElementTypes;
import org.jetbrains.plugins.sass.psi.SASSTokenTypes;
import org.jetbrains.plugins.scss.SCSSElementTypes;
import org.jetbrains.plugins.scss.lexer.SCSSTokenTypes;

/**
 * Implements BinaryOperationParser so that OperationParserHelper can call back into
 * getOperatorsByPriority, getOperationElementTypes and parseSimpleExpression while building
 * operator trees.
 */
public class SASSParser extends IndentPreprocessorParser implements OperationParserHelper.BinaryOperationParser, CssParser {

  /**
   * Levels run from tightest to loosest binding: parseExpression starts at the last index and each
   * level parses its operands at the level below. In "1 + 2 * 3", the PLUS level therefore groups
   * "2 * 3" first. NOT sits in the logical level as a binary operator, because getPrefixOperators
   * is empty.
   */
  private static final TokenSet[] OPERATOR_PRIORITY =
    new TokenSet[]{TokenSet.create(SASSTokenTypes.MULTIPLY, SASSTokenTypes.DIVIDE, CssElementTypes.CSS_PERCENT),
                   TokenSet.create(SASSTokenTypes.PLUS, SASSTokenTypes.MINUS),
                   TokenSet.create(SASSTokenTypes.GE, SASSTokenTypes.GREATER_THAN, SASSTokenTypes.LE, SASSTokenTypes.LESS_THAN,
                                   SASSTokenTypes.EQQ, SASSTokenTypes.NEQ),
                   TokenSet.create(SASSTokenTypes.AND, SASSTokenTypes.OR, SASSTokenTypes.NOT),};

  /**
   * One node type per priority level, so it keeps the same length as OPERATOR_PRIORITY (four
   * entries). Every level produces a plain EXPRESSION node.
   */
  private static final IElementType[] OPERATOR_ELEMENT_TYPES =
    new IElementType[]{SASSElementTypes.EXPRESSION, SASSElementTypes.EXPRESSION, SASSElementTypes.EXPRESSION, SASSElementTypes.EXPRESSION};


  /**
   * AND and OR are included so that words lexed as logical keywords can still serve as names.
   * parseSupportsCondition also uses this set to detect a connective after a parenthesized
   * condition.
   */
  private static final TokenSet POSSIBLE_IDENTIFIERS = TokenSet.create(CssElementTypes.CSS_IDENT, SASSTokenTypes.IDENTIFIER,
                                                                              SASSTokenTypes.AND, SASSTokenTypes.OR);

  /**
   * Used only by parseFunction, for calc( bodies, including vendor-prefixed forms.
   */
  private final SassMathParser mySassMathParser = new SassMathParser(this);

  private boolean allowImportantInTermList = false;

  /**
   * While true, parseDeclarationBlock collapses an indented block into a lazy DECLARATION_BLOCK
   * instead of parsing it. parseRoot clears it when reparsing such a block. parseDeclarationBlock
   * sets it back during that pass so blocks nested one level deeper stay lazy.
   */
  private boolean mySkipDeclarationBlock = true;

  /**
   * The same switch as mySkipDeclarationBlock, but for FUNCTION_BODY nodes handled by
   * parseFunctionBody.
   */
  private boolean mySkipFunctionBody = true;

  @Override
  protected boolean parseSelectorSuffix() {
      // Alternatives are tried in order and the first that consumes wins, so "#{" is taken as
      // interpolation before any id selector test, and "%" is taken as a placeholder before class
      // or pseudo parsing.
      return parseInterpolation() || parsePlaceholderSelector() || parseClass() || parseIdSelector() || parsePseudo() || parseAttribute();
  }

  @Override
  protected boolean parseIdentMergedToAmpersand() {
    // Consumes everything glued to "&" up to the first whitespace: identifiers (with trailing
    // interpolation), minus signs and numbers. For "&-2", the minus and the number are both taken.
    // The superclass is asked only when nothing here matched.
    boolean result = false;
    while (!hasWhitespaceBefore()) {
      if (isIdent() && addIdentOrError()) {
        result = true;
      }
      else if (currentTokenIn(CssElementTypes.CSS_MINUS, CssElementTypes.CSS_NUMBER)) {
        addSingleToken();
        result = true;
      }
      else {
        break;
      }
    }

    return result || super.parseIdentMergedToAmpersand();
  }

  @Override
  protected IElementType getAmpersandTokenType() {
    return SASSTokenTypes.AMPERSAND;
  }

  private boolean parsePlaceholderSelector() {
    if (currentTokenIn(CssElementTypes.CSS_PERCENT)) {
      final PsiBuilder.Marker placeholderSelector = mark();
      advance();
      // After the advance, rawLookup(-1) is the raw token just before the current one. It is still
      // the percent sign only if no whitespace separates it from the name: "%foo" gets its name
      // inside the placeholder node, while "% foo" yields a placeholder holding only "%".
      if (!isNewLine() && rawLookup(-1) == CssElementTypes.CSS_PERCENT) {
        parseIdentOrInterpolation();
        parseInterpolationAfterIdent();
      }
      done(placeholderSelector, SASSElementTypes.PLACEHOLDER_SELECTOR);
      return true;
    }
    return false;
  }

  @Override
  protected TokenSet getPossibleIdentifiers() {
    return POSSIBLE_IDENTIFIERS;
  }

  private boolean parseKeyframes() {
    if (getTokenType() != CssElementTypes.CSS_KEYFRAMES_SYM) {
      return false;
    }
    // The indent of the @keyframes line is captured before advancing. Frame lines must be indented
    // deeper than it to belong to the rule.
    final int parentIndent = getCurrentIndent();
    final PsiBuilder.Marker keyframes = mark();
    advance();
    if (!isNewLine() && parseIdentOrInterpolation()) {
      parseInterpolationAfterIdent();
    }
    else {
      errorUntilEol("keyframes name expected");
    }
    // A missing block is reported but still produces a CSS_KEYFRAMES_RULE, because the loop below
    // simply does not run.
    if (parentIndent >= getCurrentIndent()) {
      error("keyframes block expected");
    }
    while (!eof() && parentIndent < getCurrentIndent()) {
      // Each deeper line must be a keyframe ruleset or a Sass construct. The first line that is
      // neither ends the rule and is left for the caller to handle.
      if (!parseKeyframesRuleset(parentIndent) && !parseSassConstructionsDeclarations()) {
        break;
      }
    }
    done(keyframes, CssElementTypes.CSS_KEYFRAMES_RULE);
    return true;
  }

  public boolean parseInterpolation() {
    if (currentTokenIn(SASSTokenTypes.INTERPOLATION_PREFIX)) {
      final PsiBuilder.Marker interpolation = mark();
      advance();
      // This inner marker spans the bad terms. On failure, everything up to the closing suffix is
      // skipped and reported as one "Invalid term" error, instead of failing token by token.
      final PsiBuilder.Marker possibleError = mark();
      if (!parseTermList(false, SASSTokenTypes.INTERPOLATION_SUFFIX)) {
        advanceUntil(TokenSet.create(SASSTokenTypes.INTERPOLATION_SUFFIX));
        possibleError.error("Invalid term");
      }
      else {
        drop(possibleError);
      }
      // The interpolation counts as unclosed when the suffix is missing or only appears on a later
      // line. The node is finished before errorUntilEol, so the skipped tokens fall outside the
      // INTERPOLATION node.
      if (isNewLine() || !currentTokenIn(SASSTokenTypes.INTERPOLATION_SUFFIX)) {
        done(interpolation, SASSElementTypes.INTERPOLATION);
        errorUntilEol("unclosed interpolation");
      }
      else {
        // Whitespace right before the closing suffix is reported, but the suffix is still consumed
        // and the node completed.
        if (CssElementTypes.WHITESPACES.contains(rawLookup(-1))) {
          error("unexpected whitespace");
        }
        advance();
        done(interpolation, SASSElementTypes.INTERPOLATION);
      }
      return true;
    }
    return false;
  }

  @Override
  protected boolean parsePropertyRuleset() {
    // Handles nested properties, either "font: 12px" followed by deeper lines or "font:" with no
    // value followed by a block. The rollback marker lets a failed attempt leave the tokens for
    // parseDeclaration or parseRuleset.
    final PsiBuilder.Marker rulesetMarker = mark(true);
    final int indent = getCurrentIndent();
    final boolean parsedWithValue = parseDeclaration(true, true, true);
    // Because && binds tighter than ||, this accepts either a valued declaration whose next line
    // is deeper, or (after the first attempt rolled itself back) a declaration without a required
    // value. A valued declaration with no deeper line is undone by the rollback below, so the
    // plain parseDeclaration alternative reparses it.
    if (parsedWithValue && indent < getCurrentIndent() || !parsedWithValue && parseDeclaration(false, true, true)) {
      parseDeclarationBlock(indent);
      done(rulesetMarker, SASSElementTypes.PROPERTY_RULESET);
      return true;
    }
    rollbackTo(rulesetMarker);
    return false;
  }

  private boolean parseVariableDeclaration() {
    return parseVariableDeclaration(true);
  }

  private boolean parseVariableDeclaration(boolean expectEolOrEof) {
    // Requires a variable followed by a colon, as in "$a: 1". A lone "$a" is left to other
    // alternatives.
    if (currentTokenIn(SASSTokenTypes.VARIABLE) && lookAhead(1) == SASSTokenTypes.COLON) {
      final PsiBuilder.Marker variableDeclaration = mark();
      final PsiBuilder.Marker variableNameMarker = mark();
      advance();
      done(variableNameMarker, SASSElementTypes.VARIABLE);
      advance();

      if (!parseVariableValue(true)) {
        error("variable value expected");
      }
      // Trailing !default and !global flags are consumed in any order and number, as long as they
      // stay on the same line. isTermListFinished stops the value before them so they land here.
      while (!isNewLine() && currentTokenIn(SASSTokenTypes.DEFAULT, SASSTokenTypes.GLOBAL)) {
        advance();
      }

      if (expectEolOrEof) {
        expectEolOrEof();
      }

      done(variableDeclaration, SASSElementTypes.VARIABLE_DECLARATION);
      return true;
    }
    return false;
  }

  private boolean parseVariableDeclarationWithoutValue() {
    if (currentTokenIn(SASSTokenTypes.VARIABLE)) {
      final PsiBuilder.Marker variableDeclaration = mark();
      final PsiBuilder.Marker variableNameMarker = mark();
      advance();
      done(variableNameMarker, SASSElementTypes.VARIABLE);
      done(variableDeclaration, SASSElementTypes.VARIABLE_DECLARATION);
      return true;
    }
    return false;
  }

  /**
   * Turns on !important acceptance only for the duration of this term list and switches it back
   * off before returning.
   */
  private boolean parseVariableValue(boolean strict, IElementType... stopElements) {
    allowImportantInTermList = true;
    final boolean result = parseTermList(strict, stopElements);
    allowImportantInTermList = false;
    return result;
  }

  protected boolean parseInclude() {
    if (getTokenType() == SASSTokenTypes.INCLUDE) {
      // The indent of the @include line decides whether the following lines form a content block
      // passed to the mixin.
      final int includeIndent = getCurrentIndent();
      // Wraps the include together with an optional block. If a deeper line follows, the whole
      // thing becomes a CSS_RULESET; otherwise the marker is dropped and only the INCLUDE node
      // remains.
      final PsiBuilder.Marker possibleRuleset = mark();
      final PsiBuilder.Marker marker = mark();
      advance();
      if (currentTokenIn(SASSTokenTypes.IDENTIFIER, SASSTokenTypes.FUNCTION_TOKEN)) {
        advance();
        // Arguments are parsed only when they start on the same line as the mixin name.
        if (!isNewLine()) {
          parseParameterList();
        }
      }
      else {
        error("Mixin name expected");
      }
      done(marker, SASSElementTypes.INCLUDE);
      expectEolOrEof();

      if (!eof() && getCurrentIndent() > includeIndent) {
        parseDeclarationBlock(includeIndent);
        done(possibleRuleset, CssElementTypes.CSS_RULESET);
      }
      else {
        drop(possibleRuleset);
      }
      return true;
    }
    return false;
  }

  /**
   * Convenience overload that always allows the old-style ":name value" form.
   */
  private boolean parseDeclaration(boolean requirePropertyValue, boolean requireNewLineAfterDeclaration, boolean couldBeSelector) {
    return parseDeclaration(true, requirePropertyValue, requireNewLineAfterDeclaration, couldBeSelector);
  }

  /**
   * requirePropertyValue rejects a name followed by end of line, requireNewLineAfterDeclaration
   * forbids extra terms other than !important, and couldBeSelector rolls back when the name is not
   * followed by ": ", so the text can be parsed as a selector.
   */
  private boolean parseDeclaration(boolean allowColonBefore, boolean requirePropertyValue, boolean requireNewLineAfterDeclaration, boolean couldBeSelector) {
    final PsiBuilder.Marker declarationMarker = mark(true);

    boolean colonWasBefore = false;

    // Accept a ':' written directly before the property name
    if (allowColonBefore && currentTokenIn(SASSTokenTypes.COLON) && ":".equals(getTokenText()) && !SASSTokenTypes.WHITESPACE_TOKENS.contains(rawLookup(1))) {
      advance();
      colonWasBefore = true;
    }

    // A single "*" before the name is consumed. If the line ends right after it, this is not a
    // declaration and everything is rolled back.
    if (currentTokenIn(SASSTokenTypes.MULTIPLY)) {
      advance();
      if (isNewLine()) {
        rollbackTo(declarationMarker);
        return false;
      }
    }

    // A name ending in "filter" (for example "-ms-filter") has its value parsed with different
    // term-list flags further down. An interpolated name cancels this, because its full text is
    // not known.
    boolean filterProperty = getTokenType() == CssElementTypes.CSS_IDENT && getTokenText().endsWith("filter");
    if (parseIdentOrInterpolation()) {
      if (parseInterpolationAfterIdent()) {
        filterProperty = false;
      }

      if (!colonWasBefore) {
        // Without a prefix colon, a colon followed by whitespace on the same line is required.
        // "a:hover" has no space after its colon, so with couldBeSelector it is rolled back and
        // parsed as a selector. Media expressions pass false and continue without a colon.
        if (isNewLine() || !currentTokenIn(SASSTokenTypes.COLON) || !SASSTokenTypes.WHITESPACE_TOKENS.contains(rawLookup(1))) {
          if (couldBeSelector) {
            rollbackTo(declarationMarker);
            return false;
          }
        } else {
          advance();
        }
      }

      // The value is attempted unless a value is required and the line already ended. When no
      // value is required, a bare "font:" still becomes a DECLARATION with no terms, which
      // parsePropertyRuleset relies on.
      if (!(requirePropertyValue && isNewLine()) && !eof()) {
        if (filterProperty) {
          if (parseTermList(false, false) && !isNewLine() && !eof()) {
            // Anything still left on the line after the terms must be !important in line-oriented
            // mode. Otherwise an !important is only consumed if present.
            if (requireNewLineAfterDeclaration) {
              expect(SASSTokenTypes.IMPORTANT, "unexpected term");
            }
            else if (currentTokenIn(SASSTokenTypes.IMPORTANT)) {
              advance();
            }
          }
        } else if (parseTermList()) {
          if (!isNewLine() && !eof()) {
            if (requireNewLineAfterDeclaration) {
              expect(SASSTokenTypes.IMPORTANT, "unexpected term");
            }
            else if (currentTokenIn(SASSTokenTypes.IMPORTANT)) {
              advance();
            }
          }
        } else if (requirePropertyValue) {
          // When a value is required but no term list parses, the rest of the value is wrapped as
          // an error TERM_LIST so the declaration keeps its expected shape.
          final PsiBuilder.Marker termListMarker = mark();
          error("value expected");
          while (!isTermListFinished()) {
            advance();
          }
          done(termListMarker, SASSElementTypes.TERM_LIST);
        }

        done(declarationMarker, SASSElementTypes.DECLARATION);

        if (requireNewLineAfterDeclaration) {
          expectEolOrEof();
        }

        return true;
      }

      error(CssBundle.message("expected", "property value"));
    }

    rollbackTo(declarationMarker);
    return false;
  }

  @Override
  protected boolean selectorsCouldBeInANewLine() {
    return false;
  }

  @Override
  protected boolean parseMediaExpression() {
    boolean result = false;
    if (getTokenType() == CssElementTypes.CSS_LPAREN) {
      final PsiBuilder.Marker mediaExpression = mark();
      expect(CssElementTypes.CSS_LPAREN, "'('");
      // Takes the declaration form when the parenthesis is empty, or when an identifier is
      // directly followed by ":" or ")". Anything else, such as an interpolated or computed
      // condition, goes through parseCustomMediaExpression.
      result = isTermListFinished()
                      || isIdent() && (lookAhead(1) == CssElementTypes.CSS_COLON || lookAhead(1) == CssElementTypes.CSS_RPAREN) //rollback for case (max-width:800px) and similar
                        ? parseDeclaration(false, false, false, false)
                        : parseCustomMediaExpression();
      parseRightParenthesis();

      done(mediaExpression, CssElementTypes.CSS_MEDIA_EXPRESSION);
    }
    return result;
  }

  private boolean parseCustomMediaExpression() {
    // Parses "term" or "term: term" up to the closing parenthesis. Once a colon is seen, a second
    // term list is required.
    if (parseTermList(true, CssElementTypes.CSS_COLON, CssElementTypes.CSS_RPAREN)) {
      if (getTokenType() == CssElementTypes.CSS_COLON) {
        addSingleToken();
        if (!parseTermList(true, CssElementTypes.CSS_RPAREN)) {
          error(CssBundle.message("expected", "term"));
        }
      }
      return true;
    }
    return false;
  }

  @Override
  protected boolean isInterpolation() {
    return currentTokenIn(SASSTokenTypes.INTERPOLATION_PREFIX);
  }

  @Override
  protected boolean isIdSelectorStart() {
    // Also treats "#" directly followed by an interpolation prefix as the start of an id selector,
    // so an interpolated id name is recognized.
    return super.isIdSelectorStart() || currentTokenIn(SASSTokenTypes.HASH_SIGN) && rawLookup(1) == SASSTokenTypes.INTERPOLATION_PREFIX;
  }

  @Override
  protected boolean isTermListFinished() {
    // Term lists stop at !default and !global so that parseVariableDeclaration can consume these
    // flags itself.
    return currentTokenIn(SASSTokenTypes.DEFAULT, SASSTokenTypes.GLOBAL) || super.isTermListFinished();
  }

  private void parseFunctionBody(int parentIndent) {
    if (mySkipFunctionBody) {
      // In normal parsing mode, the deeper lines are stored as one lazy FUNCTION_BODY node for
      // later reparsing through parseRoot.
      skipBlock(parentIndent, SASSElementTypes.FUNCTION_BODY);
    } else {
      // Set to true before the loop so that blocks of control directives inside this body are
      // again collapsed lazily. Only one level is parsed per pass.
      mySkipFunctionBody = true;
      while (!eof() && getCurrentIndent() > parentIndent) {
        // A function body may hold only variable declarations, control directives and @return. Any
        // other line is consumed to its end and marked as one error.
        if (!parseVariableDeclaration() && !parseControlDirectives(false) && !parseReturnStatement()) {
          final PsiBuilder.Marker errorMarker = mark();
          advance();
          advanceUntilEol();
          errorMarker.error("functions can only contain variable declarations and control directives");
        }
      }
      // In a reparse the parent indent is one less than the first line's, so the loop stops only
      // at a shallower line. Whatever remains in the lazy chunk is reported.
      if (!eof()) {
        errorUntilEof("Unexpected token");
      }
      mySkipFunctionBody = false;
    }
  }

  protected void parseDeclarationBlock(int parentIndent) {
    if (mySkipDeclarationBlock) {
      skipBlock(parentIndent, SASSElementTypes.DECLARATION_BLOCK);
    } else {
      mySkipDeclarationBlock = true;
      // Passing -1 makes every indent count as inside, so the whole lazy chunk is consumed in this
      // pass.
      parseRootDeclarationBlock(-1);
      if (!eof()) {
        errorUntilEof("Unexpected token");
      }
      mySkipDeclarationBlock = false;
    }
  }

  @SuppressWarnings("ConstantConditions")
  private void skipBlock(int parentIndent, @NotNull ILazyParseableElementType elementType) {
    final PsiBuilder.Marker declarationBlockMarker = mark();
    if (!eof() && parentIndent < getCurrentIndent()) {
      while (!eof() && parentIndent < getCurrentIndent()) {
        advance();
      }
      collapse(declarationBlockMarker, elementType);
      declarationBlockMarker.setCustomEdgeTokenBinders(COMMENTS_AND_INDENT_BEFORE_BINDER, WHITE_SPACES_AFTER_BINDER);
    } else {
      drop(declarationBlockMarker);
    }
  }

  private void parseRootDeclarationBlock(int parentIndent) {
    // Each iteration parses one statement. First parseSmthInBlock is tried; if it fails, the
    // attempt is undone and a keyframe ruleset is tried. If that also fails, parseSmthInBlock runs
    // again so that its error and its consumption of one token are kept, which guarantees
    // progress.
    while (!eof() && getCurrentIndent() > parentIndent) {
      PsiBuilder.Marker toRollback = mark(true);
      if (parseSmthInBlock(parentIndent)){
        drop(toRollback);
      } else {
        rollbackTo(toRollback);
        toRollback = mark(true);
        if (!parseKeyframesRuleset(parentIndent)) {
          rollbackTo(toRollback);
          parseSmthInBlock(parentIndent);
        } else {
          drop(toRollback);
        }
      }
    }
  }

  private boolean parseSmthInBlock(int parentIndent) {
    // When no statement matches, a bare variable is reported as unexpected, and otherwise exactly
    // one token is consumed as an error. Either way false is returned so that
    // parseRootDeclarationBlock can retry with other parsers.
    if (!parseStyleDeclarations(parentIndent) && !parseSassConstructionsDeclarations()) {
      if (parseVariable()) {
        error("Unexpected variable");
      }
      else {
        final PsiBuilder.Marker errorMarker = mark();
        advance();
        errorMarker.error("Unexpected token");
      }
      return false;
    }
    return true;
  }

  private boolean parseSassConstructionsDeclarations() {
    // Sass-specific statements in priority order. Variable declarations come first, and @import is
    // given not/only/and as its media-query keywords.
    return parseVariableDeclaration() || parseMixin() || parseControlDirectives(true) || parseFunctionDeclaration() ||
           parseInclude() || parseImport(SASSTokenTypes.NOT, SASSTokenTypes.ONLY, SASSTokenTypes.AND) || parseContent();
  }

  private boolean parseStyleDeclarations(int parentIndent) {
    // Order matters here: nested property rulesets are tried before plain declarations, and
    // declarations before rulesets. Since parseDeclaration rolls back on "a:hover", such lines
    // reach parseRuleset.
    return parseNamespaceList(parentIndent) || parseCharset() || parsePropertyRuleset() ||
           parseDeclaration(true, true, true) || parseRuleset(parentIndent) ||
           parsePage() || parseDocument() || parseRegion() ||
           parseKeyframes() || parseSupports() || parseFontFace() || parseViewPort() || parseExtend() || parseAtRoot() || parsePageMarginRules() ||
           parseRulesetMedia();
  }

  private boolean parseSupports() {
    if (getTokenType() == CssElementTypes.CSS_SUPPORTS_SYM) {
      // The indent of the @supports line bounds its nested block. A missing condition is reported,
      // but the block is still parsed.
      final int indent = getCurrentIndent();
      final PsiBuilder.Marker supports = mark();
      advance();
      if (!parseSupportsCondition()) {
        errorUntilEol(CssBundle.message("expected", "@supports condition"));
      }
      parseDeclarationBlock(indent);
      done(supports, CssElementTypes.CSS_SUPPORTS);
      return true;
    }
    return false;
  }

  private boolean parseSupportsCondition() {
    // The outer rollback marker becomes a list node only if a connective follows. For example,
    // "(a: b) and (c: d)" yields CSS_SUPPORTS_CONDITION_AND_LIST, while a single group or a
    // negation yields one CSS_SUPPORTS_CONDITION.
    final PsiBuilder.Marker conditionList = mark(true);
    final PsiBuilder.Marker condition = mark();
    if (parseSupportsNegation()) {
      done(condition, CssElementTypes.CSS_SUPPORTS_CONDITION);
      drop(conditionList);
      return true;
    }
    else if (parseSupportsConditionsInParens()) {
      // The list kind is chosen from the first connective. An identifier that is neither "and" nor
      // "or" produces the unknown-list kind.
      if (currentTokenIn(POSSIBLE_IDENTIFIERS)) {
        final IElementType listType;
        if (currentTokenIn(SASSTokenTypes.AND)) {
          listType = CssElementTypes.CSS_SUPPORTS_CONDITION_AND_LIST;
          parseSupportsMultiConditions(SASSTokenTypes.AND, "and");
        } else if (currentTokenIn(SASSTokenTypes.OR)){
          listType = CssElementTypes.CSS_SUPPORTS_CONDITION_OR_LIST;
          parseSupportsMultiConditions(SASSTokenTypes.OR, "or");
        } else {
          listType = CssElementTypes.CSS_SUPPORTS_CONDITION_UNKNOWN_LIST;
          parseSupportsMultiConditions(null, "and' or 'or");
        }
        drop(condition);
        done(conditionList, listType);
      } else {
        done(condition, CssElementTypes.CSS_SUPPORTS_CONDITION);
        drop(conditionList);
      }
      return true;
    }
    rollbackTo(conditionList);
    return false;
  }

  private void parseSupportsMultiConditions(@Nullable IElementType expectedElementType, @NotNull String errorMessage) {
    // Continues while a connective or identifier follows on the same line. A connective that
    // differs from the expected one is marked as an error: in "(a) and (b) or (c)", the "or" is
    // reported as expecting 'and'. A missing parenthesized group ends the list after an error.
    while (currentTokenIn(SASSTokenTypes.IDENTIFIER) && !isNewLine() || (currentTokenIn(SASSTokenTypes.OR, SASSTokenTypes.AND))) {
      if (!currentTokenIn(expectedElementType)) {
        final PsiBuilder.Marker error = mark();
        advance();
        error.error(CssBundle.message("expected", '\''+errorMessage+'\''));
      } else {
        advance();
      }
      if (!parseSupportsConditionsInParens()) {
        errorUntilEol(CssBundle.message("expected", "(@supports condition)"));
        break;
      }
    }
  }

  private boolean parseSupportsNegation() {
    if (currentTokenIn(SASSTokenTypes.NOT)) {
      // After "not", a parenthesized condition is required. If it is missing, an error is reported
      // but true is still returned, since the negation was recognized.
      advance();
      if (!parseSupportsConditionsInParens()) {
        errorUntilEol(CssBundle.message("expected", "(@supports condition)"));
      }
      return true;
    }
    return false;
  }

  private boolean parseSupportsConditionsInParens() {
    if (parseSupportsGeneralEnclosed()) {
      return true;
    }
    else if (getTokenType() == CssElementTypes.CSS_LPAREN) {
      advance();
      // Inside parentheses, either a nested condition or a declaration is accepted. The
      // declaration needs no value and no end of line, and is not treated as a possible selector.
      if (!parseSupportsCondition() && !parseDeclaration(true, false, false)) {
        errorUntil(TokenSet.create(CssElementTypes.CSS_RPAREN), CssBundle.message("expected", "@supports condition"));
      }
      parseRightParenthesis();
      return true;
    }
    return false;
  }

  private boolean parseSupportsGeneralEnclosed() {
    final IElementType initialToken = getTokenType();
    if (initialToken == SASSTokenTypes.FUNCTION_TOKEN || initialToken == CssElementTypes.CSS_LPAREN) {
      final PsiBuilder.Marker markerToRollback = mark(true);
      advance();
      final String tokenText = getTokenText();
      // Accepts only an opening token followed by the identifier "any" or "unused"
      // (case-insensitive) and a closing parenthesis. Any other content is rolled back so that the
      // parenthesized-condition path can try it.
      if (currentTokenIn(SASSTokenTypes.IDENTIFIER) && ("any".equalsIgnoreCase(tokenText) || "unused".equalsIgnoreCase(tokenText))) {
        advance();
        parseRightParenthesis();
        drop(markerToRollback);
        return true;
      }
      rollbackTo(markerToRollback);
    }
    return false;
  }

  private boolean parseReturnStatement() {
    if (getTokenType() == SASSTokenTypes.RETURN) {
      final PsiBuilder.Marker returnStatement = mark();
      advance();
      // The returned value is optional: no error is reported when it is missing.
      parseVariableValue(true);
      done(returnStatement, SASSElementTypes.RETURN_STATEMENT);
      return true;
    }
    return false;
  }

  private boolean parseContent() {
    if (getTokenType() == SASSTokenTypes.CONTENT) {
      final PsiBuilder.Marker atRule = mark();
      advance();
      done(atRule, SASSElementTypes.CONTENT_STATEMENT);
      expectEolOrEof();
      return true;
    }
    return false;
  }

  private boolean parseNamespaceList(int parentIndent) {
    final PsiBuilder.Marker namespaceList = mark();
    boolean result = false;
    // Namespace lines are gathered only when starting on a new line, and only while they stay
    // deeper than the parent. A CSS_NAMESPACE_LIST is made only if at least one was found.
    if (isNewLine()) {
      while (parentIndent < getCurrentIndent() && parseNamespace()) {
        result = true;
      }
    }
    if (result) {
      done(namespaceList, CssElementTypes.CSS_NAMESPACE_LIST);
    }
    else {
      drop(namespaceList);
    }
    return result;
  }

  private boolean parseExtend() {
    if (getTokenType() == SASSTokenTypes.EXTEND_TOKEN) {
      final PsiBuilder.Marker marker = mark();
      advance();
      if (!parseSelectorList(getCurrentIndent(), false)) {
        error("Selector expected");
      }
      // An optional flag token, taken from the SCSS token types, may follow the selector on the
      // same line.
      if (!isNewLine() && currentTokenIn(SCSSTokenTypes.OPTIONAL)) {
        addToken();
      }
      done(marker, SASSElementTypes.EXTEND);
      expectEolOrEof();
      return true;
    }
    return false;
  }

  private boolean parseAtRoot() {
    if (getTokenType() == SASSTokenTypes.AT_ROOT_TOKEN) {
      final int indent = getCurrentIndent();
      final PsiBuilder.Marker atRoot = mark();
      advance();
      // For the parenthesized query form, the query name must be "with" or "without". Any other
      // identifier is still consumed but marked. After ":" all following identifiers form the
      // query value, and ")" is expected on the same line.
      if (currentTokenIn(CssElementTypes.CSS_LPAREN)) {
        addToken();
        final PsiBuilder.Marker atRootQuery = mark();
        if (isIdent()) {
          final String text = getTokenText();
          final PsiBuilder.Marker possibleError = mark();
          addIdentOrError();
          if (!"without".equals(text) && !"with".equals(text)) {
            possibleError.error(CssBundle.message("expected", "with/without query"));
          } else {
            possibleError.drop();
          }
          if (!isNewLine() && currentTokenIn(CssElementTypes.CSS_COLON)) {
            addToken();
            final PsiBuilder.Marker queryValue = mark();
            while (isIdent()) {
              addIdentOrError();
            }
            done(queryValue, SASSElementTypes.AT_ROOT_QUERY_VALUE);
          } else {
            errorUntilEol(CssBundle.message("expected", "':'"));
          }
        }
        else {
          error(CssBundle.message("expected", "with/without query"));
        }
        done(atRootQuery, SASSElementTypes.AT_ROOT_QUERY);
        if (!isNewLine() && currentTokenIn(CssElementTypes.CSS_RPAREN)) {
          addToken();
        }
        else {
          errorUntilEol(CssBundle.message("expected", "')'"));
        }
        expectEolOrEof();
      }
      else if (!isNewLine()) {
        // Without a query, an inline selector on the same line is optional and is reported only if
        // something is present but fails to parse.
        if (!parseSelectorList(getCurrentIndent())) {
          error("Selector expected");
          expectEolOrEof();
        }
      }
      parseDeclarationBlock(indent);
      done(atRoot, SASSElementTypes.AT_ROOT);
      expectEolOrEof();
      return true;
    }
    return false;
  }

  @Override
  protected boolean parseArgument() {
    // Declaration-side arguments accept "$name", "$rest..." and "$name: default". The default
    // value stops at a comma so the next argument can start.
    final PsiBuilder.Marker declaration = mark();
    if (parseVariable()) {
      parseThreeDots();
      if (currentTokenIn(SASSTokenTypes.COLON)) {
        advance();
        if (!parseVariableValue(true, CssElementTypes.CSS_COMMA)) {
          error("variable value expected");
        }
      }
      done(declaration, SASSElementTypes.VARIABLE_DECLARATION);
      return true;
    }
    drop(declaration);
    return false;
  }

  private boolean parseFunction() {
    // Requires a function token immediately followed by "(".
    if (getTokenType() == CssElementTypes.CSS_FUNCTION_TOKEN && lookAhead(1) == CssElementTypes.CSS_LPAREN) {
      // Vendor prefixes are stripped before comparing names, so "-webkit-calc(" also reaches
      // SassMathParser. Both tokens are skipped and no CSS_FUNCTION node is created for calc.
      final String functionName = CssPropertyUtil.getElementNameWithoutVendorPrefix(StringUtil.notNullize(getTokenText()));
      if (functionName.equalsIgnoreCase("calc")) {
        advance();
        advance();
        final boolean result = mySassMathParser.parse();
        parseRightParenthesis();
        return result;
      }

      final PsiBuilder.Marker functionInvocationMarker = mark();
      advance();

      final PsiBuilder.Marker beforeParenthesis = mark(true);
      expect(CssElementTypes.CSS_LPAREN, "'(' expected");

      // The legacy "alpha(opacity=50)" form is matched on the exact lowercase name and parsed as
      // "opacity", "=", and a term list. Any other content rolls back to before "(" so that
      // parseParameterList sees the parenthesis itself.
      if ("alpha".equals(functionName) && "opacity".equals(getTokenText())) {
        advance();
        expect(CssElementTypes.CSS_EQ, "'=' expected");
        parseTermList();
        parseRightParenthesis();
        drop(beforeParenthesis);
      }
      else {
        rollbackTo(beforeParenthesis);
        if (!parseParameterList()) {
          error("'(' expected");
          // If the parameter list fails and the line has already ended, both errors are reported
          // and the node is closed, but false is returned.
          if (isNewLine()) {
            error("')' expected");
            done(functionInvocationMarker, CssElementTypes.CSS_FUNCTION);
            return false;
          }
        }

      }

      done(functionInvocationMarker, CssElementTypes.CSS_FUNCTION);
      return true;
    }
    return false;
  }

  @Override
  protected boolean parseMap() {
    if (getTokenType() == CssElementTypes.CSS_LPAREN) {
      // Rolled back unless the first entry has "key: value" shape. For example, "(a, b)" stops at
      // the comma without a colon, so it is left for parseParenthesis.
      final PsiBuilder.Marker possibleMap = mark(true);
      advance();
      if (parseMapEntry()) {
        // Entries are comma-separated on one line. A trailing comma is allowed because
        // parseMapEntry returns false on ")".
        while (!isNewLine() && currentTokenIn(CssElementTypes.CSS_COMMA)) {
          addSingleToken();
          if (isNewLine() || !parseMapEntry()) {
            break;
          }
        }
        if (isNewLine()) {
          error(CssBundle.message("expected", "')'"));
        } else {
          parseRightParenthesis();
        }
        done(possibleMap, SASSElementTypes.MAP);
        return true;
      }
      rollbackTo(possibleMap);
    }
    return false;
  }

  private boolean parseMapEntry() {
    if (getTokenType() == CssElementTypes.CSS_RPAREN) {
      return false;
    }
    final PsiBuilder.Marker mapEntry = createCompositeElement();
    // The key stops at a colon or comma. Without a colon the entry fails and its marker is
    // dropped.
    if (parseTermList(true, CssElementTypes.CSS_COLON, CssElementTypes.CSS_COMMA)) {
      if (getTokenType() == CssElementTypes.CSS_COLON) {
        addSingleToken();
        if (!parseTermList(true, CssElementTypes.CSS_COMMA)) {
          error(CssBundle.message("expected", "term"));
        }
        mapEntry.done(SASSElementTypes.MAP_ENTRY);
        return true;
      } else {
        error(CssBundle.message("expected", "':'"));
      }
    }
    drop(mapEntry);
    return false;
  }

  @Override
  protected boolean parseParameter() {
    // Call arguments take three forms. "$x: value" becomes a keyword argument whose value stops at
    // a comma.
    if (getTokenType() == SASSTokenTypes.VARIABLE && lookAhead(1) == SASSTokenTypes.COLON) {
      final PsiBuilder.Marker declarationMarker = mark();
      parseVariable();
      parseThreeDots();
      if (currentTokenIn(SASSTokenTypes.COLON)) {
        advance();
        parseVariableValue(true, CssElementTypes.CSS_COMMA);
      }
      done(declarationMarker, SASSElementTypes.VARIABLE_DECLARATION);
      return true;
    }
    // A variable directly followed by a period (no whitespace, since rawLookup is raw) is treated
    // as a "$list..." spread and wrapped as a single term.
    if (getTokenType() == SASSTokenTypes.VARIABLE && rawLookup(1) == CssElementTypes.CSS_PERIOD) {
      final PsiBuilder.Marker term = mark();
      parseVariable();
      parseThreeDots();
      done(term, CssElementTypes.CSS_TERM);
      return true;
    }

    // Otherwise a plain, non-strict value up to the next comma.
    return parseVariableValue(false, CssElementTypes.CSS_COMMA);
  }

  private boolean parseMixin() {
    // Both @mixin and the "=" shorthand start a mixin. The body is parsed only when a name was
    // found.
    if (currentTokenIn(SASSTokenTypes.MIXIN, SASSTokenTypes.EQUALS)) {
      int indent = getCurrentIndent();
      final PsiBuilder.Marker marker = mark();
      advance();
      if (currentTokenIn(SASSTokenTypes.IDENTIFIER, SASSTokenTypes.FUNCTION_TOKEN)) {
        advance();
        if (!isNewLine()) {
          parseArgumentList();
        }
        expectEolOrEof();
        parseDeclarationBlock(indent);
      }
      else {
        error("mixin name expected");
      }
      done(marker, SASSElementTypes.MIXIN);
      return true;
    }
    return false;
  }

  private boolean parseFunctionDeclaration() {
    if (getTokenType() == SASSTokenTypes.FUNCTION_KEYWORD) {
      int indent = getCurrentIndent();
      final PsiBuilder.Marker marker = mark();
      advance();
      // Only the "name(" token form gets an argument list and a body. A plain identifier name gets
      // only an expected "(" and no body.
      if (getTokenType() == SASSTokenTypes.FUNCTION_TOKEN) {
        advance();
        if (!parseArgumentList()) {
          error("function arguments expected");
        }
        expectEolOrEof();
        parseFunctionBody(indent);
      } else if (parseIdent()) {
        expect(CssElementTypes.CSS_LPAREN, "'(' expected");
      } else {
        error("function name expected");
      }
      done(marker, SASSElementTypes.FUNCTION_DECLARATION);
      return true;
    }

    return false;
  }

  @Override
  protected void parseRoot(IElementType root) {
    // Reparse of a lazy declaration block. The indent is recalculated and the parent is set one
    // below it, so the first line counts as inside. Clearing the flag makes parseDeclarationBlock
    // parse this level instead of collapsing it.
    if (root == SASSElementTypes.DECLARATION_BLOCK) {
      final PsiBuilder.Marker declarationBlockMarker = mark();
      recalculateCurrentIndent();
      mySkipDeclarationBlock = false;
      parseDeclarationBlock(getCurrentIndent() - 1);
      done(declarationBlockMarker, SASSElementTypes.DECLARATION_BLOCK);
    }
    else if (root == SASSElementTypes.FUNCTION_BODY) {
      final PsiBuilder.Marker functionBodyMarker = mark();
      recalculateCurrentIndent();
      mySkipFunctionBody = false;
      parseFunctionBody(getCurrentIndent() - 1);
      done(functionBodyMarker, SASSElementTypes.FUNCTION_BODY);
    }
    else {
      // Full-file parse: nested blocks are left lazy for later reparsing.
      mySkipDeclarationBlock = true;
      final PsiBuilder.Marker rootMarker = mark();
      // A null first token means the file holds only whitespace and comments. This decides which
      // left binder the stylesheet node uses below.
      boolean hasCommentsAndWhitespacesOnly = getTokenType() == null;

      final PsiBuilder.Marker stylesheetMarker = mark();

      parseCharset();
      final PsiBuilder.Marker rulesetListMarker = mark();

      parseRootDeclarationBlock(getCurrentIndent() - 1);

      done(rulesetListMarker, CssElementTypes.CSS_RULESET_LIST);
      rulesetListMarker.setCustomEdgeTokenBinders(COMMENTS_BEFORE_BINDER, null);

      // When the requested root is STYLESHEET itself, the outer marker becomes the stylesheet.
      // Otherwise a STYLESHEET node is nested inside the requested root type.
      if (root == SASSElementTypes.STYLESHEET) {
        drop(stylesheetMarker);
        collapse(rootMarker, root);
      }
      else {
        collapse(stylesheetMarker, SASSElementTypes.STYLESHEET);
        final WhitespacesAndCommentsBinder leftBinder = hasCommentsAndWhitespacesOnly ? WhitespacesBinders.DEFAULT_LEFT_BINDER
                                                                                      : WhitespacesBinders.GREEDY_LEFT_BINDER;
        stylesheetMarker.setCustomEdgeTokenBinders(leftBinder, WhitespacesBinders.GREEDY_RIGHT_BINDER);
        done(rootMarker, root);
      }
    }
  }

  @Override
  protected IElementType getIndentElementType() {
    return SASSTokenTypes.INDENT;
  }

  @Override
  protected IElementType getEolElementType() {
    return SASSTokenTypes.EOL;
  }

  private boolean parseCharset() {
    if (getTokenType() != CssElementTypes.CSS_CHARSET_SYM) {
      return false;
    }
    PsiBuilder.Marker charset = mark();
    advance();
    parseString(true);
    // Everything after the charset string on the same line is marked token by token.
    while (!eof() && !isNewLine()) {
      error("end of line expected");
      advance();
    }
    done(charset, CssElementTypes.CSS_CHARSET);
    return true;
  }

  protected boolean parseExpression() {
    // Starting from the last index means the loosest, logical operators are parsed first, with
    // tighter levels below them.
    return OperationParserHelper.callParsingBinaryOperation(this, OPERATOR_PRIORITY.length - 1);
  }

  @Override
  protected TokenSet getComments() {
    return SASSTokenTypes.COMMENTS;
  }

  @Override
  protected boolean ruleCouldContainBraces() {
    return false;
  }

  @Override
  protected PreprocessorTokenTypeProvider getTokenTypeProvider() {
    return SassTokenTypeProvider.getInstance();
  }

  private boolean parseVariable() {
    if (getTokenType() == SASSTokenTypes.VARIABLE) {
      final PsiBuilder.Marker marker = mark();
      advance();
      done(marker, SASSElementTypes.VARIABLE);
      return true;
    }
    return false;
  }

  public boolean parseInterpolationAfterIdent() {
    // Runs only when the next token is glued to the previous one and belongs to
    // TOKENS_AFTER_INTERPOLATION_OR_IDENT. It then consumes interpolations, identifiers and tokens
    // from that set until whitespace, the end of the line, or another kind of token.
    if (!eof() && !isNewLine() && !hasWhitespaceBefore() && currentTokenIn(SASSTokenTypes.TOKENS_AFTER_INTERPOLATION_OR_IDENT)) {
      while (!eof() && !isNewLine() && !hasWhitespaceBefore()) {
        if (parseInterpolation() || parseIdent()) {
          continue;
        }
        if (!currentTokenIn(SASSTokenTypes.TOKENS_AFTER_INTERPOLATION_OR_IDENT)) {
          break;
        }
        advance();
      }
      return true;
    }
    return false;
  }

  private void parseThreeDots() {
    // All three periods must be adjacent raw tokens, so "$args..." matches but spaced periods do
    // not.
    if (getTokenType() == CssElementTypes.CSS_PERIOD &&
        rawLookup(1) == CssElementTypes.CSS_PERIOD &&
        rawLookup(2) == CssElementTypes.CSS_PERIOD) {
      advance();
      advance();
      advance();
    }
  }

  private boolean parseControlDirectives(boolean withDeclarations) {
    // withDeclarations decides what nested blocks may contain. Style contexts pass true, so blocks
    // go through parseDeclarationBlock. Function bodies pass false, so blocks go through
    // parseFunctionBody.
    return parseIf(withDeclarations) || parseEach(withDeclarations) || parseWhile(withDeclarations) || parseFor(withDeclarations) || parseWarn() || parseDebug();
  }

  private boolean parseIf(boolean withDeclarations) {
    if (currentTokenIn(SASSTokenTypes.IF)) {
      final PsiBuilder.Marker ifStatement = mark();
      parseSingleIfTokens(withDeclarations, getCurrentIndent());
      // Each @else must start a new line. Its indent is taken before advancing and bounds a plain
      // else block.
      while (isNewLine() && currentTokenIn(SASSTokenTypes.ELSE)) {
        int indentBeforeElse = getCurrentIndent();
        advance();
        int indent = getCurrentIndent();
        // A line end after @else starts a plain else block, while a following "if" starts an
        // else-if. Anything else is reported up to the line end, and the loop checks the next
        // line.
        if (isNewLine()) {
          parseInnerBlock(indentBeforeElse, withDeclarations);
        }
        else if (currentTokenIn(SASSTokenTypes.IF)) {
          parseSingleIfTokens(withDeclarations, indent);
        }
        else {
          errorUntilEol("if statement or new line expected");
          continue;
        }
      }
      done(ifStatement, SASSElementTypes.IF_STATEMENT);
      return true;
    }
    return false;
  }

  private void parseSingleIfTokens(boolean withDeclarations, int indent) {
    // Skips the "if" keyword token. A missing condition on the same line is reported, and the
    // block is still parsed.
    advance();
    if (isNewLine() || !parseExpression()) {
      errorUntilEol(CssBundle.message("expected", "condition"));
    }
    expectEolOrEof();
    parseInnerBlock(indent, withDeclarations);
  }

  private boolean parseEach(boolean withDeclarations) {
    if (currentTokenIn(SASSTokenTypes.EACH)) {
      final int indent = getCurrentIndent();
      final PsiBuilder.Marker eachStatement = mark();
      advance();
      // Parses loop bindings such as "@each $k, $v in $map": comma-separated valueless variables,
      // the word "in" matched by text, then one or more comma-separated expressions.
      if (isNewLine() || !parseVariableDeclarationWithoutValue()) {
        errorUntilEol(CssBundle.message("expected", "variable"));
      }
      while (!isNewLine() && currentTokenIn(CssElementTypes.CSS_COMMA)) {
        addToken();
        if (isNewLine() || !parseVariableDeclarationWithoutValue()) {
          errorUntilEol(CssBundle.message("expected", "variable"));
          break;
        }
      }
      if (isNewLine() || !"in".equals(getTokenText())) {
        errorUntilEol(CssBundle.message("expected", "in"));
      } else {
        advance();
      }
      if (isNewLine() || !parseExpression()) {
        errorUntilEol(CssBundle.message("expected", "list"));
      }
      while (!isNewLine() && currentTokenIn(CssElementTypes.CSS_COMMA)) {
        advance();
        parseExpression();
      }
      expectEolOrEof();
      parseInnerBlock(indent, withDeclarations);
      done(eachStatement, SASSElementTypes.EACH_STATEMENT);
      return true;
    }
    return false;
  }

  private boolean parseWhile(boolean withDeclarations) {
    if (currentTokenIn(SASSTokenTypes.WHILE)) {
      final int indent = getCurrentIndent();
      final PsiBuilder.Marker whileStatement = mark();
      advance();
      if (isNewLine() || !parseExpression()) {
        errorUntilEol(CssBundle.message("expected", "condition"));
      }
      expectEolOrEof();
      parseInnerBlock(indent, withDeclarations);
      done(whileStatement, SASSElementTypes.WHILE_STATEMENT);
      return true;
    }
    return false;
  }

  private boolean parseFor(boolean withDeclarations) {
    if (currentTokenIn(SASSTokenTypes.FOR)) {
      final int indent = getCurrentIndent();
      final PsiBuilder.Marker forStatement = mark();
      advance();
      if (isNewLine() || !parseVariableDeclarationWithoutValue()) {
        errorUntilEol(CssBundle.message("expected", "variable"));
      }
      // Parses forms like "@for $i from 1 through 10". "from" and the "through"/"to" keywords are
      // matched by token text, and each error skips to the line end while parsing goes on.
      if (isNewLine() || !"from".equals(getTokenText())) {
        errorUntilEol(CssBundle.message("expected", "from"));
      } else {
        advance();
      }
      if (isNewLine() || !parseExpression()) {
        errorUntilEol(CssBundle.message("expected", "expression"));
      }
      final String tokenText = getTokenText();
      if (isNewLine() || (!"through".equals(tokenText) && !"to".equals(tokenText))) {
        errorUntilEol(CssBundle.message("expected", "through or to"));
      } else {
        advance();
      }
      if (isNewLine() || !parseExpression()) {
        errorUntilEol(CssBundle.message("expected", "expression"));
      }
      expectEolOrEof();
      parseInnerBlock(indent, withDeclarations);
      done(forStatement, SASSElementTypes.FOR_STATEMENT);
      return true;
    }
    return false;
  }

  private void parseInnerBlock(int parentIndent, boolean withDeclarations) {
    // Chooses the block parser so that control directives inside functions accept only
    // function-body statements.
    if (withDeclarations) {
      parseDeclarationBlock(parentIndent);
    } else {
      parseFunctionBody(parentIndent);
    }
  }

  private boolean parseDebug() {
    if (currentTokenIn(SASSTokenTypes.DEBUG)) {
      final PsiBuilder.Marker debugStatement = mark();
      advance();
      // Uses a non-strict value parse. If no subject is found, the rest of the line is reported.
      if (!parseVariableValue(false)) {
        errorUntilEol(CssBundle.message("expected", "subject"));
      }
      done(debugStatement, SASSElementTypes.DEBUG_STATEMENT);
      return true;
    }
    return false;
  }

  private boolean parseWarn() {
    if (currentTokenIn(SASSTokenTypes.WARN)) {
      final PsiBuilder.Marker warnStatement = mark();
      advance();
      if (!parseVariableValue(false)) {
        errorUntilEol(CssBundle.message("expected", "subject"));
      }
      done(warnStatement, SASSElementTypes.WARN_STATEMENT);
      return true;
    }
    return false;
  }

  @Override
  public boolean parseSimpleExpression() {
    boolean result = false;
    // A new line ends the operand: false is returned and nothing is consumed.
    if (!isNewLine()) {
      result = true;
      if (currentTokenIn(SCSSTokenTypes.INTERPOLATION_PREFIX)) {
        // An interpolation glued to a following operand, as in "#{$a}px", is wrapped together with
        // it in an SCSS_OPERATION. If whitespace or a line end follows, the interpolation stands
        // alone. If the glued operand fails, everything is rolled back and the later alternatives
        // parse the interpolation.
        PsiBuilder.Marker concatOperation = mark();
        if (parseInterpolation()) {
          if (eof() || isNewLine() || hasWhitespaceBefore()) {
            concatOperation.drop();
            return true;
          } else if (parseSimpleExpression()) {
            concatOperation.done(SCSSElementTypes.SCSS_OPERATION);
            return true;
          }
        }
        concatOperation.rollbackTo();
      }
      if (!parseFunction() && !parseMap() && !parseParenthesis() &&
          !parseVariable() && !parseNumber() && !parseCssExpression()) {
        if (parseIdentOrInterpolation()) {
          parseInterpolationAfterIdent();
        }
        else if (!currentTokenIn(CssElementTypes.CSS_UNICODE_RANGE, CssElementTypes.CSS_HASH, CssElementTypes.CSS_URL) &&
                !(allowImportantInTermList && currentTokenIn(CssElementTypes.CSS_IMPORTANT))) {
          if (!(parseString(true))) {
            result = false;
          }
        }
        else {
          advance();
        }
      }
    }
    return result;
  }

  @Override
  public TokenSet getWhitespaceTokenSet() {
    return SASSTokenTypes.WHITESPACE_TOKENS;
  }

  @Override
  public TokenSet getPrefixOperators() {
    // No unary operators are defined here, so both unary node types are null.
    return TokenSet.EMPTY;
  }

  @Override
  public TokenSet getPostfixOperators() {
    return TokenSet.EMPTY;
  }

  @Override
  public TokenSet[] getOperatorsByPriority() {
    return OPERATOR_PRIORITY;
  }

  @Nullable
  @Override
  public IElementType getPostfixExpressionElementType() {
    return null;
  }

  @Nullable
  @Override
  public IElementType getPrefixExpressionElementType() {
    return null;
  }

  @Override
  public IElementType[] getOperationElementTypes() {
    return OPERATOR_ELEMENT_TYPES;
  }

  @Override
  protected IElementType getMultiplyToken() {
    return SASSTokenTypes.MULTIPLY;
  }

  @Override
  protected IElementType getInterpolationPrefixToken() {
    return SASSTokenTypes.INTERPOLATION_PREFIX;
  }

  @Override
  protected IElementType getInterpolationSuffixToken() {
    return SASSTokenTypes.INTERPOLATION_SUFFIX;
  }

  public boolean isIdent() {
    return currentTokenIn(getPossibleIdentifiers());
  }

  public void advanceUntil(IElementType... types) {
    advanceUntil(TokenSet.create(types));
  }

  public boolean addIdentOrError() {
    if (parseIdentOrInterpolation()) {
      parseInterpolationAfterIdent();
      return true;
    }
    return false;
  }

  public boolean parseFunction(boolean strict) {
    return parseFunction();
  }

  public void addToken() {
    advance();
  }

  public void addSingleToken() {
    advance();
  }

  @NotNull
  public PsiBuilder.Marker createCompositeElement() {
    return mark();
  }
}
