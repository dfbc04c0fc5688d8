/*
 * Tells the include index how SASS and SCSS files refer to other files. Only those two file types
 * are accepted and indexed. Each referenced path is expanded into the candidate file names an
 * import can resolve to, including the underscore-prefixed partial form.
 */
package org.jetbrains.plugins.sass.include;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.css.include.CssFileIncludeProvider;
import com.intellij.psi.impl.include.FileIncludeInfo;
import com.intellij.util.Consumer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.sass.SASSFileType;
import org.jetbrains.plugins.scss.SCSSFileType;

public class SassScssFileIncludeProvider extends CssFileIncludeProvider {

  @NotNull
  public String getId() {
    return "SASS/SCSS";
  }

  @Override
  public boolean acceptFile(VirtualFile file) {
    // Files of any other type, plain CSS included, are left to other providers.
    return file.getFileType() == SASSFileType.SASS || file.getFileType() == SCSSFileType.SCSS;
  }

  @Override
  public void registerFileTypesUsedForIndexing(@NotNull Consumer<FileType> fileTypeSink) {
    fileTypeSink.consume(SASSFileType.SASS);
    fileTypeSink.consume(SCSSFileType.SCSS);
  }

  @Override
  protected FileIncludeInfo[] createIncludeInfo(String path, String extension, String seedingPath) {
    // With no seeding path, or with an explicit sass or scss extension, the path is kept as is;
    // otherwise both extensions are tried, so "dir/base" yields "dir/base.scss", "dir/base.sass",
    // "dir/_base.scss" and "dir/_base.sass".
    if (seedingPath == null || "sass".equalsIgnoreCase(extension) || "scss".equalsIgnoreCase(extension)) {
      final FileIncludeInfo info = new FileIncludeInfo(path);
      return new FileIncludeInfo[] { info, createPartialInfo(info) };
    }

    final FileIncludeInfo scssInfo = new FileIncludeInfo(path + ".scss");
    final FileIncludeInfo sassInfo = new FileIncludeInfo(path + ".sass");
    return new FileIncludeInfo[] { scssInfo, sassInfo, createPartialInfo(scssInfo), createPartialInfo(sassInfo) };
  }

  /**
   * Inserts '_' before the file name when the path ends with it, so "dir/base.scss" becomes
   * "dir/_base.scss"; otherwise the path is reused unchanged.
   */
  private static FileIncludeInfo createPartialInfo(FileIncludeInfo includeInfo) {
    String path = includeInfo.path;
    final String fileName = includeInfo.fileName;
    if (path.endsWith(fileName)) {
      path = path.substring(0, path.length() - fileName.length()) + '_' + fileName;
    }
    return new FileIncludeInfo(path);
  }
}
