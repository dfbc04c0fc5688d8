// The stand-in host's project: a folder opened by the ide command, with one module whose content root is that folder.
package standin;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.File;

public class ProjectImpl implements Project {
  private final VirtualFile myBaseDir;
  private final Module myModule = new Module() {
    public String getName() { return myBaseDir.getName(); }

    public Project getProject() { return ProjectImpl.this; }

    public boolean isDisposed() { return false; }
  };

  public ProjectImpl(File dir) {
    myBaseDir = new VirtualFile(dir);
  }

  public String getName() { return myBaseDir.getName(); }

  public VirtualFile getBaseDir() { return myBaseDir; }

  public String getBasePath() { return myBaseDir.getPath(); }

  public boolean isDisposed() { return false; }

  public Module getModule() { return myModule; }

  /** Whether a file lies under a root of one of the module's libraries. */
  public static boolean isInLibrary(Module module, VirtualFile file) {
    for (VirtualFile root : libraryRoots(module)) {
      if (file.equals(root) || file.getPath().startsWith(root.getPath() + "/")) return true;
    }
    return false;
  }

  /** The roots of the module's libraries. */
  public static java.util.List<VirtualFile> libraryRoots(Module module) {
    return new java.util.ArrayList<>();
  }
}
