// Plain stand-in for the host's CSS parser base: parses CSS into the CssElementTypes nodes, with the hooks a preprocessor syntax overrides.
package com.intellij.psi.css.impl.parsing;

import com.intellij.lang.ASTNode;
import com.intellij.lang.PsiBuilder;
import com.intellij.lang.WhitespacesAndCommentsBinder;
import com.intellij.lang.WhitespacesBinders;
import com.intellij.psi.css.CssBundle;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;

import java.util.function.BooleanSupplier;

import static com.intellij.psi.css.impl.CssElementTypes.*;

public abstract class CssParserBase implements CssParser {
  private static final TokenSet COMBINATORS = TokenSet.create(CSS_GT, CSS_PLUS, CSS_TILDA);
  private static final TokenSet ATTRIBUTE_OPERATORS =
    TokenSet.create(CSS_EQ, CSS_INCLUDES, CSS_DASHMATCH, CSS_BEGINS_WITH, CSS_ENDS_WITH, CSS_CONTAINS);

  /** Binds to a node the comments before it and the white space between them, not the white space before the first. */
  protected final WhitespacesAndCommentsBinder COMMENTS_BEFORE_BINDER = (tokens, atStreamEdge, text) -> {
    int i = 0;
    while (i < tokens.size() && !getComments().contains(tokens.get(i))) i++;
    return i;
  };

  private PsiBuilder myBuilder;

  @Override
  public ASTNode parse(IElementType root, PsiBuilder builder) {
    myBuilder = builder;
    parseRoot(root);
    return builder.getTreeBuilt();
  }

  public PsiBuilder getBuilder() {
    return myBuilder;
  }

  /** A file holds one lazily parsed stylesheet; a stylesheet, as root, its ruleset list. */
  protected void parseRoot(IElementType root) {
    PsiBuilder.Marker rootMarker = mark();
    if (root == CSS_STYLESHEET) {
      PsiBuilder.Marker list = mark();
      parseStatements(false, false);
      done(list, CSS_RULESET_LIST);
      list.setCustomEdgeTokenBinders(COMMENTS_BEFORE_BINDER, null);
    }
    else {
      boolean commentsOnly = eof();
      PsiBuilder.Marker stylesheet = mark();
      while (!eof()) advance();
      collapse(stylesheet, CSS_STYLESHEET);
      stylesheet.setCustomEdgeTokenBinders(commentsOnly ? WhitespacesBinders.DEFAULT_LEFT_BINDER : WhitespacesBinders.GREEDY_LEFT_BINDER,
                                           WhitespacesBinders.GREEDY_RIGHT_BINDER);
    }
    done(rootMarker, root);
  }

  /** Statements up to the closing brace (or the end of the text); inside keyframes, keyframe rulesets come first. */
  private void parseStatements(boolean inBraces, boolean keyframes) {
    while (!eof() && !(inBraces && getTokenType() == CSS_RBRACE)) {
      if (getTokenType() == CSS_SEMICOLON) {
        advance();
      }
      else if (!(keyframes && parseKeyframesRuleset(-1)) && !parseStatement()) {
        PsiBuilder.Marker error = mark();
        advance();
        error.error("Unexpected token");
      }
    }
  }

  /** One statement of a ruleset list or block: an at-rule, a nested property ruleset, a declaration or a ruleset. */
  protected boolean parseStatement() {
    return parseAtRule() || parsePropertyRuleset() || parseDeclaration() || parseRuleset(-1);
  }

  private boolean parseAtRule() {
    PreprocessorTokenTypeProvider keywords = getTokenTypeProvider();
    return parseCharset() || parseImport(keywords.getNotKeyword(), keywords.getOnlyKeyword(), keywords.getAndKeyword()) ||
           parseNamespace() || parseRulesetMedia() || parsePage() || parsePageMarginRules() || parseFontFace() || parseViewPort() ||
           parseKeyframes() || parseSupports() || parseDocument() || parseRegion() || parseUnknownAtRule();
  }

  /** A block in braces; parentIndent, the indent of its rule's line, matters to syntaxes that nest by indentation. */
  protected void parseDeclarationBlock(int parentIndent) {
    PsiBuilder.Marker block = mark();
    if (!expect(CSS_LBRACE, CssBundle.message("expected", "'{'"))) {
      drop(block);
      return;
    }
    parseStatements(true, false);
    expect(CSS_RBRACE, CssBundle.message("expected", "'}'"));
    done(block, CSS_DECLARATION_BLOCK);
  }

  /** Nested properties, which plain CSS does not have. */
  protected boolean parsePropertyRuleset() {
    return false;
  }

  /**
   * "name: value", with an optional !important; the ";" after it stays outside. With no white space after the colon
   * and no end after the value it rolls back, for it may be a selector, as in "a:hover {".
   */
  protected boolean parseDeclaration() {
    PsiBuilder.Marker declaration = mark();
    if (currentTokenIn(getMultiplyToken())) advance();
    boolean filter = isIdent() && getTokenText().endsWith("filter");
    if (!(isIdent() || isInterpolation()) || !addIdentOrError() || getTokenType() != CSS_COLON || isNewLine()) {
      rollbackTo(declaration);
      return false;
    }
    advance();
    boolean spaced = hasWhitespaceBefore();
    if (!(filter ? parseTermList(false, false) : parseTermList()) && !currentTokenIn(CSS_LBRACE)) {
      error(CssBundle.message("expected", "property value"));
    }
    if (getTokenType() == CSS_IMPORTANT) advance();
    if (!spaced && !eof() && !isNewLine() && !currentTokenIn(CSS_SEMICOLON, CSS_RBRACE, CSS_RPAREN)) {
      rollbackTo(declaration);
      return false;
    }
    done(declaration, CSS_DECLARATION);
    return true;
  }

  protected boolean parseRuleset(int parentIndent) {
    int indent = getCurrentIndent();
    PsiBuilder.Marker ruleset = mark();
    if (!parseSelectorList(parentIndent)) {
      drop(ruleset);
      return false;
    }
    parseDeclarationBlock(indent);
    done(ruleset, CSS_RULESET);
    return true;
  }

  // ---- selectors

  protected boolean parseSelectorList(int indent) {
    return parseSelectorList(indent, true);
  }

  /**
   * Selectors separated by commas; one after a comma may start a line indented deeper than indent. Without
   * combinators each selector is a single simple selector, as @extend takes it.
   */
  protected boolean parseSelectorList(int indent, boolean combinators) {
    PsiBuilder.Marker list = mark();
    if (!parseSelector(combinators)) {
      drop(list);
      return false;
    }
    while (comma()) {
      if (isNewLine() && getCurrentIndent() <= indent || !parseSelector(combinators)) {
        error(CssBundle.message("expected", "selector"));
        break;
      }
    }
    done(list, CSS_SELECTOR_LIST);
    return true;
  }

  private boolean parseSelector(boolean combinators) {
    PsiBuilder.Marker selector = mark();
    boolean parsed = false;
    do {
      boolean combinator = combinators && currentTokenIn(COMBINATORS);
      if (combinator) advance();
      if (!parseSimpleSelector() && !combinator) break;
      parsed = true;
    }
    while (combinators && !eof() && !(isNewLine() && !selectorsCouldBeInANewLine()));
    if (!parsed) {
      drop(selector);
      return false;
    }
    done(selector, CSS_SELECTOR);
    return true;
  }

  /** A tag, "*" or "&" and the suffixes glued to it (classes, ids, pseudo classes, attributes). */
  private boolean parseSimpleSelector() {
    PsiBuilder.Marker selector = mark();
    boolean parsed = true;
    if (currentTokenIn(getAmpersandTokenType())) {
      advance();
      parseIdentMergedToAmpersand();
    }
    else if (currentTokenIn(getMultiplyToken())) {
      advance();
    }
    else {
      parsed = (isIdent() || isInterpolation()) && addIdentOrError();
    }
    while ((!parsed || !hasWhitespaceBefore()) && !eof() && parseSelectorSuffix()) parsed = true;
    if (!parsed) {
      drop(selector);
      return false;
    }
    done(selector, CSS_SIMPLE_SELECTOR);
    return true;
  }

  /** The part of a name glued to "&", as in "&-item". */
  protected boolean parseIdentMergedToAmpersand() {
    return !hasWhitespaceBefore() && (isIdent() || isInterpolation()) && addIdentOrError();
  }

  protected boolean parseSelectorSuffix() {
    return parseClass() || parseIdSelector() || parsePseudo() || parseAttribute();
  }

  protected boolean parseClass() {
    if (getTokenType() != CSS_PERIOD) return false;
    PsiBuilder.Marker selector = mark();
    advance();
    addIdentOrError();
    done(selector, CSS_CLASS);
    return true;
  }

  protected boolean isIdSelectorStart() {
    return getTokenType() == CSS_HASH;
  }

  protected boolean parseIdSelector() {
    if (!isIdSelectorStart()) return false;
    PsiBuilder.Marker selector = mark();
    boolean hash = getTokenType() == CSS_HASH;
    advance();
    if (!hash) addIdentOrError();
    done(selector, CSS_ID_SELECTOR);
    return true;
  }

  /** ":name", "::name" or ":name(...)", whose argument is a selector list where it parses as one. */
  protected boolean parsePseudo() {
    if (getTokenType() != CSS_COLON) return false;
    PsiBuilder.Marker pseudo = mark();
    advance();
    if (getTokenType() == CSS_COLON) advance();
    if (getTokenType() == CSS_FUNCTION_TOKEN && lookAhead(1) == CSS_LPAREN) {
      advance();
      advance();
      PsiBuilder.Marker argument = mark(true);
      if (parseSelectorList(-1) && getTokenType() == CSS_RPAREN) {
        drop(argument);
      }
      else {
        rollbackTo(argument);
        parseRawArgument();
      }
      parseRightParenthesis();
    }
    else {
      addIdentOrError();
    }
    done(pseudo, CSS_PSEUDO_CLASS);
    return true;
  }

  protected boolean parseAttribute() {
    if (getTokenType() != CSS_LBRACKET) return false;
    PsiBuilder.Marker attribute = mark();
    advance();
    addIdentOrError();
    if (currentTokenIn(ATTRIBUTE_OPERATORS)) {
      advance();
      PsiBuilder.Marker value = mark();
      if (!parseString(false) && !parseNumber()) addIdentOrError();
      done(value, CSS_ATTRIBUTE_RSIDE);
    }
    parseIdent();
    expect(CSS_RBRACKET, CssBundle.message("expected", "']'"));
    done(attribute, CSS_ATTRIBUTE);
    return true;
  }

  // ---- names

  protected TokenSet getPossibleIdentifiers() {
    return TokenSet.create(CSS_IDENT);
  }

  protected boolean isIdent() {
    return currentTokenIn(getPossibleIdentifiers());
  }

  protected boolean parseIdent() {
    if (!isIdent()) return false;
    advance();
    return true;
  }

  protected boolean parseIdentOrInterpolation() {
    return parseIdent() || parseInterpolation();
  }

  /** An identifier (or interpolation) or, when none comes, an error. */
  protected boolean addIdentOrError() {
    if (parseIdentOrInterpolation()) return true;
    error(CssBundle.message("expected", "identifier"));
    return false;
  }

  protected boolean isInterpolation() {
    return currentTokenIn(getInterpolationPrefixToken());
  }

  /** "#{...}" in a name or value. */
  protected abstract boolean parseInterpolation();

  protected abstract IElementType getInterpolationPrefixToken();

  protected abstract IElementType getInterpolationSuffixToken();

  /** The parent selector "&". */
  protected abstract IElementType getAmpersandTokenType();

  protected IElementType getMultiplyToken() {
    return CSS_ASTERISK;
  }

  // ---- values

  protected boolean parseTermList() {
    return parseTermList(true);
  }

  /** Terms without operations, as IE's filter values want them. */
  protected boolean parseTermList(boolean strict, boolean withOperations) {
    return parseTermList(strict, withOperations, new IElementType[0]);
  }

  /** A value: terms and the separators "," "/" "="; a loose (not strict) one also takes tokens that are no term. */
  protected boolean parseTermList(boolean strict, IElementType... stopElements) {
    return parseTermList(strict, true, stopElements);
  }

  private boolean parseTermList(boolean strict, boolean withOperations, IElementType[] stopElements) {
    PsiBuilder.Marker list = mark();
    boolean parsed = false;
    while (!isTermListFinished() && !currentTokenIn(stopElements)) {
      PsiBuilder.Marker term = mark();
      if (withOperations ? parseExpression() : parseSimpleExpression()) {
        done(term, CSS_TERM);
        parsed = true;
        continue;
      }
      rollbackTo(term);
      boolean separator = currentTokenIn(OPERATORS);
      if (!separator && (strict || getTokenType() == CSS_IMPORTANT)) break;
      parsed |= !separator;
      advance();
    }
    if (!parsed) {
      rollbackTo(list);
      return false;
    }
    done(list, CSS_TERM_LIST);
    return true;
  }

  /** Whether the current token ends a value: the end of a declaration or parenthesis, or of the line in an indented syntax. */
  protected boolean isTermListFinished() {
    return eof() || isNewLine() || currentTokenIn(CSS_SEMICOLON, CSS_RPAREN, getInterpolationSuffixToken()) ||
           ruleCouldContainBraces() && currentTokenIn(CSS_LBRACE, CSS_RBRACE);
  }

  /** A term that may be an operation; plain CSS has none. */
  protected boolean parseExpression() {
    return parseSimpleExpression();
  }

  public boolean parseSimpleExpression() {
    if (parseCssExpression() || parseFunction(true) || parseNumber() || parseString(true)) return true;
    if (isIdent() || isInterpolation()) return addIdentOrError();
    if (!currentTokenIn(CSS_HASH, CSS_URL, CSS_UNICODE_RANGE)) return false;
    advance();
    return true;
  }

  /** A number with an optional sign and unit glued to it. */
  protected boolean parseNumber() {
    boolean sign = currentTokenIn(CSS_PLUS, CSS_MINUS) && rawLookup(1) == CSS_NUMBER;
    if (!sign && getTokenType() != CSS_NUMBER) return false;
    if (sign) advance();
    advance();
    if (!hasWhitespaceBefore() && currentTokenIn(CSS_IDENT, CSS_PERCENT)) advance();
    return true;
  }

  /** A string token, or the parts of a string left open by "#{" and its interpolations, in a CSS_STRING node when asElement. */
  protected boolean parseString(boolean asElement) {
    if (getTokenType() != CSS_STRING_TOKEN) return false;
    PsiBuilder.Marker string = mark();
    String quote = getTokenText().substring(0, 1);
    boolean open = getTokenText().length() == 1 || !getTokenText().endsWith(quote);
    advance();
    while (open && !hasWhitespaceBefore() && parseInterpolation()) {
      if (getTokenType() != CSS_STRING_TOKEN || hasWhitespaceBefore()) continue;
      open = !getTokenText().endsWith(quote);
      advance();
    }
    if (asElement) done(string, CSS_STRING);
    else drop(string);
    return true;
  }

  /** A url token, or a url( function, as the lexer gives a quoted url. */
  private boolean parseUri() {
    boolean function = getTokenType() == CSS_FUNCTION_TOKEN && "url".equalsIgnoreCase(getTokenText());
    if (getTokenType() != CSS_URL && !function) return false;
    PsiBuilder.Marker uri = mark();
    if (function) parseFunction(true);
    else advance();
    done(uri, CSS_URI);
    return true;
  }

  /** A function call with parameters or, when not strict, with any tokens up to its closing parenthesis as its argument. */
  public boolean parseFunction(boolean strict) {
    if (getTokenType() != CSS_FUNCTION_TOKEN || lookAhead(1) != CSS_LPAREN) return false;
    PsiBuilder.Marker function = mark();
    advance();
    if (strict) {
      parseParameterList();
    }
    else {
      advance();
      PsiBuilder.Marker argument = mark();
      parseRawArgument();
      done(argument, CSS_EXPRESSION_PARAMETER);
      parseRightParenthesis();
    }
    done(function, CSS_FUNCTION);
    return true;
  }

  /** IE's expression(...), whose argument is script. */
  protected boolean parseCssExpression() {
    return "expression".equalsIgnoreCase(getTokenText()) && parseFunction(false);
  }

  /** The tokens up to the parenthesis that closes the current one, interpolations parsed among them. */
  private void parseRawArgument() {
    int depth = 0;
    while (!eof() && !isNewLine() && (depth > 0 || getTokenType() != CSS_RPAREN)) {
      if (parseInterpolation()) continue;
      if (getTokenType() == CSS_LPAREN) depth++;
      else if (getTokenType() == CSS_RPAREN) depth--;
      advance();
    }
  }

  /** "(" parameters separated by commas ")"; false when no "(" comes. */
  protected boolean parseParameterList() {
    return parseParenthesizedList(this::parseParameter, "parameter");
  }

  protected boolean parseParameter() {
    return parseTermList(true, CSS_COMMA);
  }

  /** The arguments of a mixin or function declaration, as parseParameterList. */
  protected boolean parseArgumentList() {
    return parseParenthesizedList(this::parseArgument, "argument");
  }

  protected abstract boolean parseArgument();

  private boolean parseParenthesizedList(BooleanSupplier item, String name) {
    if (getTokenType() != CSS_LPAREN) return false;
    advance();
    while (!eof() && getTokenType() != CSS_RPAREN) {
      if (!item.getAsBoolean()) {
        error(CssBundle.message("expected", name));
        break;
      }
      if (getTokenType() != CSS_COMMA) break;
      advance();
    }
    parseRightParenthesis();
    return true;
  }

  /** A parenthesized value, as "(1 + 2)" or the list "(a, b)". */
  protected boolean parseParenthesis() {
    if (getTokenType() != CSS_LPAREN) return false;
    advance();
    parseTermList(true, CSS_RPAREN);
    parseRightParenthesis();
    return true;
  }

  /** A map "(key: value, ...)", which plain CSS does not have. */
  protected abstract boolean parseMap();

  protected boolean parseRightParenthesis() {
    return expect(CSS_RPAREN, CssBundle.message("expected", "')'"));
  }

  // ---- at-rules

  /** An at-rule with an optional prelude and a block; a prelude that has to be there is reported as expected when missing. */
  private boolean parseBlockRule(IElementType type, BooleanSupplier prelude, String expected) {
    int indent = getCurrentIndent();
    PsiBuilder.Marker rule = mark();
    advance();
    if (prelude != null && (isNewLine() || !prelude.getAsBoolean()) && expected != null) {
      error(CssBundle.message("expected", expected));
    }
    parseDeclarationBlock(indent);
    done(rule, type);
    return true;
  }

  private boolean parseCharset() {
    if (getTokenType() != CSS_CHARSET_SYM) return false;
    PsiBuilder.Marker charset = mark();
    advance();
    if (!parseString(true)) error(CssBundle.message("expected", "string"));
    done(charset, CSS_CHARSET);
    return true;
  }

  /** "@import" of strings or urls, then a media query list, which may start with one of mediaKeywords. */
  protected boolean parseImport(IElementType... mediaKeywords) {
    if (getTokenType() != CSS_IMPORT_SYM) return false;
    PsiBuilder.Marker rule = mark();
    advance();
    do {
      if (isNewLine() || !parseString(true) && !parseUri()) {
        error(CssBundle.message("expected", "string or url"));
        break;
      }
    }
    while (comma());
    if (!isNewLine() && (isIdent() || currentTokenIn(CSS_LPAREN) || currentTokenIn(mediaKeywords))) parseMediaQueryList();
    done(rule, CSS_IMPORT);
    return true;
  }

  protected boolean parseNamespace() {
    if (getTokenType() != CSS_NAMESPACE_SYM) return false;
    PsiBuilder.Marker namespace = mark();
    advance();
    if (!isNewLine()) parseIdent();
    if (isNewLine() || !parseString(true) && !parseUri()) error(CssBundle.message("expected", "string or url"));
    done(namespace, CSS_NAMESPACE);
    return true;
  }

  protected boolean parseRulesetMedia() {
    return getTokenType() == CSS_MEDIA_SYM && parseBlockRule(CSS_MEDIA, this::parseMediaQueryList, "media query");
  }

  private boolean parseMediaQueryList() {
    PsiBuilder.Marker list = mark();
    boolean parsed = false;
    while (!isNewLine() && parseMediaQuery()) {
      parsed = true;
      if (!comma()) break;
    }
    if (parsed) done(list, CSS_MEDIUM_LIST);
    else drop(list);
    return parsed;
  }

  /** "[only|not] type [and (expression)]..." or "(expression) [and (expression)]...". */
  private boolean parseMediaQuery() {
    PreprocessorTokenTypeProvider keywords = getTokenTypeProvider();
    PsiBuilder.Marker query = mark();
    if (currentTokenIn(keywords.getOnlyKeyword(), keywords.getNotKeyword()) && lookAhead(1) == CSS_IDENT) advance();
    if (!parseMediaExpression() && !((isIdent() || isInterpolation()) && addIdentOrError())) {
      drop(query);
      return false;
    }
    while (currentTokenIn(keywords.getAndKeyword()) && !isNewLine()) {
      advance();
      if (!parseMediaExpression()) {
        error(CssBundle.message("expected", "media expression"));
        break;
      }
    }
    done(query, CSS_MEDIA_QUERY);
    return true;
  }

  /** "(feature: value)" or "(feature)". */
  protected boolean parseMediaExpression() {
    if (getTokenType() != CSS_LPAREN) return false;
    PsiBuilder.Marker expression = mark();
    advance();
    if (!parseDeclaration() && !parseTermList(true, CSS_RPAREN)) error(CssBundle.message("expected", "media feature"));
    parseRightParenthesis();
    done(expression, CSS_MEDIA_EXPRESSION);
    return true;
  }

  /** The and/not/only keywords of media queries, which a preprocessor lexes as its own tokens. */
  protected abstract PreprocessorTokenTypeProvider getTokenTypeProvider();

  protected boolean parsePage() {
    return getTokenType() == CSS_PAGE_SYM && parseBlockRule(CSS_PAGE, () -> parseIdent() | parsePseudo(), null);
  }

  /** "@top-left { ... }" and the other margin boxes of a page. */
  protected boolean parsePageMarginRules() {
    return getTokenType() == CSS_ATKEYWORD && getTokenText().matches("@(top|bottom|left|right)-.*") &&
           parseBlockRule(CSS_PAGE_MARGIN_RULE, null, null);
  }

  protected boolean parseFontFace() {
    return getTokenType() == CSS_FONTFACE_SYM && parseBlockRule(CSS_FONTFACE, null, null);
  }

  protected boolean parseViewPort() {
    return getTokenType() == CSS_VIEWPORT_SYM && parseBlockRule(CSS_VIEWPORT, null, null);
  }

  /** "@document url(...), url-prefix(...) { rulesets }", also with a vendor prefix. */
  protected boolean parseDocument() {
    return getTokenType() == CSS_ATKEYWORD && getTokenText().endsWith("document") &&
           parseBlockRule(CSS_DOCUMENT_RULE, () -> parseTermList(false), "url");
  }

  /** "@region selector { rulesets }" of CSS regions. */
  protected boolean parseRegion() {
    return getTokenType() == CSS_ATKEYWORD && "@region".equalsIgnoreCase(getTokenText()) &&
           parseBlockRule(CSS_REGION_RULE, () -> parseSelectorList(getCurrentIndent()), "selector");
  }

  private boolean parseSupports() {
    return getTokenType() == CSS_SUPPORTS_SYM && parseBlockRule(CSS_SUPPORTS, this::parseSupportsCondition, "@supports condition");
  }

  /** "not (...)", or conditions in parentheses joined by "and" or "or", which make a list of that kind. */
  private boolean parseSupportsCondition() {
    PsiBuilder.Marker condition = mark();
    IElementType type = CSS_SUPPORTS_CONDITION;
    if (isWord("not")) {
      advance();
      if (!parseSupportsConditionInParens()) error(CssBundle.message("expected", "(@supports condition)"));
    }
    else if (parseSupportsConditionInParens()) {
      while (isWord("and") || isWord("or")) {
        type = isWord("and") ? CSS_SUPPORTS_CONDITION_AND_LIST : CSS_SUPPORTS_CONDITION_OR_LIST;
        advance();
        if (!parseSupportsConditionInParens()) {
          error(CssBundle.message("expected", "(@supports condition)"));
          break;
        }
      }
    }
    else {
      drop(condition);
      return false;
    }
    done(condition, type);
    return true;
  }

  private boolean parseSupportsConditionInParens() {
    if (getTokenType() != CSS_LPAREN) return false;
    advance();
    if (!parseSupportsCondition() && !parseDeclaration()) error(CssBundle.message("expected", "@supports condition"));
    parseRightParenthesis();
    return true;
  }

  private boolean isWord(String word) {
    return !isNewLine() && word.equalsIgnoreCase(getTokenText());
  }

  private boolean parseKeyframes() {
    if (getTokenType() != CSS_KEYFRAMES_SYM) return false;
    PsiBuilder.Marker keyframes = mark();
    advance();
    addIdentOrError();
    if (expect(CSS_LBRACE, CssBundle.message("expected", "'{'"))) {
      parseStatements(true, true);
      expect(CSS_RBRACE, CssBundle.message("expected", "'}'"));
    }
    done(keyframes, CSS_KEYFRAMES_RULE);
    return true;
  }

  /** "from", "to" or percentages, then a block; a ruleset inside a block is indented deeper than parentIndent. */
  protected boolean parseKeyframesRuleset(int parentIndent) {
    int indent = getCurrentIndent();
    if (indent <= parentIndent) return false;
    PsiBuilder.Marker ruleset = mark();
    do {
      PsiBuilder.Marker selector = mark();
      if (!parseNumber() && !((isIdent() || isInterpolation()) && addIdentOrError())) {
        drop(selector);
        rollbackTo(ruleset);
        return false;
      }
      done(selector, CSS_KEYFRAME_SELECTOR);
    }
    while (comma());
    if (ruleCouldContainBraces() && getTokenType() != CSS_LBRACE) {
      rollbackTo(ruleset);
      return false;
    }
    parseDeclarationBlock(indent);
    done(ruleset, CSS_KEYFRAME_RULESET);
    return true;
  }

  /** Any other at-rule: its prelude, and a block when one follows. */
  private boolean parseUnknownAtRule() {
    if (getTokenType() != CSS_ATKEYWORD) return false;
    int indent = getCurrentIndent();
    PsiBuilder.Marker rule = mark();
    advance();
    parseTermList(false);
    if (getTokenType() == CSS_LBRACE) parseDeclarationBlock(indent);
    done(rule, CSS_AT_RULE);
    return true;
  }

  // ---- what a syntax tells

  protected TokenSet getComments() {
    return COMMENTS;
  }

  public TokenSet getWhitespaceTokenSet() {
    return WHITESPACES;
  }

  /** Whether blocks are in braces (not indented lines). */
  protected boolean ruleCouldContainBraces() {
    return true;
  }

  /** Whether a selector may go on over a line break. */
  protected boolean selectorsCouldBeInANewLine() {
    return true;
  }

  /** Whether the current token starts a line, in a syntax where that matters. */
  public boolean isNewLine() {
    return false;
  }

  /** The indent of the current line, in a syntax where that matters. */
  protected int getCurrentIndent() {
    return 0;
  }

  // ---- builder

  protected void advance() {
    myBuilder.advanceLexer();
  }

  protected IElementType getTokenType() {
    return myBuilder.getTokenType();
  }

  protected String getTokenText() {
    return myBuilder.getTokenText();
  }

  protected boolean eof() {
    return myBuilder.eof();
  }

  protected IElementType lookAhead(int steps) {
    return myBuilder.lookAhead(steps);
  }

  protected IElementType rawLookup(int steps) {
    return myBuilder.rawLookup(steps);
  }

  protected boolean hasWhitespaceBefore() {
    return getWhitespaceTokenSet().contains(rawLookup(-1));
  }

  protected boolean currentTokenIn(IElementType... types) {
    for (IElementType type : types) {
      if (type != null && type == getTokenType()) return true;
    }
    return false;
  }

  protected boolean currentTokenIn(TokenSet types) {
    return types.contains(getTokenType());
  }

  /** Takes a comma that does not start a line. */
  private boolean comma() {
    if (getTokenType() != CSS_COMMA || isNewLine()) return false;
    advance();
    return true;
  }

  protected boolean expect(IElementType type, String message) {
    if (getTokenType() == type) {
      advance();
      return true;
    }
    error(message);
    return false;
  }

  protected void advanceUntil(TokenSet types) {
    while (!eof() && !currentTokenIn(types)) advance();
  }

  protected void errorUntil(TokenSet types, String message) {
    PsiBuilder.Marker error = mark();
    advanceUntil(types);
    error.error(message);
  }

  protected void errorUntilEof(String message) {
    errorUntil(TokenSet.EMPTY, message);
  }

  protected void error(String message) {
    myBuilder.error(message);
  }

  protected PsiBuilder.Marker mark() {
    return myBuilder.mark();
  }

  /** A marker the parser may roll back to; the stand-in builder can roll back to any marker. */
  protected PsiBuilder.Marker mark(boolean rollbackable) {
    return mark();
  }

  protected void done(PsiBuilder.Marker marker, IElementType type) {
    marker.done(type);
  }

  protected void collapse(PsiBuilder.Marker marker, IElementType type) {
    marker.collapse(type);
  }

  protected void drop(PsiBuilder.Marker marker) {
    marker.drop();
  }

  protected void rollbackTo(PsiBuilder.Marker marker) {
    marker.rollbackTo();
  }
}
