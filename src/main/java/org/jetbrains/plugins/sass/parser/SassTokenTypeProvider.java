/*
 * Gives shared preprocessor parsing code the Sass token types for the and, not and only keywords,
 * through one shared instance.
 */
package org.jetbrains.plugins.sass.parser;

import com.intellij.psi.css.impl.parsing.PreprocessorTokenTypeProvider;
import com.intellij.psi.tree.IElementType;

import org.jetbrains.plugins.sass.psi.SASSTokenTypes;

public class SassTokenTypeProvider implements PreprocessorTokenTypeProvider {
  /**
   * A single instance is enough because every method returns a fixed constant and nothing is
   * stored.
   */
  private static final SassTokenTypeProvider INSTANCE = new SassTokenTypeProvider();

  public static SassTokenTypeProvider getInstance() {
    return INSTANCE;
  }

  @Override
  public IElementType getAndKeyword() {
    return SASSTokenTypes.AND;
  }

  @Override
  public IElementType getNotKeyword() {
    return SASSTokenTypes.NOT;
  }

  @Override
  public IElementType getOnlyKeyword() {
    return SASSTokenTypes.ONLY;
  }
}
