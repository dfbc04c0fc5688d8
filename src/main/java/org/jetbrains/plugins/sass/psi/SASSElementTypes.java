/*
 * Names the AST node types of the indented Sass syntax. Most are aliases of existing CSS or SCSS
 * node types, so code written against those types also handles Sass trees. Only four are new
 * instances: the file type, the declaration block, the function body and the mixin stub type, each
 * built from Sass- or SCSS-specific classes.
 */
package org.jetbrains.plugins.sass.psi;

import com.intellij.psi.css.impl.CssElementTypes;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.IFileElementType;
import com.intellij.psi.tree.ILazyParseableElementType;

import org.jetbrains.plugins.sass.SASSLanguage;
import org.jetbrains.plugins.sass.psi.stubs.types.SassMixinDeclarationStubElementType;
import org.jetbrains.plugins.scss.SCSSElementTypes;
import org.jetbrains.plugins.scss.psi.SassScssFileElementType;
import org.jetbrains.plugins.scss.psi.stubs.types.SassScssMixinDeclarationStubElementType;

public interface SASSElementTypes {

  /**
   * File element type bound to the Sass language but built from the file type class shared with
   * SCSS.
   */
  IFileElementType SASS_FILE = new SassScssFileElementType(SASSLanguage.INSTANCE);

  IElementType STYLESHEET = CssElementTypes.CSS_STYLESHEET;
  IElementType RULESET = CssElementTypes.CSS_RULESET;
  IElementType PROPERTY_RULESET = SCSSElementTypes.SCSS_PROPERTY_RULESET;
  IElementType VARIABLE_DECLARATION = SCSSElementTypes.SCSS_VARIABLE_DECLARATION;
  IElementType DECLARATION = CssElementTypes.CSS_DECLARATION;
  IElementType TERM_LIST = CssElementTypes.CSS_TERM_LIST;
  /**
   * Expressions become the SCSS operation node, so Sass and SCSS arithmetic share one tree shape.
   */
  IElementType EXPRESSION = SCSSElementTypes.SCSS_OPERATION;
  IElementType EXTEND = SCSSElementTypes.SCSS_EXTEND_STATEMENT;
  IElementType AT_ROOT = SCSSElementTypes.SCSS_AT_ROOT;
  IElementType AT_ROOT_QUERY = SCSSElementTypes.SCSS_AT_ROOT_QUERY;
  IElementType AT_ROOT_QUERY_VALUE = SCSSElementTypes.SCSS_AT_ROOT_QUERY_VALUE;
  IElementType INCLUDE = SCSSElementTypes.SCSS_INCLUDE;
  /**
   * Lazily parsed. Whether an edited block can be reparsed on its own is decided by the
   * indentation check in SassReparsebleElementType.
   */
  ILazyParseableElementType DECLARATION_BLOCK = new SassDeclarationBlockElementType("DECLARATION_BLOCK");
  IElementType STRING = CssElementTypes.CSS_STRING;

  IElementType FUNCTION_DECLARATION = SCSSElementTypes.SCSS_FUNCTION_DECLARATION;
  IElementType RETURN_STATEMENT = SCSSElementTypes.SCSS_RETURN_STATEMENT;
  /**
   * Also lazily parsed, with the same indentation-based reparse check as declaration blocks.
   */
  ILazyParseableElementType FUNCTION_BODY = new SassFunctionBodyElementType("SASS_FUNCTION_BODY");
  IElementType WARN_STATEMENT = SCSSElementTypes.SCSS_WARN_STATEMENT;
  IElementType DEBUG_STATEMENT = SCSSElementTypes.SCSS_DEBUG_STATEMENT;
  IElementType IF_STATEMENT = SCSSElementTypes.SCSS_IF_STATEMENT;
  IElementType FOR_STATEMENT = SCSSElementTypes.SCSS_FOR_STATEMENT;
  IElementType EACH_STATEMENT = SCSSElementTypes.SCSS_EACH_STATEMENT;
  IElementType WHILE_STATEMENT = SCSSElementTypes.SCSS_WHILE_STATEMENT;
  IElementType INTERPOLATION = SCSSElementTypes.SCSS_INTERPOLATION;
  IElementType VARIABLE = SCSSElementTypes.SCSS_VARIABLE;
  IElementType CONTENT_STATEMENT = SCSSElementTypes.SCSS_CONTENT_STATEMENT;

  IElementType PLACEHOLDER_SELECTOR = SCSSElementTypes.SCSS_PLACEHOLDER_SELECTOR;
  IElementType MAP = SCSSElementTypes.MAP;
  IElementType MAP_ENTRY = SCSSElementTypes.MAP_ENTRY;

  /**
   * Typed as the shared SCSS mixin stub element type, so callers can handle Sass and SCSS mixin
   * declarations through one type.
   */
  SassScssMixinDeclarationStubElementType MIXIN = new SassMixinDeclarationStubElementType("SASS_MIXIN_DECLARATION");
}
