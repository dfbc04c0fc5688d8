/*
 * Builds SCSS PSI trees on top of the CSS parser base. parseStatement tries each SCSS statement
 * form (variables, mixins, functions, includes, @content, control directives, @extend, @at-root)
 * before the CSS statement parser, and overridden hooks add interpolation, placeholder selectors,
 * maps and nested properties to selectors and values. Expressions go through
 * OperationParserHelper, with this class as the binary-operation parser that supplies the operator
 * table, node types and parseSimpleExpression. A function body is first skipped by counting braces
 * and collapsed, then read through parseRoot when it is parsed as its own root. myAllowImportant
 * is the only mutable state, and only parseVariableValue raises it.
 */
package org.jetbrains.plugins.scss.parser;

import com.intellij.indentation.OperationParserHelper;
import com.intellij.lang.PsiBuilder;
import com.intellij.psi.css.CssBundle;
import com.intellij.psi.css.impl.CssElementTypes;
import com.intellij.psi.css.impl.parsing.CssParser;
import com.intellij.psi.css.impl.parsing.CssParserBase;
import com.intellij.psi.css.impl.parsing.PreprocessorTokenTypeProvider;
import com.intellij.psi.css.impl.util.table.CssPropertyUtil;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;

import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.scss.SCSSElementTypes;
import org.jetbrains.plugins.scss.lexer.SCSSTokenTypes;

/**
 * The SCSS syntax: SASSParser's constructs with braces and semicolons instead of indentation, giving the same tree
 * shapes. A ";" after a statement stays outside its node. Function bodies are parsed lazily, as SCSS_FUNCTION_BODY roots.
 */
public class SCSSParser extends CssParserBase implements OperationParserHelper.BinaryOperationParser, CssParser {
  /** Index 0 binds tightest, as in SASSParser. */
  private static final TokenSet[] OPERATOR_PRIORITY =
    new TokenSet[]{TokenSet.create(CssElementTypes.CSS_ASTERISK, CssElementTypes.CSS_SLASH, CssElementTypes.CSS_PERCENT),
                   TokenSet.create(CssElementTypes.CSS_PLUS, CssElementTypes.CSS_MINUS),
                   TokenSet.create(SCSSTokenTypes.GE, CssElementTypes.CSS_GT, SCSSTokenTypes.LE, SCSSTokenTypes.LT,
                                   SCSSTokenTypes.EQQ, SCSSTokenTypes.NEQ),
                   TokenSet.create(SCSSTokenTypes.AND, SCSSTokenTypes.OR, SCSSTokenTypes.NOT)};

  /**
   * One node type per priority level, in step with OPERATOR_PRIORITY; every level builds
   * SCSS_OPERATION, so nodes show an operator's grouping, not its level.
   */
  private static final IElementType[] OPERATOR_ELEMENT_TYPES =
    new IElementType[]{SCSSElementTypes.SCSS_OPERATION, SCSSElementTypes.SCSS_OPERATION, SCSSElementTypes.SCSS_OPERATION,
                       SCSSElementTypes.SCSS_OPERATION};

  /**
   * Handed to the base as tokens that may act as identifiers, so the lexer's AND and OR keywords
   * can still be names; NOT is not in the set.
   */
  private static final TokenSet POSSIBLE_IDENTIFIERS = TokenSet.create(CssElementTypes.CSS_IDENT, SCSSTokenTypes.AND, SCSSTokenTypes.OR);

  /** "only" is a plain identifier in SCSS. */
  private static final PreprocessorTokenTypeProvider TOKEN_TYPES = new PreprocessorTokenTypeProvider() {
    // Media-query keywords map to the lexer's AND and NOT tokens.
    @Override
    public IElementType getAndKeyword() {
      return SCSSTokenTypes.AND;
    }

    @Override
    public IElementType getNotKeyword() {
      return SCSSTokenTypes.NOT;
    }

    @Override
    public IElementType getOnlyKeyword() {
      return CssElementTypes.CSS_IDENT;
    }
  };

  /**
   * Built with this parser; parseFunction hands it the contents of calc().
   */
  private final ScssMathParser myMathParser = new ScssMathParser(this);

  /** Lets !important be a term while a variable value is parsed. */
  private boolean myAllowImportant;

  /**
   * Only SCSS_FUNCTION_BODY gets its own handling here; every other root goes to the CSS base. The
   * body is read as '{', then statements until '}' or the end of input, and the whole range
   * becomes one node of the root type.
   */
  @Override
  protected void parseRoot(IElementType root) {
    if (root != SCSSElementTypes.SCSS_FUNCTION_BODY) {
      super.parseRoot(root);
      return;
    }
    final PsiBuilder.Marker body = mark();
    expect(CssElementTypes.CSS_LBRACE, CssBundle.message("expected", "'{'"));
    while (!eof() && getTokenType() != CssElementTypes.CSS_RBRACE) {
      // Stray semicolons between statements are consumed as plain tokens inside the body.
      if (getTokenType() == CssElementTypes.CSS_SEMICOLON) {
        advance();
      }
      else if (!parseVariableDeclaration() && !parseControlDirectives(false) && !parseReturnStatement()) {
        // This branch is reached only on a token other than ';' or '}', so advance() always moves
        // forward before skipping to the next ';' or '}', and the loop resumes at a statement
        // boundary.
        final PsiBuilder.Marker error = mark();
        advance();
        advanceUntil(TokenSet.create(CssElementTypes.CSS_SEMICOLON, CssElementTypes.CSS_RBRACE));
        error.error("functions can only contain variable declarations and control directives");
      }
    }
    expect(CssElementTypes.CSS_RBRACE, CssBundle.message("expected", "'}'"));
    done(body, root);
  }

  @Override
  protected boolean parseStatement() {
    return parseVariableDeclaration() || parseMixin() || parseFunctionDeclaration() || parseInclude() || parseContent() ||
           parseControlDirectives(true) || parseExtend() || parseAtRoot() || super.parseStatement();
  }

  /** Reports a missing ";" after a statement; the ";" itself is left to the enclosing block. */
  private void expectSemicolon() {
    // The end of input and '}' also count as a proper end, so the last statement in a block may
    // leave out its ';'.
    if (!eof() && !currentTokenIn(CssElementTypes.CSS_SEMICOLON, CssElementTypes.CSS_RBRACE)) {
      error(CssBundle.message("expected", "';'"));
    }
  }

  /**
   * Wraps a single VARIABLE token in an SCSS_VARIABLE node; any other token gives false and
   * consumes nothing.
   */
  private boolean parseVariable() {
    if (getTokenType() != SCSSTokenTypes.VARIABLE) return false;
    final PsiBuilder.Marker variable = mark();
    advance();
    done(variable, SCSSElementTypes.SCSS_VARIABLE);
    return true;
  }

  /**
   * The declaration needs "$name" followed directly by ':', so a variable used on its own, as in
   * "$a;", is left for other parsers. For "$x: 1 !default" the node spans "$x", ':', the value and
   * the flag.
   */
  private boolean parseVariableDeclaration() {
    if (getTokenType() != SCSSTokenTypes.VARIABLE || lookAhead(1) != CssElementTypes.CSS_COLON) return false;
    final PsiBuilder.Marker declaration = mark();
    parseVariable();
    // Consumes the ':' that the lookahead checked.
    advance();
    if (!parseVariableValue(true)) error("variable value expected");
    while (currentTokenIn(SCSSTokenTypes.DEFAULT, SCSSTokenTypes.GLOBAL)) advance();
    // As in SASSParser, what is left before the statement's end stays in the declaration as an error.
    if (!eof() && !currentTokenIn(CssElementTypes.CSS_SEMICOLON, CssElementTypes.CSS_RBRACE)) {
      errorUntil(TokenSet.create(CssElementTypes.CSS_SEMICOLON, CssElementTypes.CSS_RBRACE), CssBundle.message("expected", "';'"));
    }
    done(declaration, SCSSElementTypes.SCSS_VARIABLE_DECLARATION);
    expectSemicolon();
    return true;
  }

  private boolean parseVariableDeclarationWithoutValue() {
    if (getTokenType() != SCSSTokenTypes.VARIABLE) return false;
    final PsiBuilder.Marker declaration = mark();
    parseVariable();
    done(declaration, SCSSElementTypes.SCSS_VARIABLE_DECLARATION);
    return true;
  }

  /**
   * myAllowImportant is set only while this term list is read, so that parseSimpleExpression takes
   * !important as a term, and it is then set to false.
   */
  private boolean parseVariableValue(boolean strict, IElementType... stopElements) {
    myAllowImportant = true;
    final boolean result = parseTermList(strict, stopElements);
    myAllowImportant = false;
    return result;
  }

  private boolean parseMixin() {
    if (getTokenType() != SCSSTokenTypes.MIXIN) return false;
    final PsiBuilder.Marker mixin = mark();
    advance();
    if (currentTokenIn(CssElementTypes.CSS_IDENT, CssElementTypes.CSS_FUNCTION_TOKEN)) {
      advance();
      parseArgumentList();
      parseDeclarationBlock(0);
    }
    else {
      error("mixin name expected");
    }
    done(mixin, SCSSElementTypes.SCSS_MIXIN_DECLARATION);
    return true;
  }

  private boolean parseFunctionDeclaration() {
    if (getTokenType() != SCSSTokenTypes.FUNCTION_KEYWORD) return false;
    final PsiBuilder.Marker function = mark();
    advance();
    if (getTokenType() == CssElementTypes.CSS_FUNCTION_TOKEN) {
      advance();
      if (!parseArgumentList()) error("function arguments expected");
      parseFunctionBody();
    }
    else {
      error("function name expected");
    }
    done(function, SCSSElementTypes.SCSS_FUNCTION_DECLARATION);
    return true;
  }

  /** Collapses a block in braces into a lazily parsed SCSS_FUNCTION_BODY. */
  private void parseFunctionBody() {
    // From the opening '{', braces are counted and tokens consumed until the depth is back to zero
    // or the input ends; the range is then collapsed into one SCSS_FUNCTION_BODY. For "{ @if $a {
    // @return 1; } }" the depth reaches 2 and the loop stops after the second '}'.
    final PsiBuilder.Marker body = mark();
    if (getTokenType() != CssElementTypes.CSS_LBRACE) {
      // Dropped before the error is reported, so that without '{' nothing is consumed and no empty
      // body is left.
      drop(body);
      error(CssBundle.message("expected", "'{'"));
      return;
    }
    int depth = 0;
    // A do-while, so the opening '{' on the first pass is counted.
    do {
      if (getTokenType() == CssElementTypes.CSS_LBRACE) depth++;
      else if (getTokenType() == CssElementTypes.CSS_RBRACE) depth--;
      advance();
    }
    while (depth > 0 && !eof());
    collapse(body, SCSSElementTypes.SCSS_FUNCTION_BODY);
  }

  private boolean parseReturnStatement() {
    if (getTokenType() != SCSSTokenTypes.RETURN) return false;
    final PsiBuilder.Marker statement = mark();
    advance();
    // The result is not checked here.
    parseVariableValue(true);
    done(statement, SCSSElementTypes.SCSS_RETURN_STATEMENT);
    expectSemicolon();
    return true;
  }

  /** "@include name(parameters)"; with a block after it, the include and the block make a ruleset. */
  private boolean parseInclude() {
    if (getTokenType() != SCSSTokenTypes.INCLUDE) return false;
    // Two markers open at "@include": the inner one becomes SCSS_INCLUDE, the outer one is kept as
    // CSS_RULESET only when a '{' follows, and otherwise it is dropped and a ';' is expected.
    final PsiBuilder.Marker ruleset = mark();
    final PsiBuilder.Marker include = mark();
    advance();
    if (currentTokenIn(CssElementTypes.CSS_IDENT, CssElementTypes.CSS_FUNCTION_TOKEN)) {
      advance();
      parseParameterList();
    }
    else {
      error("Mixin name expected");
    }
    done(include, SCSSElementTypes.SCSS_INCLUDE);
    if (getTokenType() == CssElementTypes.CSS_LBRACE) {
      parseDeclarationBlock(0);
      done(ruleset, CssElementTypes.CSS_RULESET);
    }
    else {
      drop(ruleset);
      expectSemicolon();
    }
    return true;
  }

  private boolean parseContent() {
    if (getTokenType() != SCSSTokenTypes.CONTENT) return false;
    // Only the keyword: nothing after "@content" is parsed into this node.
    final PsiBuilder.Marker content = mark();
    advance();
    done(content, SCSSElementTypes.SCSS_CONTENT_STATEMENT);
    expectSemicolon();
    return true;
  }

  private boolean parseExtend() {
    if (getTokenType() != SCSSTokenTypes.EXTEND) return false;
    final PsiBuilder.Marker extend = mark();
    advance();
    if (!parseSelectorList(0, false)) error("Selector expected");
    // An "!optional" flag is taken into the node before the ';' check.
    if (getTokenType() == SCSSTokenTypes.OPTIONAL) advance();
    done(extend, SCSSElementTypes.SCSS_EXTEND_STATEMENT);
    expectSemicolon();
    return true;
  }

  /** "@at-root (with: ...)" or "@at-root (without: ...)", or "@at-root selector", then a block. */
  private boolean parseAtRoot() {
    if (getTokenType() != SCSSTokenTypes.AT_ROOT_SYM) return false;
    final PsiBuilder.Marker atRoot = mark();
    advance();
    if (getTokenType() == CssElementTypes.CSS_LPAREN) {
      advance();
      // Opened after the '(' and closed before the ')', so SCSS_AT_ROOT_QUERY covers "with: media"
      // but not the parentheses.
      final PsiBuilder.Marker query = mark();
      if (isIdent()) {
        // The text is read before addIdentOrError consumes the token.
        final String text = getTokenText();
        // Covers only the keyword: it becomes an error for any word other than "with" or "without"
        // and is dropped otherwise, so the word stays in the tree either way.
        final PsiBuilder.Marker possibleError = mark();
        addIdentOrError();
        if (!"without".equals(text) && !"with".equals(text)) {
          possibleError.error(CssBundle.message("expected", "with/without query"));
        }
        else {
          possibleError.drop();
        }
        if (getTokenType() == CssElementTypes.CSS_COLON) {
          advance();
          // Every identifier up to the ')', possibly none, goes into the value node.
          final PsiBuilder.Marker value = mark();
          while (isIdent()) addIdentOrError();
          done(value, SCSSElementTypes.SCSS_AT_ROOT_QUERY_VALUE);
        }
        else {
          error(CssBundle.message("expected", "':'"));
        }
      }
      else {
        error(CssBundle.message("expected", "with/without query"));
      }
      done(query, SCSSElementTypes.SCSS_AT_ROOT_QUERY);
      parseRightParenthesis();
    }
    else if (getTokenType() != CssElementTypes.CSS_LBRACE && !parseSelectorList(0)) {
      // Without parentheses a selector is required, unless the block opens at once, as in
      // "@at-root { ... }".
      error("Selector expected");
    }
    // The block is parsed in every case, even after an error in the query or the selector.
    parseDeclarationBlock(0);
    done(atRoot, SCSSElementTypes.SCSS_AT_ROOT);
    return true;
  }

  // ---- control directives; inside a function their blocks are function bodies

  private boolean parseControlDirectives(boolean withDeclarations) {
    // withDeclarations chooses the block form: true for ordinary blocks, false inside functions,
    // where blocks are collapsed function bodies. @warn and @debug have no block and do not use
    // it.
    return parseIf(withDeclarations) || parseEach(withDeclarations) || parseWhile(withDeclarations) || parseFor(withDeclarations) ||
           parseMessage(SCSSTokenTypes.WARN, SCSSElementTypes.SCSS_WARN_STATEMENT) ||
           parseMessage(SCSSTokenTypes.DEBUG, SCSSElementTypes.SCSS_DEBUG_STATEMENT);
  }

  private void parseInnerBlock(boolean withDeclarations) {
    if (withDeclarations) {
      parseDeclarationBlock(0);
    }
    else {
      parseFunctionBody();
    }
  }

  private boolean parseIf(boolean withDeclarations) {
    if (getTokenType() != SCSSTokenTypes.IF) return false;
    final PsiBuilder.Marker statement = mark();
    parseIfBranch(withDeclarations);
    // The lexer gives IF for a plain "if" after "@else", which is why this check matches "@else
    // if". For "@if $a {} @else if $b {} @else {}" the loop runs twice, and it keeps going while
    // further "@else" tokens follow.
    while (getTokenType() == SCSSTokenTypes.ELSE) {
      advance();
      if (getTokenType() == SCSSTokenTypes.IF) {
        parseIfBranch(withDeclarations);
      }
      else {
        parseInnerBlock(withDeclarations);
      }
    }
    done(statement, SCSSElementTypes.SCSS_IF_STATEMENT);
    return true;
  }

  private void parseIfBranch(boolean withDeclarations) {
    // The caller has already checked that the token is IF; it is consumed here without another
    // check.
    advance();
    if (!parseExpression()) error(CssBundle.message("expected", "condition"));
    parseInnerBlock(withDeclarations);
  }

  /** "@each $key, $value in list-or-map"; the list may be separated by commas or spaces. */
  private boolean parseEach(boolean withDeclarations) {
    if (getTokenType() != SCSSTokenTypes.EACH) return false;
    final PsiBuilder.Marker statement = mark();
    advance();
    // At least one variable is required, and commas join more, as in "$k, $v"; addToken is always
    // true, so in the loop condition it only consumes the comma.
    do {
      if (!parseVariableDeclarationWithoutValue()) {
        error(CssBundle.message("expected", "variable"));
        break;
      }
    }
    while (getTokenType() == CssElementTypes.CSS_COMMA && addToken());
    // "in" is matched by its text, since the lexer has no token for it.
    if ("in".equals(getTokenText())) {
      advance();
    }
    else {
      error(CssBundle.message("expected", "in"));
    }
    if (!parseExpression()) error(CssBundle.message("expected", "list"));
    // Further list items, split by commas or spaces, are read until '{', '}' or ';'; a token that
    // starts no expression stops the loop and is left to parseInnerBlock.
    while (!eof() && !currentTokenIn(CssElementTypes.CSS_LBRACE, CssElementTypes.CSS_RBRACE, CssElementTypes.CSS_SEMICOLON)) {
      if (getTokenType() == CssElementTypes.CSS_COMMA) {
        advance();
      }
      else if (!parseExpression()) {
        break;
      }
    }
    parseInnerBlock(withDeclarations);
    done(statement, SCSSElementTypes.SCSS_EACH_STATEMENT);
    return true;
  }

  private boolean parseWhile(boolean withDeclarations) {
    if (getTokenType() != SCSSTokenTypes.WHILE) return false;
    final PsiBuilder.Marker statement = mark();
    advance();
    if (!parseExpression()) error(CssBundle.message("expected", "condition"));
    parseInnerBlock(withDeclarations);
    done(statement, SCSSElementTypes.SCSS_WHILE_STATEMENT);
    return true;
  }

  /** "@for $i from expression through|to expression". */
  private boolean parseFor(boolean withDeclarations) {
    if (getTokenType() != SCSSTokenTypes.FOR) return false;
    final PsiBuilder.Marker statement = mark();
    advance();
    if (!parseVariableDeclarationWithoutValue()) error(CssBundle.message("expected", "variable"));
    // The same word twice means only "from" is accepted, and the message names just that word.
    expectWord("from", "from");
    if (!parseExpression()) error(CssBundle.message("expected", "expression"));
    // "through" and "to" are both accepted and, like "in", are matched by text.
    expectWord("through", "to");
    if (!parseExpression()) error(CssBundle.message("expected", "expression"));
    parseInnerBlock(withDeclarations);
    done(statement, SCSSElementTypes.SCSS_FOR_STATEMENT);
    return true;
  }

  private void expectWord(String word, String otherWord) {
    // On a mismatch the error is reported without consuming the token; the message reads "from" or
    // "through or to".
    if (word.equals(getTokenText()) || otherWord.equals(getTokenText())) {
      advance();
    }
    else {
      error(CssBundle.message("expected", word.equals(otherWord) ? word : word + " or " + otherWord));
    }
  }

  /** "@warn" or "@debug" with its subject. */
  private boolean parseMessage(IElementType keyword, IElementType type) {
    if (getTokenType() != keyword) return false;
    final PsiBuilder.Marker statement = mark();
    advance();
    // The subject is read as a variable value, so !important is accepted there too.
    if (!parseVariableValue(false)) error(CssBundle.message("expected", "subject"));
    done(statement, type);
    expectSemicolon();
    return true;
  }

  // ---- selectors and names

  @Override
  protected boolean parseSelectorSuffix() {
    // The first form that matches wins, and interpolation is tried first.
    return parseInterpolation() || parsePlaceholderSelector() || parseClass() || parseIdSelector() || parsePseudo() || parseAttribute();
  }

  private boolean parsePlaceholderSelector() {
    if (getTokenType() != CssElementTypes.CSS_PERCENT) return false;
    final PsiBuilder.Marker placeholder = mark();
    advance();
    // After advance, the raw token just before the current one is the '%' only when nothing
    // separates '%' from the name, so a name is taken into the placeholder only when it is glued
    // on; "% a" leaves just '%'.
    if (rawLookup(-1) == CssElementTypes.CSS_PERCENT) {
      parseIdentOrInterpolation();
      parseInterpolationAfterIdent();
    }
    done(placeholder, SCSSElementTypes.SCSS_PLACEHOLDER_SELECTOR);
    return true;
  }

  /** Takes suffixes glued to "&", such as "&-item" or "&1". */
  @Override
  protected boolean parseIdentMergedToAmpersand() {
    boolean result = false;
    // Takes tokens with no whitespace before them. The lexer makes "-item" one identifier and "-1"
    // after '&' a number, so "&-item" and "&-1" each take one token here; the base is asked only
    // when nothing was taken.
    while (!hasWhitespaceBefore()) {
      if (isIdent() && addIdentOrError() || currentTokenIn(CssElementTypes.CSS_MINUS, CssElementTypes.CSS_NUMBER) && addToken()) {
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
    return SCSSTokenTypes.AMPERSAND;
  }

  @Override
  protected TokenSet getPossibleIdentifiers() {
    return POSSIBLE_IDENTIFIERS;
  }

  @Override
  protected boolean isIdSelectorStart() {
    // A lone '#' that the lexer leaves as HASH_SIGN because "#{" follows, as in "##{$id}", also
    // starts an id selector.
    return super.isIdSelectorStart() ||
           getTokenType() == SCSSTokenTypes.HASH_SIGN && rawLookup(1) == SCSSTokenTypes.INTERPOLATION_PREFIX;
  }

  @Override
  public boolean addIdentOrError() {
    // An identifier or interpolation is tried first, then glued parts are joined to it, so
    // "a#{$b}-c" makes one name; otherwise the base handles the token.
    if (parseIdentOrInterpolation()) {
      parseInterpolationAfterIdent();
      return true;
    }
    return super.addIdentOrError();
  }

  /** Joins identifiers, interpolations, numbers and dashes glued to a name, as in "#{$a}-b". */
  private void parseInterpolationAfterIdent() {
    // Stops at end of input, at the first token with whitespace before it, or at one outside both
    // SCSS token sets, so "#{$a} b" stays two parts.
    while (!eof() && !hasWhitespaceBefore()) {
      if (parseInterpolation() || parseIdent()) continue;
      if (!currentTokenIn(SCSSTokenTypes.IDENT_AND_INTERPOLATION) && !currentTokenIn(SCSSTokenTypes.ELEMENTS_AFTER_INTERPOLATION)) break;
      advance();
    }
  }

  /** "#{...}"; one left open is closed at the end of its value and reported. */
  @Override
  public boolean parseInterpolation() {
    if (getTokenType() != SCSSTokenTypes.INTERPOLATION_PREFIX) return false;
    final PsiBuilder.Marker interpolation = mark();
    advance();
    // The term list stops at INTERPOLATION_SUFFIX, leaving it for the check below.
    if (!parseTermList(false, SCSSTokenTypes.INTERPOLATION_SUFFIX)) error(CssBundle.message("expected", "term"));
    final boolean closed = getTokenType() == SCSSTokenTypes.INTERPOLATION_SUFFIX;
    if (closed) advance();
    // The node is closed before the "unclosed" error is added, so the error sits after the
    // interpolation, not inside it; the method returns true in either case.
    done(interpolation, SCSSElementTypes.SCSS_INTERPOLATION);
    if (!closed) error("unclosed interpolation");
    return true;
  }

  @Override
  protected IElementType getInterpolationPrefixToken() {
    return SCSSTokenTypes.INTERPOLATION_PREFIX;
  }

  @Override
  protected IElementType getInterpolationSuffixToken() {
    return SCSSTokenTypes.INTERPOLATION_SUFFIX;
  }

  // ---- nested properties and values

  /** "font: { family: x; }" or "font: bold { family: x; }": a declaration and a block of nested properties. */
  @Override
  protected boolean parsePropertyRuleset() {
    // A trial parse: it keeps the node only when a declaration is followed by '{'; otherwise, as
    // with "color: red;", it rolls back so the caller can try other forms.
    final PsiBuilder.Marker ruleset = mark();
    if (parseDeclaration() && getTokenType() == CssElementTypes.CSS_LBRACE) {
      parseDeclarationBlock(0);
      done(ruleset, SCSSElementTypes.SCSS_PROPERTY_RULESET);
      return true;
    }
    rollbackTo(ruleset);
    return false;
  }

  @Override
  protected boolean isTermListFinished() {
    // !default and !global end a value, so parseVariableDeclaration can take them as flags after
    // it.
    return currentTokenIn(SCSSTokenTypes.DEFAULT, SCSSTokenTypes.GLOBAL) || super.isTermListFinished();
  }

  @Override
  protected boolean parseExpression() {
    // Starts at the loosest level, index 3 (and, or, not); the helper goes down to index 0 and
    // then to parseSimpleExpression, so "1 + 2 * 3" groups "2 * 3" first.
    return OperationParserHelper.callParsingBinaryOperation(this, OPERATOR_PRIORITY.length - 1);
  }

  /** As SASSParser's: an interpolation glued to the expression after it makes one SCSS_OPERATION. */
  @Override
  public boolean parseSimpleExpression() {
    if (getTokenType() == SCSSTokenTypes.INTERPOLATION_PREFIX) {
      final PsiBuilder.Marker concatenation = mark();
      parseInterpolation();
      // With whitespace or the end of input after the interpolation, the marker is dropped and the
      // interpolation stands alone; a glued operand after it makes both one SCSS_OPERATION, and if
      // that operand fails, everything rolls back for the checks below.
      if (eof() || hasWhitespaceBefore()) {
        drop(concatenation);
        return true;
      }
      if (parseSimpleExpression()) {
        done(concatenation, SCSSElementTypes.SCSS_OPERATION);
        return true;
      }
      rollbackTo(concatenation);
    }
    // A map is tried before a plain parenthesis because both start with '('; parseMap rolls back
    // when the first entry is not "key: value".
    if (parseMap() || parseParenthesis() || parseVariable()) return true;
    if (myAllowImportant && getTokenType() == CssElementTypes.CSS_IMPORTANT) return addToken();
    return super.parseSimpleExpression();
  }

  /** calc() goes to the math parser, without a CSS_FUNCTION node. */
  @Override
  public boolean parseFunction(boolean strict) {
    // Matches calc, case-insensitively and also with a vendor prefix; the name and '(' are
    // consumed, the math parser reads the inside, and then ')' is expected.
    if (getTokenType() == CssElementTypes.CSS_FUNCTION_TOKEN && lookAhead(1) == CssElementTypes.CSS_LPAREN &&
        "calc".equalsIgnoreCase(CssPropertyUtil.getElementNameWithoutVendorPrefix(getTokenText()))) {
      advance();
      advance();
      final boolean result = myMathParser.parse();
      parseRightParenthesis();
      return result;
    }
    return super.parseFunction(strict);
  }

  /** A parenthesis whose first entry is "key: value" is a map. */
  @Override
  protected boolean parseMap() {
    if (getTokenType() != CssElementTypes.CSS_LPAREN) return false;
    final PsiBuilder.Marker map = mark();
    advance();
    if (!parseMapEntry()) {
      rollbackTo(map);
      return false;
    }
    // A comma followed by something that is not an entry ends the map without an error, so a
    // trailing comma, as in "(a: 1,)", is accepted.
    while (getTokenType() == CssElementTypes.CSS_COMMA) {
      advance();
      if (!parseMapEntry()) break;
    }
    parseRightParenthesis();
    done(map, SCSSElementTypes.MAP);
    return true;
  }

  private boolean parseMapEntry() {
    final PsiBuilder.Marker entry = mark();
    // The key is a term list that stops at ':' or ','; "(1, 2)" has a key but no ':', so it rolls
    // back and the parenthesis is not read as a map.
    if (getTokenType() != CssElementTypes.CSS_RPAREN && parseTermList(true, CssElementTypes.CSS_COLON, CssElementTypes.CSS_COMMA) &&
        getTokenType() == CssElementTypes.CSS_COLON) {
      advance();
      if (!parseTermList(true, CssElementTypes.CSS_COMMA)) error(CssBundle.message("expected", "term"));
      done(entry, SCSSElementTypes.MAP_ENTRY);
      return true;
    }
    rollbackTo(entry);
    return false;
  }

  /** "$name: value", "$rest..." or a value. */
  @Override
  protected boolean parseParameter() {
    // A named parameter such as "$size: 10px" becomes a variable declaration whose value stops at
    // ','.
    if (getTokenType() == SCSSTokenTypes.VARIABLE && lookAhead(1) == CssElementTypes.CSS_COLON) {
      final PsiBuilder.Marker declaration = mark();
      parseVariable();
      advance();
      parseVariableValue(true, CssElementTypes.CSS_COMMA);
      done(declaration, SCSSElementTypes.SCSS_VARIABLE_DECLARATION);
      return true;
    }
    // rawLookup sees whitespace, so only "$list..." with the dots glued on is a spread; "$list
    // ..." is not.
    if (getTokenType() == SCSSTokenTypes.VARIABLE && rawLookup(1) == CssElementTypes.CSS_PERIOD) {
      final PsiBuilder.Marker term = mark();
      parseVariable();
      parseThreeDots();
      done(term, CssElementTypes.CSS_TERM);
      return true;
    }
    return parseVariableValue(false, CssElementTypes.CSS_COMMA);
  }

  /** "$name", "$name..." or "$name: default". */
  @Override
  protected boolean parseArgument() {
    // Only variables are accepted as declared arguments; any other token returns false. This
    // covers "$args...", "$size: 10px" and a bare "$x".
    if (getTokenType() != SCSSTokenTypes.VARIABLE) return false;
    final PsiBuilder.Marker declaration = mark();
    parseVariable();
    parseThreeDots();
    if (getTokenType() == CssElementTypes.CSS_COLON) {
      advance();
      if (!parseVariableValue(true, CssElementTypes.CSS_COMMA)) error("variable value expected");
    }
    done(declaration, SCSSElementTypes.SCSS_VARIABLE_DECLARATION);
    return true;
  }

  private void parseThreeDots() {
    // Needs three periods with nothing between them; otherwise nothing is consumed.
    if (getTokenType() == CssElementTypes.CSS_PERIOD && rawLookup(1) == CssElementTypes.CSS_PERIOD &&
        rawLookup(2) == CssElementTypes.CSS_PERIOD) {
      advance();
      advance();
      advance();
    }
  }

  /**
   * Always true, so it can end a condition chain, as in parseEach and parseIdentMergedToAmpersand.
   */
  private boolean addToken() {
    advance();
    return true;
  }

  @Override
  protected TokenSet getComments() {
    return SCSSTokenTypes.COMMENTS;
  }

  @Override
  protected PreprocessorTokenTypeProvider getTokenTypeProvider() {
    return TOKEN_TYPES;
  }

  /**
   * There are no prefix or postfix operators; "not" is one of the binary operators in
   * OPERATOR_PRIORITY.
   */
  @Override
  public TokenSet getPrefixOperators() {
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

  /**
   * There are no prefix or postfix operators, so there are no node types for them.
   */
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
}
