/*
 * Extends CSS code folding for Sass and SCSS. Besides the regions the CSS builder finds, it adds a
 * fold for each function body longer than one character. In SASSFile files a fold for a ruleset
 * child starts at the preceding newline when only blank leaves lie between them. The fold for a
 * block shows "..." there and "{...}" in other files.
 */
package org.jetbrains.plugins.sass.editor;

import com.intellij.lang.ASTNode;
import com.intellij.lang.folding.FoldingDescriptor;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.css.CssRuleset;
import com.intellij.psi.css.CssStylesheet;
import com.intellij.psi.css.impl.util.editor.CssFoldingBuilder;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.sass.psi.SASSFile;
import org.jetbrains.plugins.scss.psi.SASSSCSSElementVisitor;
import org.jetbrains.plugins.scss.psi.SassScssBlock;
import org.jetbrains.plugins.scss.psi.SassScssFunctionBodyImpl;
import org.jetbrains.plugins.scss.psi.SassScssFunctionDeclarationImpl;
import org.jetbrains.plugins.scss.psi.SassScssRuleset;

public class SassScssFoldingBuilder extends CssFoldingBuilder
{
	@Override
	protected FoldingDescriptor createDescriptor(PsiElement e, TextRange range)
	{
		if(e.getContainingFile() instanceof SASSFile)
		{
			// Widening needs the parent to be a ruleset; if no newline directly precedes e, the
			// given range is kept.
			if(e.getParent() instanceof SassScssRuleset || e.getParent() instanceof CssRuleset)
			{
				PsiElement newLine = getPrevNewLine(e);
				if(newLine != null)
				{
					range = TextRange.create(newLine.getTextRange().getStartOffset(), range.getEndOffset());
				}
			}
		}
		return super.createDescriptor(e, range);
	}

	protected void buildLanguageFoldRegions(@NotNull final List<FoldingDescriptor> descriptors, @NotNull PsiElement root, @NotNull Document document, boolean quick)
	{
		super.buildLanguageFoldRegions(descriptors, root, document, quick);

		final CssStylesheet stylesheet = getStylesheet(root);
		if(stylesheet == null)
		{
			return;
		}

		// The visitor recurses itself through acceptChildren, so function declarations at any
		// depth are reached.
		stylesheet.accept(new SASSSCSSElementVisitor()
		{
			@Override
			public void visitElement(PsiElement element)
			{
				super.visitElement(element);
				element.acceptChildren(this);
			}

			@Override
			public void visitFunctionDeclaration(SassScssFunctionDeclarationImpl declaration)
			{
				SassScssFunctionBodyImpl body = declaration.getBody();
				if(body != null)
				{
					TextRange range = body.getTextRange();
					// Bodies of length 0 or 1 get no fold.
					if(range.getLength() > 1)
					{
						descriptors.add(createDescriptor(body, range));
					}
				}
				super.visitFunctionDeclaration(declaration);
			}
		});
	}

	@Override
	protected String getLanguagePlaceholderText(@NotNull ASTNode node, @NotNull TextRange range)
	{
		// Blocks show "..." in indented Sass files and "{...}" elsewhere; other nodes use the CSS
		// placeholder.
		if(node instanceof SassScssBlock)
		{
			if(((SassScssBlock) node).getContainingFile() instanceof SASSFile)
			{
				return "...";
			}
			return "{...}";
		}
		return super.getLanguagePlaceholderText(node, range);
	}

	@Nullable
	private static PsiElement getPrevNewLine(PsiElement e)
	{
		// Walks back over leaves, skipping empty ones, until one whose text is exactly "\n"; any
		// non-blank leaf met first, or running out of leaves, gives null.
		PsiElement prev = PsiTreeUtil.prevLeaf(e, true);
		while(prev != null)
		{
			String text = prev.getText();
			if("\n".equals(text))
			{
				break;
			}
			else if(!StringUtil.isEmptyOrSpaces(text))
			{
				return null;
			}
			prev = PsiTreeUtil.prevLeaf(prev, true);
		}
		return prev;
	}
}
