// Plain stand-in for the host's CSS element and token types.
package com.intellij.psi.css.impl;

import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.lang.css.CSSLanguage;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.ILazyParseableElementType;
import com.intellij.psi.tree.IReparseableElementType;
import com.intellij.psi.tree.TokenSet;

public interface CssElementTypes {
  // tokens
  IElementType CSS_IDENT = new CssElementType("CSS_IDENT");
  IElementType CSS_STRING_TOKEN = new CssElementType("CSS_STRING_TOKEN");
  IElementType CSS_NUMBER = new CssElementType("CSS_NUMBER");
  IElementType CSS_HASH = new CssElementType("CSS_HASH");
  IElementType CSS_ATKEYWORD = new CssElementType("CSS_ATKEYWORD");
  IElementType CSS_FUNCTION_TOKEN = new CssElementType("CSS_FUNCTION_TOKEN");
  IElementType CSS_URL = new CssElementType("CSS_URL");
  IElementType CSS_UNICODE_RANGE = new CssElementType("CSS_UNICODE_RANGE");
  IElementType CSS_COLON = new CssElementType("CSS_COLON");
  IElementType CSS_SEMICOLON = new CssElementType("CSS_SEMICOLON");
  IElementType CSS_COMMA = new CssElementType("CSS_COMMA");
  IElementType CSS_PERIOD = new CssElementType("CSS_PERIOD");
  IElementType CSS_LBRACE = new CssElementType("CSS_LBRACE");
  IElementType CSS_RBRACE = new CssElementType("CSS_RBRACE");
  IElementType CSS_LPAREN = new CssElementType("CSS_LPAREN");
  IElementType CSS_RPAREN = new CssElementType("CSS_RPAREN");
  IElementType CSS_LBRACKET = new CssElementType("CSS_LBRACKET");
  IElementType CSS_RBRACKET = new CssElementType("CSS_RBRACKET");
  IElementType CSS_PLUS = new CssElementType("CSS_PLUS");
  IElementType CSS_MINUS = new CssElementType("CSS_MINUS");
  IElementType CSS_ASTERISK = new CssElementType("CSS_ASTERISK");
  IElementType CSS_SLASH = new CssElementType("CSS_SLASH");
  IElementType CSS_PERCENT = new CssElementType("CSS_PERCENT");
  IElementType CSS_GT = new CssElementType("CSS_GT");
  IElementType CSS_TILDA = new CssElementType("CSS_TILDA");
  IElementType CSS_EQ = new CssElementType("CSS_EQ");
  IElementType CSS_PIPE = new CssElementType("CSS_PIPE");
  IElementType CSS_INCLUDES = new CssElementType("CSS_INCLUDES");
  IElementType CSS_DASHMATCH = new CssElementType("CSS_DASHMATCH");
  IElementType CSS_BEGINS_WITH = new CssElementType("CSS_BEGINS_WITH");
  IElementType CSS_ENDS_WITH = new CssElementType("CSS_ENDS_WITH");
  IElementType CSS_CONTAINS = new CssElementType("CSS_CONTAINS");
  IElementType CSS_IMPORTANT = new CssElementType("CSS_IMPORTANT");
  IElementType CSS_IMPORT_SYM = new CssElementType("CSS_IMPORT_SYM");
  IElementType CSS_MEDIA_SYM = new CssElementType("CSS_MEDIA_SYM");
  IElementType CSS_KEYFRAMES_SYM = new CssElementType("CSS_KEYFRAMES_SYM");
  IElementType CSS_CHARSET_SYM = new CssElementType("CSS_CHARSET_SYM");
  IElementType CSS_SUPPORTS_SYM = new CssElementType("CSS_SUPPORTS_SYM");
  IElementType CSS_PAGE_SYM = new CssElementType("CSS_PAGE_SYM");
  IElementType CSS_FONTFACE_SYM = new CssElementType("CSS_FONTFACE_SYM");
  IElementType CSS_NAMESPACE_SYM = new CssElementType("CSS_NAMESPACE_SYM");
  IElementType CSS_VIEWPORT_SYM = new CssElementType("CSS_VIEWPORT_SYM");
  IElementType CSS_KEYWORD = new CssElementType("CSS_KEYWORD");
  IElementType CSS_WHITE_SPACE = new CssElementType("CSS_WHITE_SPACE");
  IElementType CSS_COMMENT = new CssElementType("CSS_COMMENT");
  IElementType CSS_BAD_CHARACTER = new CssElementType("CSS_BAD_CHARACTER");
  // token types the highlighting lexer gives identifiers by their place
  IElementType CSS_PROPERTY_NAME = new CssElementType("CSS_PROPERTY_NAME");
  IElementType CSS_PROPERTY_VALUE = new CssElementType("CSS_PROPERTY_VALUE");
  IElementType CSS_TAG_NAME = new CssElementType("CSS_TAG_NAME");

  // composites
  ILazyParseableElementType CSS_STYLESHEET = new ILazyParseableElementType("CSS_STYLESHEET", CSSLanguage.INSTANCE) {
    @Override
    public ASTNode createNode(CharSequence text) {
      return new CssStylesheetImpl(this, text);
    }
  };
  IElementType CSS_RULESET_LIST = new CssElementType("CSS_RULESET_LIST");
  IElementType CSS_RULESET = new CssElementType("CSS_RULESET");
  IElementType CSS_SELECTOR_LIST = new CssElementType("CSS_SELECTOR_LIST");
  IElementType CSS_SELECTOR = new CssElementType("CSS_SELECTOR");
  IElementType CSS_SIMPLE_SELECTOR = new CssElementType("CSS_SIMPLE_SELECTOR");
  IElementType CSS_CLASS = new CssElementType("CSS_CLASS");
  IElementType CSS_ID_SELECTOR = new CssElementType("CSS_ID_SELECTOR");
  IElementType CSS_PSEUDO_CLASS = new CssElementType("CSS_PSEUDO_CLASS");
  IElementType CSS_ATTRIBUTE = new CssElementType("CSS_ATTRIBUTE");
  IElementType CSS_ATTRIBUTE_RSIDE = new CssElementType("CSS_ATTRIBUTE_RSIDE");
  IElementType CSS_DECLARATION_BLOCK = new CssElementType("CSS_DECLARATION_BLOCK");
  IElementType CSS_DECLARATION = new CssElementType("CSS_DECLARATION");
  IElementType CSS_TERM_LIST = new CssElementType("CSS_TERM_LIST");
  IElementType CSS_TERM = new CssElementType("CSS_TERM");
  IElementType CSS_FUNCTION = new CssElementType("CSS_FUNCTION");
  IElementType CSS_EXPRESSION_PARAMETER = new CssElementType("CSS_EXPRESSION_PARAMETER");
  IElementType CSS_STRING = new CssElementType("CSS_STRING");
  IElementType CSS_URI = new CssElementType("CSS_URI");
  IElementType CSS_IMPORT = new CssElementType("CSS_IMPORT");
  IElementType CSS_MEDIUM_LIST = new CssElementType("CSS_MEDIUM_LIST");
  IElementType CSS_MEDIA = new CssElementType("CSS_MEDIA");
  IElementType CSS_MEDIA_QUERY = new CssElementType("CSS_MEDIA_QUERY");
  IElementType CSS_MEDIA_EXPRESSION = new CssElementType("CSS_MEDIA_EXPRESSION");
  IElementType CSS_CHARSET = new CssElementType("CSS_CHARSET");
  IElementType CSS_NAMESPACE = new CssElementType("CSS_NAMESPACE");
  IElementType CSS_NAMESPACE_LIST = new CssElementType("CSS_NAMESPACE_LIST");
  IElementType CSS_PAGE = new CssElementType("CSS_PAGE");
  IElementType CSS_PAGE_BLOCK = new CssElementType("CSS_PAGE_BLOCK");
  IElementType CSS_PAGE_MARGIN_RULE = new CssElementType("CSS_PAGE_MARGIN_RULE");
  IElementType CSS_FONTFACE = new CssElementType("CSS_FONTFACE");
  IElementType CSS_VIEWPORT = new CssElementType("CSS_VIEWPORT");
  IElementType CSS_KEYFRAMES_RULE = new CssElementType("CSS_KEYFRAMES_RULE");
  IElementType CSS_KEYFRAME_RULESET = new CssElementType("CSS_KEYFRAME_RULESET");
  IElementType CSS_KEYFRAME_SELECTOR = new CssElementType("CSS_KEYFRAME_SELECTOR");
  IElementType CSS_SUPPORTS = new CssElementType("CSS_SUPPORTS");
  IElementType CSS_SUPPORTS_CONDITION = new CssElementType("CSS_SUPPORTS_CONDITION");
  IElementType CSS_SUPPORTS_CONDITION_AND_LIST = new CssElementType("CSS_SUPPORTS_CONDITION_AND_LIST");
  IElementType CSS_SUPPORTS_CONDITION_OR_LIST = new CssElementType("CSS_SUPPORTS_CONDITION_OR_LIST");
  IElementType CSS_SUPPORTS_CONDITION_UNKNOWN_LIST = new CssElementType("CSS_SUPPORTS_CONDITION_UNKNOWN_LIST");
  IElementType CSS_AT_RULE = new CssElementType("CSS_AT_RULE");
  IElementType CSS_DOCUMENT_RULE = new CssElementType("CSS_DOCUMENT_RULE");
  IElementType CSS_REGION_RULE = new CssElementType("CSS_REGION_RULE");
  IElementType CSS_MATH_EXPRESSION = new CssElementType("CSS_MATH_EXPRESSION");

  TokenSet WHITESPACES = TokenSet.create(CSS_WHITE_SPACE);
  TokenSet COMMENTS = TokenSet.create(CSS_COMMENT);
  TokenSet OPERATORS = TokenSet.create(CSS_SLASH, CSS_COMMA, CSS_EQ);

  class CssElementType extends IElementType {
    public CssElementType(String debugName) {
      super(debugName, CSSLanguage.INSTANCE);
    }
  }

  /** A block in braces, parsed on first use and reparsed alone while its braces stay balanced. */
  class CssDeclarationBlockElementType extends IReparseableElementType {
    public CssDeclarationBlockElementType(String debugName, Language language) {
      super(debugName, language);
    }

    @Override
    public boolean isParsable(ASTNode parent, CharSequence buffer, Language fileLanguage, com.intellij.openapi.project.Project project) {
      if (buffer.length() < 2 || buffer.charAt(0) != '{' || buffer.charAt(buffer.length() - 1) != '}') return false;
      int depth = 0;
      for (int i = 0; i < buffer.length(); i++) {
        char c = buffer.charAt(i);
        if (c == '{') depth++;
        else if (c == '}' && --depth == 0 && i < buffer.length() - 1) return false;
      }
      return depth == 0;
    }
  }
}
