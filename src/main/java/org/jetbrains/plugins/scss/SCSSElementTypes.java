/*
 * Declares the element types of the SCSS syntax tree as shared constants: the file type, plain
 * types for statements, expressions, maps and @at-root parts, stub types for declarations, and a
 * reparseable type for function bodies. Fields of an interface are implicitly public, static and
 * final, so each type is created once when the interface is initialised and the same instance is
 * used wherever that node kind is matched.
 */
package org.jetbrains.plugins.scss;

import com.intellij.lang.ASTNode;
import com.intellij.psi.css.impl.CssElementTypes;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.IFileElementType;
import com.intellij.psi.tree.IReparseableElementType;

import org.jetbrains.plugins.scss.psi.SassScssFileElementType;
import org.jetbrains.plugins.scss.psi.SassScssFunctionBodyImpl;
import org.jetbrains.plugins.scss.psi.stubs.types.SassScssMixinDeclarationStubElementType;
import org.jetbrains.plugins.scss.psi.stubs.types.ScssFunctionDeclarationStubElementType;
import org.jetbrains.plugins.scss.psi.stubs.types.ScssMixinDeclarationStubElementType;
import org.jetbrains.plugins.scss.psi.stubs.types.ScssPlaceholderSelectorStubElementType;
import org.jetbrains.plugins.scss.psi.stubs.types.ScssVariableDeclarationStubElementType;

public interface SCSSElementTypes {

  /**
   * Root element type for SCSS files, bound to SCSSLanguage.
   */
  IFileElementType SCSS_FILE = new SassScssFileElementType(SCSSLanguage.INSTANCE);

  /**
   * Each string is the debug name of its type; names should stay unique so types can be told apart
   * in tree dumps.
   */
  IElementType SCSS_VARIABLE = new SCSSElementType("SCSS_VARIABLE");
  IElementType SCSS_IF_STATEMENT = new SCSSElementType("SCSS_IF_STATEMENT");
  IElementType SCSS_WHILE_STATEMENT = new SCSSElementType("SCSS_WHILE_STATEMENT");
  IElementType SCSS_FOR_STATEMENT = new SCSSElementType("SCSS_FOR_STATEMENT");
  IElementType SCSS_EACH_STATEMENT = new SCSSElementType("SCSS_EACH_STATEMENT");
  IElementType SCSS_EXTEND_STATEMENT = new SCSSElementType("SCSS_EXTEND_STATEMENT");
  IElementType SCSS_WARN_STATEMENT = new SCSSElementType("SCSS_WARN_STATEMENT");
  IElementType SCSS_DEBUG_STATEMENT = new SCSSElementType("SCSS_DEBUG_STATEMENT");
  IElementType SCSS_INCLUDE = new SCSSElementType("SCSS_INCLUDE");
  IElementType SCSS_OPERATION = new SCSSElementType("SCSS_OPERATION");
  IElementType SCSS_PARENTHESIS_EXPRESSION = new SCSSElementType("SCSS_PARENTHESIS_EXPRESSION");
  IElementType SCSS_PROPERTY_RULESET = new SCSSElementType("SCSS_PROPERTY_RULESET");
  IElementType SCSS_INTERPOLATION = new SCSSElementType("SCSS_INTERPOLATION");
  IElementType SCSS_CONTENT_STATEMENT = new SCSSElementType("SCSS_CONTENT_STATEMENT");
  IElementType SCSS_RETURN_STATEMENT = new SCSSElementType("SCSS_RETURN_STATEMENT");
  IElementType SCSS_AT_ROOT = new SCSSElementType("SCSS_AT_ROOT");
  IElementType SCSS_AT_ROOT_QUERY = new SCSSElementType("SCSS_AT_ROOT_QUERY");
  IElementType SCSS_AT_ROOT_QUERY_VALUE = new SCSSElementType("SCSS_AT_ROOT_QUERY_VALUE");
  // maps
  IElementType MAP_ENTRY = new SCSSElementType("SCSS_MAP_ENTRY");
  IElementType MAP = new SCSSElementType("SCSS_MAP");


  // stubs
  ScssFunctionDeclarationStubElementType SCSS_FUNCTION_DECLARATION = new ScssFunctionDeclarationStubElementType("SCSS_FUNCTION_DECLARATION");
  /**
   * These declarations use stub element types, so they can be stored in stubs and indexed without
   * parsing the whole file.
   */
  ScssPlaceholderSelectorStubElementType SCSS_PLACEHOLDER_SELECTOR = new ScssPlaceholderSelectorStubElementType("SCSS_PLACEHOLDER_SELECTOR");
  ScssVariableDeclarationStubElementType SCSS_VARIABLE_DECLARATION = new ScssVariableDeclarationStubElementType("SCSS_VARIABLE_DECLARATION");
  /**
   * Declared with the broader mixin stub type but created as the SCSS-specific subtype.
   */
  SassScssMixinDeclarationStubElementType SCSS_MIXIN_DECLARATION = new ScssMixinDeclarationStubElementType("SCSS_MIXIN_DECLARATION");
  /**
   * A reparseable block type: after an edit inside a function body the IDE may reparse just this
   * block rather than the whole file.
   */
  IReparseableElementType SCSS_FUNCTION_BODY = new CssElementTypes.CssDeclarationBlockElementType("SCSS_FUNCTION_BODY", SCSSLanguage.INSTANCE) {
    @Override
    public ASTNode createNode(CharSequence text) {
      // Nodes of this type are built as SassScssFunctionBodyImpl from the block's text.
      return new SassScssFunctionBodyImpl(this, text);
    }
  };
}
