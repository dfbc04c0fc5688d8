/*
 * Extends the CSS math-expression parser so a Sass interpolation can stand as a term, and passes
 * interpolation and newline checks to the wrapped SASS parser.
 */
package org.jetbrains.plugins.sass.parser;

import com.intellij.psi.css.impl.parsing.CssMathParser;
import com.intellij.psi.tree.IElementType;

import org.jetbrains.annotations.NotNull;

public class SassMathParser extends CssMathParser {
  @NotNull
  private final SASSParser myParser;

  public SassMathParser(@NotNull SASSParser parser) {
    super(parser);
    myParser = parser;
  }

  @Override
  protected boolean parseTerm(IElementType prevOperation) {
    // An interpolation plus any name tail after it counts as one term; otherwise the CSS term
    // rules apply.
    if (myParser.parseInterpolation()) {
      myParser.parseInterpolationAfterIdent();
      return true;
    }
    return super.parseTerm(prevOperation);
  }

  public boolean isNewLine() {
    return myParser.isNewLine();
  }
}
