/*
 * Base for lazily reparsed Sass element types. It decides from indentation whether edited text can
 * be reparsed in place: every non-blank line must be indented deeper than its parent, or the edit
 * falls back to a wider reparse.
 */
package org.jetbrains.plugins.sass.psi;

import com.google.common.base.Splitter;
import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;
import com.intellij.psi.formatter.FormatterUtil;
import com.intellij.psi.tree.IReparseableElementType;

import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.sass.SASSLanguage;

public abstract class SassReparsebleElementType extends IReparseableElementType {
  private static final Splitter LINE_SPLITTER = Splitter.on('\n').omitEmptyStrings();

  public SassReparsebleElementType(String debugName) {
    super(debugName, SASSLanguage.INSTANCE);
  }

  @Override
  public boolean isParsable(@Nullable ASTNode parent, CharSequence buffer, Language fileLanguage, Project project) {
    // Starts as the leading spaces and tabs of the parent's own text. That value is replaced below
    // when a previous non-whitespace leaf exists.
    int parentIndent = (parent != null ? getIndent(parent.getChars()) : 0 );
    if (parent != null) {
      ASTNode prevNonWhiteSpace = FormatterUtil.getPreviousNonWhitespaceLeaf(parent);
      if (prevNonWhiteSpace != null) {
        // This gap counts every character between that leaf and the parent, newlines included. For
        // example, in "a\n    b" with the parent at b, the leaf ends at 1 and the parent starts at
        // 6, giving 5.
        parentIndent = parent.getTextRange().getStartOffset() - prevNonWhiteSpace.getTextRange().getEndOffset();
      }
    }

    for (String string : LINE_SPLITTER.split(buffer)) {
      // A non-blank line at or above the parent's indent would leave the block, so the text is
      // refused; blank lines are skipped.
      if (!string.trim().isEmpty() && parentIndent >= getIndent(string)) return false;
    }
    return true;
  }

  private static int getIndent(CharSequence chars) {
    int indent = 0;
    // Spaces and tabs each count as one column.
    while (indent < chars.length() && (chars.charAt(indent) == ' ' || chars.charAt(indent) == '\t'))
      indent++;
    return indent;
  }
}
