/*
 * Supplies extra ranges for extend-selection in SASSSCSSFile files, all computed from the element
 * at the caret. The candidates are a parenthesised argument list, a unary minus operation, the
 * enclosing interpolation, @at-root query parts, the statement with and without its semicolon, and
 * the nearest block or ruleset. They are returned in the order found. getMinimalTextRangeLength
 * makes a whole Sass variable the first step when double-click selects whole CSS identifiers.
 */
package org.jetbrains.plugins.sass.editor;

import com.intellij.application.options.editor.WebEditorOptions;
import com.intellij.codeInsight.editorActions.ExtendWordSelectionHandlerBase;
import com.intellij.lang.ASTNode;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.css.impl.CssElementTypes;
import com.intellij.psi.css.impl.util.editor.CssSelectioner;
import com.intellij.psi.impl.source.tree.TreeUtil;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.util.containers.ContainerUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.sass.psi.SASSTokenTypes;
import org.jetbrains.plugins.scss.psi.SASSSCSSFile;
import org.jetbrains.plugins.scss.psi.SCSSInterpolationImpl;
import org.jetbrains.plugins.scss.psi.SCSSOperationImpl;
import org.jetbrains.plugins.scss.psi.SassScssAtRootQuery;
import org.jetbrains.plugins.scss.psi.SassScssAtRootQueryValue;
import org.jetbrains.plugins.scss.psi.SassScssBlock;
import org.jetbrains.plugins.scss.psi.SassScssElement;
import org.jetbrains.plugins.scss.psi.SassScssRuleset;
import org.jetbrains.plugins.scss.psi.SassScssStatement;

public class SassScssExtendWordSelectionHandler extends ExtendWordSelectionHandlerBase
{
	@Override
	public boolean canSelect(PsiElement psiElement)
	{
		return psiElement.getContainingFile() instanceof SASSSCSSFile;
	}

	@Override
	public List<TextRange> select(PsiElement psiElement, CharSequence editorText, int cursorOffset, Editor editor)
	{
		List<TextRange> result = ContainerUtil.newArrayList();
		PsiElement element = PsiTreeUtil.nextVisibleLeaf(psiElement);
		//select arguments
		if(element != null)
		{
			// Arguments count only when the next visible leaf is '('; the sibling walk then looks
			// for ')' at the same tree level.
			if(element.getNode().getElementType() == CssElementTypes.CSS_LPAREN)
			{
				element = element.getNextSibling();
				while(element != null)
				{
					if(element.getNode().getElementType() == CssElementTypes.CSS_RPAREN)
					{
						break;
					}
					element = element.getNextSibling();
				}
				// If no ')' sibling exists, element is null and no range is added; otherwise the
				// range runs from the original element through ')', e.g. all of foo(1, 2) when
				// starting on foo.
				if(element != null)
				{
					result.add(TextRange.create(psiElement.getTextRange().getStartOffset(), element.getTextRange().getEndOffset()));
				}
			}
		}

		//unary
		SCSSOperationImpl operation = PsiTreeUtil.getParentOfType(psiElement, SCSSOperationImpl.class);
		if(operation != null)
		{
			PsiElement child = operation.getFirstChild();
			// Only operations starting with a minus count, and only when the last leaf is an
			// identifier; the range stops at that identifier's start, so for -foo it covers just
			// "-".
			if(child != null && child.getNode().getElementType() == CssElementTypes.CSS_MINUS)
			{
				ASTNode lastLeaf = TreeUtil.findLastLeaf(operation.getNode());
				if(lastLeaf != null && lastLeaf.getElementType() == CssElementTypes.CSS_IDENT)
				{
					result.add(TextRange.create(child.getTextRange().getStartOffset(), lastLeaf.getStartOffset()));
				}
			}
		}

		SCSSInterpolationImpl sassScssInterpolation = PsiTreeUtil.getParentOfType(psiElement, SCSSInterpolationImpl.class);
		if(sassScssInterpolation != null)
		{
			result.add(sassScssInterpolation.getTextRange());
		}

		SassScssAtRootQueryValue sassScssAtRootQueryValue = PsiTreeUtil.getParentOfType(psiElement, SassScssAtRootQueryValue.class);
		if(sassScssAtRootQueryValue != null)
		{
			result.add(sassScssAtRootQueryValue.getTextRange());
		}

		SassScssAtRootQuery sassScssAtRootQuery = PsiTreeUtil.getParentOfType(psiElement, SassScssAtRootQuery.class);
		if(sassScssAtRootQuery != null)
		{
			result.add(sassScssAtRootQuery.getTextRange());
			PsiElement next = PsiTreeUtil.nextVisibleLeaf(sassScssAtRootQuery);
			PsiElement prev = PsiTreeUtil.prevVisibleLeaf(sassScssAtRootQuery);
			// When the query sits directly inside parentheses, as in (without: media), a second
			// range adds those parentheses.
			if(next != null && prev != null)
			{
				if(next.getNode().getElementType() == CssElementTypes.CSS_RPAREN && prev.getNode().getElementType() == CssElementTypes.CSS_LPAREN)
				{
					result.add(TextRange.create(prev.getTextRange().getStartOffset(), next.getTextRange().getEndOffset()));
				}
			}
		}
		SassScssStatement sassScssStatement = PsiTreeUtil.getParentOfType(psiElement, SassScssStatement.class);
		if(sassScssStatement != null)
		{
			result.add(sassScssStatement.getTextRange());
			// The statement range including its semicolon is added only when the helper returns
			// one.
			ContainerUtil.addIfNotNull(result, CssSelectioner.getStatementWithSemicolonRange(sassScssStatement));
		}

		// Whichever of block or ruleset is the nearer ancestor is added last.
		SassScssElement sassScssRuleSet = (SassScssElement) PsiTreeUtil.getParentOfType(psiElement, new Class[]{
				SassScssBlock.class,
				SassScssRuleset.class,
		});
		if(sassScssRuleSet != null)
		{
			result.add(sassScssRuleSet.getTextRange());
		}
		return result;
	}

	@Override
	public int getMinimalTextRangeLength(@NotNull PsiElement e, @NotNull CharSequence textToWorkOn, int cursorOffset)
	{
		IElementType type = e.getNode().getElementType();
		// With the double-click option on, a VARIABLE token's full length becomes the minimum, so
		// the whole variable is selected; 0 sets no minimum.
		if(WebEditorOptions.getInstance().isSelectWholeCssIdentifierOnDoubleClick())
		{
			if(type == SASSTokenTypes.VARIABLE)
			{
				return e.getTextLength();
			}
		}
		return 0;
	}
}
