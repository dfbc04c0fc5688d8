/*
 * Extends CSS math-expression parsing so that a term starting with an interpolation prefix is
 * parsed by the owning SCSSParser's addIdentOrError(); all other terms follow the CSS rules.
 */
package org.jetbrains.plugins.scss.parser;

import com.intellij.psi.css.impl.parsing.CssMathParser;
import com.intellij.psi.tree.IElementType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.scss.lexer.SCSSTokenTypes;

public class ScssMathParser extends CssMathParser
{

  @NotNull
  private final SCSSParser myParser;

  public ScssMathParser(@NotNull final SCSSParser parser)
  {
    super(parser);
    myParser = parser;
  }


  @Override
  protected boolean parseTerm(final IElementType prevOperation)
  {
    // In this branch prevOperation is not used, and the result of addIdentOrError() becomes the
    // term's success flag.
    if (getTokenType() == SCSSTokenTypes.INTERPOLATION_PREFIX)
    {
      return myParser.addIdentOrError();
    }
    return super.parseTerm(prevOperation);
  }
}
