package org.jetbrains.plugins.scss.lexer;

import com.intellij.lexer.Lexer;
import com.intellij.psi.css.impl.CssElementTypes;
import com.intellij.psi.tree.IElementType;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import static java.util.Map.entry;

/**
 * Hand-written lexer for SCSS, and the base of the indented Sass lexer. The state (below 1 << 8) holds
 * the interpolation depth, so that a '}' closing "#{" is told from a block's, whether the last word
 * was "@else", and the quote of a string that "#{" (outside other interpolations) left open. getState()
 * answers the state the current token was lexed in, so restarting there gives the same token.
 */
public class SCSSLexer extends Lexer {
  /**
   * Bits 0 to 2 hold the depth, so at most 7 nested interpolations are counted.
   */
  private static final int INTERPOLATION_DEPTH_MASK = 0x7;
  private static final int AFTER_ELSE_FLAG = 0x8;
  /**
   * Bit 0x10 is not used here; nextState keeps it and all higher bits unchanged.
   */
  private static final int DOUBLE_QUOTE_FLAG = 0x20;
  private static final int SINGLE_QUOTE_FLAG = 0x40;

  private static final Map<String, IElementType> AT_KEYWORDS = Map.ofEntries(
    entry("import", CssElementTypes.CSS_IMPORT_SYM),
    entry("media", CssElementTypes.CSS_MEDIA_SYM),
    entry("keyframes", CssElementTypes.CSS_KEYFRAMES_SYM),
    entry("charset", CssElementTypes.CSS_CHARSET_SYM),
    entry("supports", CssElementTypes.CSS_SUPPORTS_SYM),
    entry("page", CssElementTypes.CSS_PAGE_SYM),
    entry("font-face", CssElementTypes.CSS_FONTFACE_SYM),
    entry("namespace", CssElementTypes.CSS_NAMESPACE_SYM),
    entry("viewport", CssElementTypes.CSS_VIEWPORT_SYM),
    entry("mixin", SCSSTokenTypes.MIXIN),
    entry("include", SCSSTokenTypes.INCLUDE),
    entry("function", SCSSTokenTypes.FUNCTION_KEYWORD),
    entry("return", SCSSTokenTypes.RETURN),
    entry("if", SCSSTokenTypes.IF),
    entry("else", SCSSTokenTypes.ELSE),
    entry("while", SCSSTokenTypes.WHILE),
    entry("for", SCSSTokenTypes.FOR),
    entry("each", SCSSTokenTypes.EACH),
    entry("warn", SCSSTokenTypes.WARN),
    entry("debug", SCSSTokenTypes.DEBUG),
    entry("extend", SCSSTokenTypes.EXTEND),
    entry("at-root", SCSSTokenTypes.AT_ROOT_SYM),
    entry("content", SCSSTokenTypes.CONTENT));
  private static final Map<String, IElementType> FLAGS = Map.of(
    "default", SCSSTokenTypes.DEFAULT, "global", SCSSTokenTypes.GLOBAL, "optional", SCSSTokenTypes.OPTIONAL,
    "important", CssElementTypes.CSS_IMPORTANT);
  private static final Map<String, IElementType> WORDS = Map.of("and", SCSSTokenTypes.AND, "or", SCSSTokenTypes.OR, "not", SCSSTokenTypes.NOT);

  protected CharSequence myBuffer;
  private int myEnd;
  /** Where lexing stands: the current token's end once it is lexed. */
  protected int myPos;
  /** The state after the current token. */
  protected int myState;
  private int myTokenState;
  private int myTokenStart;
  private IElementType myTokenType;
  /** The quote flag of the string the last string token left open at "#{", or 0. */
  private int myOpenQuote;

  @Override
  public void start(@NotNull CharSequence buffer, int startOffset, int endOffset, int initialState) {
    myBuffer = buffer;
    myEnd = endOffset;
    myPos = startOffset;
    // Only the low byte is read, so higher bits of a saved state never reach this lexer's flags.
    myState = initialState & 0xFF;
    advance();
  }

  @Override
  public void advance() {
    myTokenStart = myPos;
    // Saved before lexing, so getState() gives the state in which this token was started.
    myTokenState = myState;
    int quote = myState & (DOUBLE_QUOTE_FLAG | SINGLE_QUOTE_FLAG);
    char c = at(myPos);
    // After the '}' that closes "#{" in a string, the string goes on up to its end, its line's end or the next "#{".
    boolean inString = quote != 0 && (myState & INTERPOLATION_DEPTH_MASK) == 0 && !(c == '#' && at(myPos + 1) == '{') &&
                       c != '\n' && c != '\r' && c != '\f';
    // When the quote flag is set but a line break comes next, it is lexed as whitespace, and
    // nextState then clears the flag.
    myTokenType = myPos >= myEnd ? null : inString ? string(quote == DOUBLE_QUOTE_FLAG ? '"' : '\'') : lex(myPos);
    // At the end of the range the state is left unchanged.
    if (myTokenType != null) myState = nextState(myTokenType);
  }

  @Override
  public int getState() { return myTokenState; }

  @Override
  public IElementType getTokenType() { return myTokenType; }

  @Override
  public int getTokenStart() { return myTokenStart; }

  @Override
  public int getTokenEnd() { return myPos; }

  @Override
  public CharSequence getBufferSequence() { return myBuffer; }

  @Override
  public int getBufferEnd() { return myEnd; }

  /** The state after a token of this type, from myState, the state before it. */
  protected int nextState(IElementType type) {
    int depth = myState & INTERPOLATION_DEPTH_MASK;
    // The quote survives only inside an interpolation or on its "#{"; at depth 0 only a string
    // that stopped at "#{" sets it, and any other token clears it.
    int quote = depth > 0 || type == SCSSTokenTypes.INTERPOLATION_PREFIX ? myState & (DOUBLE_QUOTE_FLAG | SINGLE_QUOTE_FLAG)
                : type == CssElementTypes.CSS_STRING_TOKEN ? myOpenQuote : 0;
    // At depth 7 a further "#{" is not counted. A suffix is lexed only at depth above 0, so the
    // depth never goes below 0.
    if (type == SCSSTokenTypes.INTERPOLATION_PREFIX && depth < INTERPOLATION_DEPTH_MASK) depth++;
    else if (type == SCSSTokenTypes.INTERPOLATION_SUFFIX) depth--;
    // The flag survives whitespace but nothing else, so in "@else if" the "if" is a keyword, while
    // a comment in between makes it a plain word.
    boolean afterElse = type == SCSSTokenTypes.ELSE || type == CssElementTypes.CSS_WHITE_SPACE && (myState & AFTER_ELSE_FLAG) != 0;
    return myState & ~(INTERPOLATION_DEPTH_MASK | AFTER_ELSE_FLAG | DOUBLE_QUOTE_FLAG | SINGLE_QUOTE_FLAG) | depth | quote |
           (afterElse ? AFTER_ELSE_FLAG : 0);
  }

  /** Lexes the token at start (before the end) and moves myPos to its end. */
  protected IElementType lex(int start) {
    char c = myBuffer.charAt(start);
    char next = at(start + 1);
    // Single-character tokens need no further move; longer tokens move myPos on from here.
    myPos = start + 1;
    switch (c) {
      case ' ': case '\t': case '\n': case '\r': case '\f':
        while (isWhitespace(at(myPos))) myPos++;
        return CssElementTypes.CSS_WHITE_SPACE;
      case '"': case '\'':
        return string(c);
      case '/':
        if (next == '/') {
          // The line break is not part of the comment.
          myPos = lineEnd(myPos);
          return SCSSTokenTypes.COMMENT;
        }
        if (next == '*') {
          myPos = start + 2;
          while (myPos < myEnd && !(at(myPos) == '*' && at(myPos + 1) == '/')) myPos++;
          myPos = Math.min(myPos + 2, myEnd);
          return CssElementTypes.CSS_COMMENT;
        }
        return CssElementTypes.CSS_SLASH;
      case '#':
        if (next == '{') return twoChars(SCSSTokenTypes.INTERPOLATION_PREFIX);
        // A '#' that no name follows, as in "##{...}", is a lone HASH_SIGN.
        if (!isNameChar(myPos)) return SCSSTokenTypes.HASH_SIGN;
        myPos = skipName(myPos);
        return CssElementTypes.CSS_HASH;
      case '$':
        if (next == '=') return twoChars(CssElementTypes.CSS_ENDS_WITH);
        if (!isNameChar(myPos)) return CssElementTypes.CSS_BAD_CHARACTER;
        myPos = skipName(myPos);
        return SCSSTokenTypes.VARIABLE;
      case '@': {
        // A bare "@" gives an empty name and ends as CSS_ATKEYWORD. Names are matched
        // case-sensitively, and any "-prefix-keyframes" counts as keyframes.
        if (isNameStart(myPos)) myPos = skipName(myPos);
        String name = text(start + 1);
        IElementType type = AT_KEYWORDS.get(name);
        if (type == null && name.startsWith("-") && name.endsWith("-keyframes")) type = CssElementTypes.CSS_KEYFRAMES_SYM;
        return type != null ? type : CssElementTypes.CSS_ATKEYWORD;
      }
      case '!': {
        if (next == '=') return twoChars(SCSSTokenTypes.NEQ);
        int nameEnd = isNameStart(myPos) ? skipName(myPos) : myPos;
        // Flags match in any case, so "!IMPORTANT" works. An unknown flag leaves only the '!' as a
        // bad character, and the word after it is lexed on its own.
        IElementType flag = FLAGS.get(myBuffer.subSequence(myPos, nameEnd).toString().toLowerCase());
        if (flag == null) return CssElementTypes.CSS_BAD_CHARACTER;
        myPos = nameEnd;
        return flag;
      }
      case '}':
        // Inside an interpolation every '}' closes it, so braces do not nest within "#{...}".
        return (myState & INTERPOLATION_DEPTH_MASK) > 0 ? SCSSTokenTypes.INTERPOLATION_SUFFIX : CssElementTypes.CSS_RBRACE;
      case '{': return CssElementTypes.CSS_LBRACE;
      case '(': return CssElementTypes.CSS_LPAREN;
      case ')': return CssElementTypes.CSS_RPAREN;
      case '[': return CssElementTypes.CSS_LBRACKET;
      case ']': return CssElementTypes.CSS_RBRACKET;
      case ',': return CssElementTypes.CSS_COMMA;
      case ';': return CssElementTypes.CSS_SEMICOLON;
      case ':': return CssElementTypes.CSS_COLON;
      case '&': return SCSSTokenTypes.AMPERSAND;
      case '+': return CssElementTypes.CSS_PLUS;
      case '%': return CssElementTypes.CSS_PERCENT;
      case '=': return next == '=' ? twoChars(SCSSTokenTypes.EQQ) : CssElementTypes.CSS_EQ;
      case '<': return next == '=' ? twoChars(SCSSTokenTypes.LE) : SCSSTokenTypes.LT;
      case '>': return next == '=' ? twoChars(SCSSTokenTypes.GE) : CssElementTypes.CSS_GT;
      case '~': return next == '=' ? twoChars(CssElementTypes.CSS_INCLUDES) : CssElementTypes.CSS_TILDA;
      case '|': return next == '=' ? twoChars(CssElementTypes.CSS_DASHMATCH) : CssElementTypes.CSS_PIPE;
      case '^': return next == '=' ? twoChars(CssElementTypes.CSS_BEGINS_WITH) : CssElementTypes.CSS_BAD_CHARACTER;
      case '*': return next == '=' ? twoChars(CssElementTypes.CSS_CONTAINS) : CssElementTypes.CSS_ASTERISK;
      case '\\':
        // "\:" is a colon; any other backslash falls through, where an escape can still start a
        // name.
        if (next == ':') return twoChars(CssElementTypes.CSS_COLON);
        break;
      case '.':
        // ".5" is a number; a '.' with no digit after it is a period.
        return isDigit(next) ? number(start) : CssElementTypes.CSS_PERIOD;
      case '-':
        // "-foo", "--foo" and a '-' before an escape start a word; a '-' before a digit never
        // does.
        if (isNameStart(start)) return word(start);
        // After a value ("1-2", "$a)-1") a minus before a digit is an operator, not a sign.
        return startsNumber(start + 1) && !endsValue(start - 1) ? number(start) : CssElementTypes.CSS_MINUS;
      default:
        if (isDigit(c)) return number(start);
    }
    // A unicode range such as "U+0-7F" or "u+4??": up to six hex digits or '?', then an optional
    // '-' and up to six hex digits without '?'.
    if ((c == 'u' || c == 'U') && next == '+' && (isHexDigit(at(start + 2)) || at(start + 2) == '?')) {
      myPos = hexRun(start + 2, true);
      if (at(myPos) == '-' && isHexDigit(at(myPos + 1))) myPos = hexRun(myPos + 1, false);
      return CssElementTypes.CSS_UNICODE_RANGE;
    }
    if (isNameStart(start)) return word(start);
    return CssElementTypes.CSS_BAD_CHARACTER;
  }

  private IElementType number(int start) {
    // There is no exponent or unit: "10px" is NUMBER "10" then IDENT "px", and "1." is NUMBER "1"
    // then a period.
    myPos = myBuffer.charAt(start) == '-' ? start + 1 : start;
    while (isDigit(at(myPos))) myPos++;
    if (at(myPos) == '.' && isDigit(at(myPos + 1))) {
      myPos++;
      while (isDigit(at(myPos))) myPos++;
    }
    return CssElementTypes.CSS_NUMBER;
  }

  /** Words: identifiers, function names (directly before '('), url(...), "and"/"or"/"not", "if" after "@else". */
  private IElementType word(int start) {
    myPos = skipName(start);
    String word = text(start);
    // The '(' is not part of a function token. Only url(...) takes its content and ')' into one
    // token.
    if (at(myPos) == '(') {
      int urlEnd = word.equalsIgnoreCase("url") ? urlEnd(myPos + 1) : -1;
      // A url whose content is quoted, holds "$" or "#{", or is not closed is lexed as a function
      // token.
      if (urlEnd < 0) return CssElementTypes.CSS_FUNCTION_TOKEN;
      myPos = urlEnd;
      return CssElementTypes.CSS_URL;
    }
    // "if" is a keyword only right after "@else", whitespace aside; otherwise it is an identifier.
    if ((myState & AFTER_ELSE_FLAG) != 0 && word.equals("if")) return SCSSTokenTypes.IF;
    IElementType keyword = keyword(word);
    return keyword != null ? keyword : CssElementTypes.CSS_IDENT;
  }

  /** The token type of a word that is an operator keyword, or null. */
  protected IElementType keyword(String word) {
    // Protected so that a subclass can add its own word keywords.
    return WORDS.get(word);
  }

  /** The end of an unquoted url whose content starts at i, or -1 when the content is quoted, holds interpolation or variables, or is not closed. */
  private int urlEnd(int i) {
    while (isWhitespace(at(i))) i++;
    for (; i < myEnd; i++) {
      char c = at(i);
      if (c == ')') return i + 1;
      if (c == '"' || c == '\'' || c == '(' || c == '$' || c == '\n' || c == '\r' || c == '#' && at(i + 1) == '{') return -1;
      // A backslash skips the next character, so "\)" does not close the url.
      if (c == '\\') i++;
    }
    return -1;
  }

  /** A string, or its part before "#{" (outside other interpolations) or after the '}' closing it; myPos stands after the quote. */
  private IElementType string(char quote) {
    // Reset on every string, so a string that closes normally leaves no open quote for nextState.
    myOpenQuote = 0;
    while (myPos < myEnd) {
      char c = at(myPos);
      if (c == quote) {
        myPos++;
        break;
      }
      // An unclosed string ends before the line break, which is lexed as whitespace.
      if (c == '\n' || c == '\r' || c == '\f') break;
      // A string is split only at depth 0; in a string nested inside an interpolation, "#{" stays
      // text.
      if (c == '#' && at(myPos + 1) == '{' && (myState & INTERPOLATION_DEPTH_MASK) == 0) {
        myOpenQuote = quote == '"' ? DOUBLE_QUOTE_FLAG : SINGLE_QUOTE_FLAG;
        break;
      }
      // A backslash takes the next character too, even a quote or a line break, so neither ends
      // the string there.
      myPos += c == '\\' && myPos + 1 < myEnd ? 2 : 1;
    }
    return CssElementTypes.CSS_STRING_TOKEN;
  }

  private IElementType twoChars(IElementType type) {
    myPos++;
    return type;
  }

  private int hexRun(int i, boolean wildcards) {
    // At most six characters, as CSS allows in hex escapes and ranges.
    int limit = i + 6;
    while (i < limit && (isHexDigit(at(i)) || wildcards && at(i) == '?')) i++;
    return i;
  }

  private boolean startsNumber(int i) {
    return isDigit(at(i)) || at(i) == '.' && isDigit(at(i + 1));
  }

  /** Whether the character at i (read even before the lexed range) ends a value: a digit, letter, '%' or a closing bracket. */
  private boolean endsValue(int i) {
    // Reading before the start offset lets a restart in mid-buffer still see the previous
    // character; only index 0 stops the look.
    if (i < 0) return false;
    char c = myBuffer.charAt(i);
    // '}' counts, so in "#{$a}-1" the minus is an operator.
    return isDigit(c) || Character.isLetter(c) || c == '_' || c == '%' || c == ')' || c == ']' || c == '}';
  }

  protected int lineEnd(int i) {
    while (i < myEnd && at(i) != '\n' && at(i) != '\r') i++;
    return i;
  }

  /** The character at i, or 0 past the end. */
  protected char at(int i) {
    // 0 matches none of the characters the lexer checks, so scans stop at the end without bounds
    // tests.
    return i < myEnd ? myBuffer.charAt(i) : 0;
  }

  private String text(int start) {
    return myBuffer.subSequence(start, myPos).toString();
  }

  protected boolean isNameStart(int i) {
    char c = at(i);
    // "--" always starts a name, as in custom properties; a single '-' needs a name start after
    // it.
    if (c == '-') {
      c = at(++i);
      if (c == '-') return true;
    }
    return Character.isLetter(c) || c == '_' || c >= 0x80 || isEscape(i);
  }

  private boolean isNameChar(int i) {
    char c = at(i);
    return Character.isLetterOrDigit(c) || c == '_' || c == '-' || c >= 0x80 || isEscape(i);
  }

  private boolean isEscape(int i) {
    return at(i) == '\\' && i + 1 < myEnd && at(i + 1) != '\n' && at(i + 1) != '\r' && at(i + 1) != '\f';
  }

  /** The end of the name starting at i; an escape is a backslash and one character, or up to six hex digits and a space. */
  private int skipName(int i) {
    while (isNameChar(i)) {
      // For example, "\31 a" takes the hex escape "31", the one space after it, and then "a".
      if (at(i) != '\\') i++;
      else if (!isHexDigit(at(i + 1))) i += 2;
      else {
        i = hexRun(i + 1, false);
        if (isWhitespace(at(i))) i++;
      }
    }
    return i;
  }

  private static boolean isWhitespace(char c) {
    return c == ' ' || c == '\t' || c == '\n' || c == '\r' || c == '\f';
  }

  private static boolean isDigit(char c) {
    return c >= '0' && c <= '9';
  }

  private static boolean isHexDigit(char c) {
    return isDigit(c) || c >= 'a' && c <= 'f' || c >= 'A' && c <= 'F';
  }
}
