// The stand-in host's project: a folder opened by the ide command, with one module whose content root is that folder,
// the module's order entries, its services, and the project components.
package standin;

import com.intellij.framework.detection.DetectedFrameworkDescription;
import com.intellij.openapi.components.ProjectComponent;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.LibraryOrderEntry;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.roots.OrderRootType;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileManager;
import org.w3c.dom.Element;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectImpl implements Project {
  private final VirtualFile myBaseDir;
  private final Module myModule = new Module() {
    public String getName() { return myBaseDir.getName(); }

    public Project getProject() { return ProjectImpl.this; }

    // This module never reports itself disposed, unlike a module of a closed project in the IDE.
    public boolean isDisposed() { return false; }
  };
  private final ModuleRootManager myRootManager = new ModuleRootManager();
  private final Map<Class<?>, Object> myServices = new HashMap<>();
  private List<ProjectComponent> myComponents;
  /** The framework descriptions the last `detect` offered, which `setup N` refers to. */
  List<DetectedFrameworkDescription> detected = Collections.emptyList();
  /** The answer the running command gives to a question the host would ask in a window, such as a folder to choose. */
  public String answer;

  public ProjectImpl(File dir) {
    myBaseDir = new VirtualFile(dir);
  }

  public String getName() { return myBaseDir.getName(); }

  public VirtualFile getBaseDir() { return myBaseDir; }

  public String getBasePath() { return myBaseDir.getPath(); }

  /**
   * This project never reports itself disposed, unlike a project in the IDE once it is closed.
   */
  public boolean isDisposed() { return false; }

  public Module getModule() { return myModule; }

  public ModuleRootManager getRootManager() { return myRootManager; }

  /** The module's service of a class, made on first use from plugin.xml's moduleService registration. */
  public synchronized Object moduleService(Class<?> serviceClass) {
    Object service = myServices.get(serviceClass);
    if (service == null) {
      for (Registry.Extension extension : Registry.extensions("com.intellij.moduleService")) {
        String name = extension.get("serviceInterface") != null ? extension.get("serviceInterface") : extension.get("serviceImplementation");
        if (!serviceClass.getName().equals(name)) continue;
        service = Registry.newInstance(extension.get("serviceImplementation"), myModule, myRootManager, VirtualFileManager.getInstance(), this);
        myServices.put(serviceClass, service);
      }
    }
    return service;
  }

  /** The project components of plugin.xml, made with this project on first use. */
  List<ProjectComponent> components() {
    if (myComponents == null) {
      myComponents = new ArrayList<>();
      for (Element component : Registry.components()) {
        if (!"project-components".equals(component.getParentNode().getNodeName())) continue;
        String className = component.getElementsByTagName("implementation-class").item(0).getTextContent().trim();
        myComponents.add((ProjectComponent)Registry.newInstance(className, this));
      }
    }
    return myComponents;
  }

  /** Whether a file lies under a root of one of the module's libraries. */
  public static boolean isInLibrary(Module module, VirtualFile file) {
    for (VirtualFile root : libraryRoots(module)) {
      if (file.equals(root) || file.getPath().startsWith(root.getPath() + "/")) return true;
    }
    return false;
  }

  /** The roots of the module's libraries. */
  public static List<VirtualFile> libraryRoots(Module module) {
    List<VirtualFile> result = new ArrayList<>();
    for (LibraryOrderEntry entry : ModuleRootManager.getInstance(module).getOrderEntries()) {
      Collections.addAll(result, entry.getLibrary().getFiles(OrderRootType.CLASSES));
    }
    return result;
  }
}
