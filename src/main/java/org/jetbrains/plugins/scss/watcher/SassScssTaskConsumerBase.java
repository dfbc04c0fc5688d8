/*
 * Defines a file watcher task that compiles Sass or SCSS files into CSS beside them. The file type
 * and language display name, the executable name and the description are fixed at construction.
 * getOptionsTemplate builds the default task, skipping files whose names start with an underscore.
 * additionalConfiguration runs the parent's setup before setting the program to the executable
 * found on the PATH.
 */
package org.jetbrains.plugins.scss.watcher;

import com.intellij.ide.macro.FileDirMacro;
import com.intellij.ide.macro.FileNameMacro;
import com.intellij.ide.macro.FileNameWithoutExtension;
import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.plugins.watcher.config.FileTypeBackgroundTaskConsumer;
import com.intellij.plugins.watcher.model.TaskOptions;
import com.intellij.psi.PsiBundle;
import com.intellij.psi.PsiFile;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SassScssTaskConsumerBase extends FileTypeBackgroundTaskConsumer {
  private final String myDisplayName;
  private final String myExecutableName;
  private final String myDescription;

  public SassScssTaskConsumerBase(LanguageFileType fileType, String executableName, String description) {
    super(fileType);
    myDisplayName = fileType.getLanguage().getDisplayName();
    myExecutableName = executableName;
    myDescription = description;
  }

  /**
   * For example, "_vars.scss" is never run on its own, while "main.scss" runs if the parent check
   * accepts it.
   */
  @Override
  public boolean isAvailable(@NotNull VirtualFile file) {
    //do not run on imported files
    return super.isAvailable(file) && !file.getName().startsWith("_");
  }

  @Override
  @NotNull
  public TaskOptions getOptionsTemplate() {
    final TaskOptions options = new TaskOptions();
    options.setName(myDisplayName);
    options.setDescription(myDescription);
    options.setFileExtension(getFileType().getDefaultExtension());
    options.setScopeName(PsiBundle.message("psi.search.scope.project"));
    // Builds an input:output pair from file macros, so for main.scss the arguments expand to
    // "--no-cache --update main.scss:main.css".
    final String file2css = "$" + new FileNameMacro().getName() + "$:$" + new FileNameWithoutExtension().getName() + "$.css";
    options.setArguments("--no-cache --update " + file2css);
    // The output names the same .css file as the target in the arguments, so the watcher knows
    // which file the task writes.
    options.setOutput("$" + new FileNameWithoutExtension().getName() + "$.css");
    // Runs in the source file's own directory so the bare file names in the arguments resolve
    // there.
    options.setWorkingDir("$" + new FileDirMacro().getName() + "$");
    return options;
  }

  @Override
  public void additionalConfiguration(@NotNull Project project, @Nullable PsiFile file, @NotNull TaskOptions options) {
    super.additionalConfiguration(project, file, options);
    options.setProgram(findExecutableInPath(myExecutableName));
  }
}
