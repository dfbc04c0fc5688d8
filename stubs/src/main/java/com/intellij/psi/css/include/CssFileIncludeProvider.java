// Plain stand-in for the host's CssFileIncludeProvider: the include infos of the paths a file's @import strings (and a .sass file's bare paths) name.
package com.intellij.psi.css.include;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.util.io.FileUtilRt;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.impl.include.FileIncludeInfo;
import com.intellij.util.Consumer;
import com.intellij.util.indexing.FileContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class CssFileIncludeProvider {
  private static final Pattern IMPORT = Pattern.compile("@import\\s+([^;\\n]+)");
  private static final Pattern STRING = Pattern.compile("([\"'])(.*?)\\1");
  /** A string, or in a .sass file a path without quotes standing first or after a comma (not "url("). */
  private static final Pattern SASS_PATH = Pattern.compile(STRING.pattern() + "|(?:^|,)\\s*([^\\s,\"'()]++)(?!\\()");

  public abstract String getId();

  public abstract boolean acceptFile(VirtualFile file);

  public abstract void registerFileTypesUsedForIndexing(Consumer<FileType> fileTypeSink);

  public FileIncludeInfo[] getIncludeInfos(FileContent content) {
    List<FileIncludeInfo> result = new ArrayList<>();
    Matcher imports = IMPORT.matcher(content.getContentAsText());
    while (imports.find()) {
      Matcher paths = ("sass".equals(content.getFile().getExtension()) ? SASS_PATH : STRING).matcher(imports.group(1));
      while (paths.find()) {
        String path = paths.group(2) != null ? paths.group(2) : paths.group(3);
        String name = path.substring(path.lastIndexOf('/') + 1);
        String extension = name.contains(".") ? FileUtilRt.getExtension(name) : "";
        Collections.addAll(result, createIncludeInfo(path, extension, extension.isEmpty() ? path : null));
      }
    }
    return result.toArray(new FileIncludeInfo[0]);
  }

  protected FileIncludeInfo[] createIncludeInfo(String path, String extension, String seedingPath) {
    return new FileIncludeInfo[]{new FileIncludeInfo(path)};
  }
}
