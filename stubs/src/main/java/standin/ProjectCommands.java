// The stand-in host's `open`, `close`, `create`, `libraries`, `detect`, `setup` and `watcher` commands.
package standin;

import com.intellij.framework.detection.DetectedFrameworkDescription;
import com.intellij.framework.detection.FrameworkDetectionContext;
import com.intellij.framework.detection.FrameworkDetector;
import com.intellij.openapi.components.ProjectComponent;
import com.intellij.openapi.roots.LibraryOrderEntry;
import com.intellij.openapi.roots.ModifiableModelsProvider;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.roots.OrderRootType;
import com.intellij.openapi.roots.ui.configuration.ModulesProvider;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileManager;
import com.intellij.plugins.watcher.config.FileTypeBackgroundTaskConsumer;
import com.intellij.plugins.watcher.model.TaskOptions;
import com.intellij.util.indexing.FileContent;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class ProjectCommands {
  private ProjectCommands() {
  }

  static void open(Ide ide, List<String> args) {
    // Each component is initialized and then opened before the next one is touched, unlike
    // IntelliJ, which initializes all project components before it calls projectOpened on any of
    // them.
    for (ProjectComponent component : project(ide).components()) {
      component.initComponent();
      component.projectOpened();
    }
  }

  static void close(Ide ide, List<String> args) {
    // Each component is closed and then disposed in turn, unlike IntelliJ, which calls
    // projectClosed on every component and disposes components only when the project itself is
    // disposed.
    for (ProjectComponent component : project(ide).components()) {
      component.projectClosed();
      component.disposeComponent();
    }
  }

  /** `create FILE [TEXT]`: writes the file (empty unless TEXT is given) and tells the file listeners. */
  static void create(Ide ide, List<String> args) throws Exception {
    File file = new File(ide.project.getBasePath(), args.get(0));
    file.getParentFile().mkdirs();
    Files.write(file.toPath(), Ide.unescape(args.size() > 1 ? args.get(1) : "").getBytes(StandardCharsets.UTF_8));
    VirtualFile virtualFile = new VirtualFile(file);
    ide.psiManager().reloadFile(virtualFile);
    VirtualFileManager.getInstance().fireFileCreated(virtualFile);
  }

  /** Each root of each library the module depends on, as `NAME SCOPE PATH`. */
  static void libraries(Ide ide, List<String> args) {
    for (LibraryOrderEntry entry : ModuleRootManager.getInstance(project(ide).getModule()).getOrderEntries()) {
      for (VirtualFile root : entry.getLibrary().getFiles(OrderRootType.CLASSES)) {
        ide.out.println(entry.getLibrary().getName() + " " + entry.getScope() + " " + root.getPath());
      }
    }
  }

  /** Runs each registered detector on the project's files of its type that its pattern accepts; numbers what they offer. */
  static void detect(Ide ide, List<String> args) {
    Set<DetectedFrameworkDescription> found = new LinkedHashSet<>();
    for (FrameworkDetector detector : Registry.<FrameworkDetector>instances("com.intellij.framework.detector")) {
      List<VirtualFile> files = new ArrayList<>();
      for (VirtualFile file : ProjectFiles.allFiles(ide.project)) {
        if (file.getFileType() == detector.getFileType() && !ProjectImpl.isInLibrary(project(ide).getModule(), file) &&
            detector.createSuitableFilePattern().accepts(new FileContent(file))) {
          files.add(file);
        }
      }
      if (!files.isEmpty()) found.addAll(detector.detect(files, new FrameworkDetectionContext(ide.project)));
    }
    project(ide).detected = new ArrayList<>(found);
    int n = 0;
    for (DetectedFrameworkDescription description : found) {
      List<String> files = new ArrayList<>();
      for (VirtualFile file : description.getRelatedFiles()) files.add(ide.relativePath(file));
      ide.out.println(++n + " " + description.getDetector().getFrameworkType().getPresentableName() + ": " +
                      description.getSetupText() + " " + files);
    }
  }

  /** `setup N`: sets up the N-th framework the last `detect` offered. */
  static void setup(Ide ide, List<String> args) {
    List<DetectedFrameworkDescription> detected = project(ide).detected;
    int n = Integer.parseInt(args.get(0));
    if (n < 1 || n > detected.size()) throw new IllegalArgumentException("no detected framework " + n);
    detected.get(n - 1).setupFramework(ModifiableModelsProvider.SERVICE.getInstance(), new ModulesProvider() {});
  }

  /** The file-watcher task template each registered consumer offers for the file, with the program it found. */
  static void watcher(Ide ide, List<String> args) {
    VirtualFile file = ide.virtualFile(args.get(0));
    boolean any = false;
    for (FileTypeBackgroundTaskConsumer consumer : Registry.<FileTypeBackgroundTaskConsumer>instances("com.intellij.plugins.watcher.backgroundTaskConsumer")) {
      if (!consumer.isAvailable(file)) continue;
      any = true;
      TaskOptions options = consumer.getOptionsTemplate();
      consumer.additionalConfiguration(ide.project, ide.psiManager().findFile(file), options);
      ide.out.println("name: " + options.getName());
      ide.out.println("description: " + options.getDescription());
      ide.out.println("file extension: " + options.getFileExtension());
      ide.out.println("scope: " + options.getScopeName());
      ide.out.println("program: " + (options.getProgram() == null ? "(not found on PATH)" : options.getProgram()));
      ide.out.println("arguments: " + options.getArguments());
      ide.out.println("output: " + options.getOutput());
      ide.out.println("working dir: " + options.getWorkingDir());
    }
    if (!any) ide.out.println("no file watcher available for " + args.get(0));
  }

  private static ProjectImpl project(Ide ide) {
    return (ProjectImpl)ide.project;
  }
}
