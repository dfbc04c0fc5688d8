// Plain stand-in for the host's FileDirMacro: a macro that task options write as $FileDir$.
package com.intellij.ide.macro;

public class FileDirMacro {
  public String getName() {
    return "FileDir";
  }
}
