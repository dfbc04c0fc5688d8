// Plain stand-in for the host's FileNameWithoutExtension: a macro that task options write as $FileNameWithoutExtension$.
package com.intellij.ide.macro;

public class FileNameWithoutExtension {
  public String getName() {
    return "FileNameWithoutExtension";
  }
}
