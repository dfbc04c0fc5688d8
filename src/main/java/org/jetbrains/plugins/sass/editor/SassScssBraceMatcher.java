/*
 * Declares the brace pairs the editor matches in Sass/SCSS, adding interpolation prefix and suffix
 * tokens to the CSS parentheses, brackets and braces, and widens where paired braces may be
 * auto-inserted.
 */
package org.jetbrains.plugins.sass.editor;

import com.intellij.lang.BracePair;
import com.intellij.psi.PsiFile;
import com.intellij.psi.css.impl.CssElementTypes;
import com.intellij.psi.css.impl.util.editor.CssBraceMatcher;
import com.intellij.psi.tree.IElementType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.sass.psi.SASSTokenTypes;
import org.jetbrains.plugins.scss.lexer.SCSSTokenTypes;

public class SassScssBraceMatcher extends CssBraceMatcher
{
	/**
	 * The third argument marks braces and interpolation as structural, unlike parentheses and
	 * brackets.
	 */
	private static final BracePair[] BRACE_PAIRS = new BracePair[]{
			new BracePair(CssElementTypes.CSS_LPAREN, CssElementTypes.CSS_RPAREN, false),
			new BracePair(CssElementTypes.CSS_LBRACKET, CssElementTypes.CSS_RBRACKET, false),
			new BracePair(CssElementTypes.CSS_LBRACE, CssElementTypes.CSS_RBRACE, true),
			new BracePair(SCSSTokenTypes.INTERPOLATION_PREFIX, SCSSTokenTypes.INTERPOLATION_SUFFIX, true)
	};

	public BracePair[] getPairs()
	{
		return BRACE_PAIRS;
	}

	/**
	 * Pairing is also allowed before a Sass or SCSS comment, an interpolation suffix or a Sass
	 * INDENT token.
	 */
	public boolean isPairedBracesAllowedBeforeType(@NotNull IElementType lbraceType, @Nullable IElementType type)
	{
		return super.isPairedBracesAllowedBeforeType(lbraceType, type) ||
				SASSTokenTypes.COMMENTS.contains(type) ||
				SCSSTokenTypes.COMMENTS.contains(type) ||
				SCSSTokenTypes.INTERPOLATION_SUFFIX == type ||
				SASSTokenTypes.INDENT == type;
	}

	/**
	 * Reports the opening brace offset itself as the start of the code construct.
	 */
	public int getCodeConstructStart(PsiFile file, int openingBraceOffset)
	{
		return openingBraceOffset;
	}
}
