// Plain stand-in for the host's FileChooser: no window; the file chosen is the answer the running ide command was given
// (a path, relative to the project folder or absolute), or nothing when there is none or the descriptor refuses it.
package com.intellij.openapi.fileChooser;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.File;

public class FileChooser {
  public static VirtualFile chooseFile(FileChooserDescriptor descriptor, Project project, VirtualFile toSelect) {
    String answer = ((standin.ProjectImpl)project).answer;
    if (answer == null) return null;
    File file = new File(answer);
    if (!file.isAbsolute()) file = new File(project.getBasePath(), answer);
    VirtualFile chosen = new VirtualFile(file);
    return chosen.exists() && descriptor.isFileSelectable(chosen) ? chosen : null;
  }
}
