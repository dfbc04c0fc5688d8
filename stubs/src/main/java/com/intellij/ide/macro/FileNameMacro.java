// Plain stand-in for the host's FileNameMacro: a macro that task options write as $FileName$.
package com.intellij.ide.macro;

public class FileNameMacro {
  public String getName() {
    return "FileName";
  }
}
