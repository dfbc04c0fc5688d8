/*
 * Splits the quoted text of a Sass or SCSS import into path segments and makes each one a
 * SassScssImportReference, with case sensitivity following the file system. Completion offers only
 * directories, CSS files and Sass or SCSS files other than the file holding the import.
 */
package org.jetbrains.plugins.scss.references;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.util.Condition;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFileSystemItem;
import com.intellij.psi.PsiReferenceProvider;
import com.intellij.psi.css.CssFileType;
import com.intellij.psi.css.impl.CssFileImpl;
import com.intellij.psi.impl.source.resolve.reference.impl.providers.FileReference;
import com.intellij.psi.impl.source.resolve.reference.impl.providers.FileReferenceSet;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.sass.SASSFileType;
import org.jetbrains.plugins.scss.SCSSFileType;
import org.jetbrains.plugins.scss.psi.SASSSCSSFile;

public class SassScssImportReferenceSet extends FileReferenceSet {

  /**
   * The original file is stored so completion can exclude the importing file even when the element
   * sits in a completion copy.
   */
  @NotNull private final PsiElement myRefContainingFile;

  //TODO: move inner classes
  private final Condition<PsiFileSystemItem> COMPLETION_FILTER = new Condition<PsiFileSystemItem>() {

    @Override
    public boolean value(PsiFileSystemItem item) {
      return myRefContainingFile != item && (item.isDirectory() || item instanceof CssFileImpl || item instanceof SASSSCSSFile);
    }
  };

  public SassScssImportReferenceSet(@NotNull PsiElement element, @NotNull PsiReferenceProvider provider) {
    // The path text has its surrounding quotes stripped and the offset skips the opening quote so
    // segment ranges line up with the element text.
    super(StringUtil.stripQuotesAroundValue(element.getText()), element, offset(element.getText()), provider, SystemInfo.isFileSystemCaseSensitive, true,
      new FileType[]{CssFileType.INSTANCE, SASSFileType.SASS, SCSSFileType.SCSS});
    myRefContainingFile = element.getContainingFile().getOriginalFile();
  }

  private static int offset(String text) {
    // Returns 1 when the text starts with a single or double quote, else 0; empty text gives 0.
    return text.length() > 0 && (text.charAt(0) == '\'' || text.charAt(0) == '"') ? 1 : 0;
  }

  @Override
  public FileReference createFileReference(TextRange range, int index, String text) {
    return new SassScssImportReference(this, range, index, text);
  }

  @Override
  protected Condition<PsiFileSystemItem> getReferenceCompletionFilter() {
    return COMPLETION_FILTER;
  }
}
