// Plain stand-in for the host's FileContentPattern: a pattern over file contents.
package com.intellij.framework.detection;

import com.intellij.patterns.ObjectPattern;
import com.intellij.util.indexing.FileContent;

public class FileContentPattern extends ObjectPattern<FileContent, FileContentPattern> {
  private FileContentPattern() {
    super(o -> o instanceof FileContent);
  }

  public static FileContentPattern fileContent() {
    return new FileContentPattern();
  }
}
