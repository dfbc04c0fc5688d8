// Plain stand-in for the host's CssParser: a parser of a CSS language; parse(root, builder) runs its parseRoot.
package com.intellij.psi.css.impl.parsing;

import com.intellij.lang.PsiParser;

public interface CssParser extends PsiParser {
}
