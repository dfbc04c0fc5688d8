/*
 * Decides whether a typed character in a Sass/SCSS file opens the completion popup. '%' opens
 * member lookup only when the text just before the caret lies in a placeholder selector, while '$'
 * and '@' open it unconditionally. In all three cases STOP is returned, and any other character or
 * file kind falls back to the default behaviour.
 */
package org.jetbrains.plugins.scss.editor;

import com.intellij.codeInsight.AutoPopupController;
import com.intellij.codeInsight.editorActions.TypedHandlerDelegate;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Condition;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.util.PsiTreeUtil;

import org.jetbrains.plugins.scss.psi.SASSSCSSFile;
import org.jetbrains.plugins.scss.psi.SassScssPlaceholderSelector;

public class SassScssTypedHandler extends TypedHandlerDelegate {
  @Override
  public Result checkAutoPopup(final char charTyped, final Project project, final Editor editor, PsiFile file) {
    if (file instanceof SASSSCSSFile) {
      AutoPopupController autoPopupController = AutoPopupController.getInstance(project);

      if (charTyped == '%') {
        autoPopupController.autoPopupMemberLookup(editor, new Condition<PsiFile>() {
          @Override
          public boolean value(PsiFile context) {
            // The caret is already past the typed '%', so offset - 1 looks at that character; for
            // example, a caret at offset 5 checks the element at offset 4.
            PsiElement element = context.findElementAt(editor.getCaretModel().getOffset() - 1);
            if (element != null) {
              return PsiTreeUtil.getParentOfType(element, SassScssPlaceholderSelector.class) != null;
            }
            // With no element at that offset, the popup is suppressed.
            return false;
          }
        });
        // STOP is returned even though the condition may later suppress the popup.
        return Result.STOP;
      }

      if (charTyped == '$' || charTyped == '@') {
        autoPopupController.autoPopupMemberLookup(editor, null);
        return Result.STOP;
      }
    }

    // Other characters and files that are not Sass/SCSS get the default decision.
    return super.checkAutoPopup(charTyped, project, editor, file);
  }
}
