/*
 * Resolves one path segment of a Sass or SCSS @import string to files and directories, adding the
 * importing file's own directory as a starting context for the first segment. For the last segment
 * it also tries the name with a leading underscore and with .sass and .scss appended, keeps only
 * files when any file matched, and expands a "*" name to the context's children with the given
 * extension. Completion, rename and file creation go through createImportTextForFileName and
 * getFileNameToCreate, so a partial file is written in the import without underscore and extension
 * but created on disk with both. When the first segment is an unresolved "compass", a Compass
 * configuration fix is offered ahead of the inherited fixes.
 */
package org.jetbrains.plugins.scss.references;

import com.google.common.base.Joiner;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Sets;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.util.Condition;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.io.FileUtilRt;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementResolveResult;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiFileSystemItem;
import com.intellij.psi.ResolveResult;
import com.intellij.psi.impl.source.resolve.reference.impl.providers.FileInfoManager;
import com.intellij.psi.impl.source.resolve.reference.impl.providers.FileReference;
import com.intellij.psi.impl.source.resolve.reference.impl.providers.FileReferenceSet;
import com.intellij.util.IncorrectOperationException;
import com.intellij.util.containers.ContainerUtil;

import gnu.trove.THashSet;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.sass.SASSBundle;
import org.jetbrains.plugins.sass.extensions.compass.ConfigureCompassQuickFix;
import org.jetbrains.plugins.scss.psi.SASSSCSSFile;

public class SassScssImportReference extends FileReference {

  @NonNls protected static final String SCSS_EXT = "scss";
  @NonNls protected static final String SASS_EXT = "sass";
  @NonNls protected static final String CSS_EXT = "css";
  /**
   * Joins its parts with dots, so withExtensions("", "scss") yields ".scss" and
   * withExtensions("a", "sass") yields "a.sass".
   */
  private static final Joiner EXTENSIONS_JOINER = Joiner.on(".");
  @NonNls private static final String EMPTY_STRING = "";
  private static final String COMPASS_IMPORT = "compass";

  @Override
  @NotNull
  public String getUnresolvedMessagePattern() {
    return SASSBundle.message("inspections.unresolved.import");
  }

  /**
   * Supposed to add as context parent dir for reference in .scss,.sass containing file.
   *
   */
  @Override
  @NotNull
  protected Collection<PsiFileSystemItem> getContexts() {
    // Only the first segment gets the extra directory; later segments resolve inside whatever the
    // previous segment resolved to.
    if (getIndex() == 0) {
      final PsiFile file = getElement().getContainingFile();
      if (file != null) {
        final PsiDirectory containingDirectory = file.getParent();
        if (containingDirectory != null) {
          // A hash set keeps the containing directory from appearing twice if the inherited
          // contexts already hold it.
          final Collection<PsiFileSystemItem> result = ContainerUtil.newHashSet(super.getContexts());
          result.add(containingDirectory);
          return result;
        }
      }
    }
    return super.getContexts();
  }

  /** TODO move to inner resolve bloc ?
   * @return <code>@import "compass"</code> quickfix for inspection if compass is unresolved and zero-level quick fixes otherwise
   */
  @Override
  public LocalQuickFix[] getQuickFixes() {
    LocalQuickFix[] quickFixes = super.getQuickFixes();
    final FileReference firstReference = getFileReferenceSet().getReference(0);
    // Checks the first segment of the set whichever segment this reference is, so each segment of
    // "compass/css3" offers the fix while "compass" does not resolve.
    if (COMPASS_IMPORT.equals(firstReference.getText()) && firstReference.resolve() == null) {
      final LocalQuickFix compassQuickFix = getCompassQuickFix();
      if (compassQuickFix != null) {
        final List<LocalQuickFix> fixes = ContainerUtil.newArrayList(compassQuickFix);
        if (quickFixes != null) {
          Collections.addAll(fixes, quickFixes);
        }
        // Without a module no fix is built and the inherited fixes are returned unchanged.
        return fixes.toArray(new LocalQuickFix[fixes.size()]);
      }
    }
    return quickFixes;
  }

  /**
   * @return quick fix for configuring project compass lib
   */
  @Nullable
  private LocalQuickFix getCompassQuickFix() {
    final Module module = ModuleUtilCore.findModuleForPsiElement(getElement());
    return module != null ? new ConfigureCompassQuickFix(module, getElement()) : null;
  }

  public SassScssImportReference(@NotNull FileReferenceSet fileReferenceSet, TextRange range, int index, String text) {
    super(fileReferenceSet, range, index, text);
  }

  @Override
  @NotNull
  public String getFileNameToCreate() {
    String result = super.getFileNameToCreate();
    // Only the last segment names a file; earlier segments stand for directories and are created
    // as given.
    if (!isLast()) {
      return result;
    }
    // Example: importing "mixins" from style.scss appends "scss" to give "mixins.scss", and the
    // partial step below turns it into "_mixins.scss".
    if (!(endsWithExtensions(result, SCSS_EXT) || endsWithExtensions(result, SASS_EXT) || endsWithExtensions(result, CSS_EXT))) {
      final VirtualFile virtualFile = getElement().getContainingFile().getVirtualFile();
      if (virtualFile != null) {
        final String originalExtension = virtualFile.getExtension(); // sass is ok also and scss too
        result = result + '.' + originalExtension;
      }
    }
    // A name ending in .css never gets an underscore, since the string form of partialSupported
    // only matches .scss and .sass.
    if (partialSupported(result) && !result.startsWith("_")) {
      result = '_' + result;
    }
    return result;
  }

  @Override
  protected Object createLookupItem(PsiElement candidate) {
    // For a Sass or SCSS file the lookup string is the import form while the type text shows the
    // real name; "_grid.scss" is inserted as "grid".
    if (partialSupported(candidate)) {
      PsiFile psiFile = (PsiFile)candidate;
      LookupElementBuilder lookupElement = FileInfoManager.getFileLookupItem(psiFile, createImportTextForFileName(psiFile.getName()), psiFile.getIcon(0));
      return lookupElement.withTypeText(psiFile.getName(), true);
    }
    return super.createLookupItem(candidate);
  }

  @Override
  public PsiElement handleElementRename(@NotNull String newElementName) throws IncorrectOperationException {
    // Renaming the target file to "_x.scss" writes "x" into the import, keeping the short import
    // form.
    return super.handleElementRename(createImportTextForFileName(newElementName));
  }

  @Override
  protected PsiElement rename(@NotNull String newName) throws IncorrectOperationException {
    return super.rename(createImportTextForFileName(newName));
  }

  /**
   * Provide resolve for 3 cases:
   * <ul>
   * <li><code>@import "compass"</code></li>
   * <li><code>@import "compass/css3"</code></li>
   * <li><code>@import "compass/css3/*"</code></li>
   * </ul>
   *
   * @param caseSensitive false if not
   * @return resolved sass or scss files by specified in @import relative path for sibling context
   */
  @Override
  @NotNull
  protected ResolveResult[] innerResolve(boolean caseSensitive) {
    final String nonQuotedText = StringUtil.stripQuotesAroundValue(getText());
    // A set drops duplicates, since the name variants tried below can reach the same file as the
    // plain lookup.
    Collection<ResolveResult> result = Sets.newHashSet(super.innerResolve(caseSensitive));
    if (isLast()) {
      // An empty last segment gets no variant lookups.
      if (!nonQuotedText.isEmpty()) {
        result.addAll(innerResolveWithNameVariants(caseSensitive, nonQuotedText));
        if (!nonQuotedText.startsWith("_")) {
          // Example: "grid" tries grid, grid.sass and grid.scss, then _grid, _grid.sass and
          // _grid.scss.
          result.addAll(innerResolveWithNameVariants(caseSensitive, "_" + nonQuotedText));
        }
      }
    }
    if (isLast()) {
      // prefer files over directories when any file was found
      Collection<ResolveResult> fileResults = Collections2.filter(result, new Predicate<ResolveResult>() {
        @Override
        public boolean apply(@NotNull ResolveResult input) {
          return input.getElement() instanceof PsiFile;
        }
      });
      if (!fileResults.isEmpty()) {
        result = fileResults;
      }
    }
    final int resultCount = result.size();
    return resultCount > 0 ? result.toArray(new ResolveResult[resultCount]) : ResolveResult.EMPTY_ARRAY;
  }

  protected Collection<ResolveResult> innerResolveWithNameVariants(boolean caseSensitive, @NotNull String nonQuotedText) {
    // The collection returned here is a mutable set, so the extension variants can be added to it.
    final Collection<ResolveResult> result = innerResolve(caseSensitive, nonQuotedText);
    // Text that already ends in .scss, .sass or .css is looked up only as written.
    if (!(endsWithExtensions(nonQuotedText, SCSS_EXT) || endsWithExtensions(nonQuotedText, SASS_EXT) || endsWithExtensions(nonQuotedText, CSS_EXT))) {
      result.addAll(innerResolve(caseSensitive, withExtensions(nonQuotedText, SASS_EXT)));
      result.addAll(innerResolve(caseSensitive, withExtensions(nonQuotedText, SCSS_EXT)));
    }
    return result;
  }

  @NotNull
  protected Collection<ResolveResult> innerResolve(boolean caseSensitive, @NotNull String nonQuotedText) {
    final Collection<PsiFileSystemItem> contexts = getContexts();
    final Collection<ResolveResult> result = new THashSet<ResolveResult>();
    for (PsiFileSystemItem context : contexts) {
      if (context != null) {
        innerResolveInContext(nonQuotedText, context, result, caseSensitive);
      }
    }
    return result;
  }

  @Override
  protected void innerResolveInContext(@NotNull String text, @NotNull PsiFileSystemItem context, Collection<ResolveResult> result, boolean caseSensitive) {
    super.innerResolveInContext(text, context, result, caseSensitive);
    if (isLast()) {
      // resolve *
      if ("*".equals(withoutExtension(text))) {
        final String extension = FileUtilRt.getExtension(text);
        Collections.addAll(result, PsiElementResolveResult.createResults(ContainerUtil.filter(context.getChildren(), new Condition<PsiElement>() {
          @Override
          public boolean value(PsiElement element) {
            return element instanceof PsiFileSystemItem && FileUtilRt.extensionEquals(((PsiFileSystemItem)element).getName(), extension);
          }
        })));
      }
    }
  }

  /**
   * Dismisses .scss and .sass extensions for local sibling files and dismiss underscore requirements for @import statement
   * to support correct rename refactoring for both legal @import forms: @import _x.scss and @import x.scss.
   * Also if extension wasn't provided to import expression so <i>_x.scss</i>
   *
   * @param newFileName - name of file to set for import statement
   * @return @import reference name for <i>newFileName</i> argument of method
   */
  @NotNull
  protected String createImportTextForFileName(@NotNull String newFileName) {
    // Names not ending in .scss or .sass are returned unchanged.
    if (partialSupported(newFileName)) {
      newFileName = dismissExtensionIfNeeded(newFileName);
      List<String> pathParts = FileUtil.splitPath(newFileName);
      if (pathParts.size() > 0) {
        String fileName = pathParts.remove(pathParts.size() - 1);
        // The length check leaves a lone "_" as it is rather than turning it into an empty name.
        if (StringUtil.startsWithChar(fileName, '_') && fileName.length() > 1) {
          fileName = fileName.substring(1);
        }
        pathParts.add(fileName);
        // The segments are rejoined with the platform separator; for example "_x.scss" becomes
        // "x".
        newFileName = StringUtil.join(pathParts, File.separator);
      }
    }
    return newFileName;
  }

  @NotNull
  protected String dismissExtensionIfNeeded(@NotNull String newFileName) {
    // Names ending in .css.scss or .css.sass keep their extensions; "a.css.scss" stays whole while
    // "_a.scss" becomes "_a".
    return (endsWithExtensions(newFileName, CSS_EXT, SCSS_EXT) || endsWithExtensions(newFileName, CSS_EXT, SASS_EXT)) ?
      newFileName : withoutExtension(newFileName);
  }

  /**
   * @param psiElement PsiFileSystemItem
   * @return true if the element is a sass or scss file
   */
  protected boolean partialSupported(PsiElement psiElement) {
    return psiElement instanceof SASSSCSSFile;
  }

  protected boolean partialSupported(@NotNull String text) {
    return endsWithExtensions(text, SCSS_EXT) || endsWithExtensions(text, SASS_EXT);
  }

  /**
   * @param text text
   * @param ext ext
   * @param ext2 ext2
   * @return true if text ends with any of specified extensions
   */
  protected static boolean endsWithExtensions(@NotNull String text, String ext, String... ext2) {
    // Example: endsWithExtensions("a.css.scss", "css", "scss") checks for the suffix ".css.scss".
    return text.endsWith(withExtensions(EMPTY_STRING, ext, ext2));
  }

  @NotNull
  protected static String withoutExtension(@NotNull String text) {
    // Cuts at the last dot only, so "a.css.scss" becomes "a.css" and text without a dot comes back
    // unchanged.
    int index = text.lastIndexOf('.');
    if (index < 0) return text;
    return text.substring(0, index);
  }

  /**
   * @param text  text
   * @param ext   ext
   * @param ext2  ext2
   * @return    text.ext1(.ext2...)
   */
  protected static String withExtensions(String text, String ext, String... ext2) {
    // The first extension and each extra one are appended in order, each after a dot.
    return EXTENSIONS_JOINER.join(text, ext, ext2);
  }

}
