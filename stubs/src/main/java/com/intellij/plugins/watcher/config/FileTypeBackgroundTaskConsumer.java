// Plain stand-in for the host's FileTypeBackgroundTaskConsumer: offers a file-watcher task template for files of one
// file type.
package com.intellij.plugins.watcher.config;

import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.plugins.watcher.model.TaskOptions;
import com.intellij.psi.PsiFile;

import java.io.File;

public abstract class FileTypeBackgroundTaskConsumer {
  private final LanguageFileType myFileType;

  protected FileTypeBackgroundTaskConsumer(LanguageFileType fileType) {
    myFileType = fileType;
  }

  public LanguageFileType getFileType() {
    return myFileType;
  }

  public boolean isAvailable(VirtualFile file) {
    return file.getFileType() == myFileType;
  }

  public abstract TaskOptions getOptionsTemplate();

  public void additionalConfiguration(Project project, PsiFile file, TaskOptions options) {
  }

  /** The path of the first executable of that name in a folder of the PATH, or null. */
  public static String findExecutableInPath(String name) {
    String path = System.getenv("PATH");
    for (String folder : path == null ? new String[0] : path.split(File.pathSeparator)) {
      File file = new File(folder, name);
      if (file.isFile() && file.canExecute()) return file.getAbsolutePath();
    }
    return null;
  }
}
