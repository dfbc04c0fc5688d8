/*
 * Auto-closes Sass/SCSS interpolation braces. When '{' is typed right after '#' in a SASSSCSSFile,
 * a matching '}' is inserted and the caret is placed between the two braces. This is skipped when
 * a closing brace already follows on the same line before any other '{'. Every other keystroke is
 * left to the default handling.
 */
package org.jetbrains.plugins.sass.editor;

import com.intellij.codeInsight.editorActions.TypedHandlerDelegate;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.EditorModificationUtil;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;

import org.jetbrains.plugins.scss.psi.SASSSCSSFile;

public class SassScssBraceInterpolationTypedHandler extends TypedHandlerDelegate
{
	@Override
	public Result beforeCharTyped(char c, Project project, Editor editor, PsiFile file, FileType fileType)
	{
		if(file instanceof SASSSCSSFile)
		{
			if(c == '{')
			{
				Document document = editor.getDocument();
				int offset = editor.getCaretModel().getOffset();
				CharSequence chars = document.getCharsSequence();
				if(offset > 0)
				{
					if(chars.charAt(offset - 1) == '#')
					{
						// Example: in "#x}" with the caret before x, the scan stops at '}', so
						// only the typed '{' goes in, giving "#{x}".
						if(alreadyHasEnding(chars, c, '}', offset))
						{
							return Result.CONTINUE;
						}

						// Typing "{}" with a caret shift of 1 leaves the caret between the braces,
						// and STOP keeps the typed '{' from also being inserted.
						EditorModificationUtil.typeInStringAtCaretHonorMultipleCarets(editor, "{}", true, 1);
						return Result.STOP;
					}
				}
			}
		}
		return Result.CONTINUE;
	}

	private static boolean alreadyHasEnding(CharSequence chars, char startChar, char endChar, int offset)
	{
		int i = offset;
		// scan to the next opening brace, closing brace or line end
		while(i < chars.length())
		{
			if(chars.charAt(i) == startChar)
			{
				break;
			}
			else if(chars.charAt(i) == endChar)
			{
				break;
			}
			else if(chars.charAt(i) == '\n')
			{
				break;
			}
			i++;
		}
		// i stops at the first '{', '}' or newline at or after offset, and only a '}' counts as an
		// ending; reaching the end of the text gives false.
		if(i < chars.length() && chars.charAt(i) == endChar)
		{
			return true;
		}
		return false;
	}
}
