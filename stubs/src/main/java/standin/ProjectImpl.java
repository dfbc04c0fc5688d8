// The stand-in host's project: a folder opened by the ide command.
package standin;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.File;

public class ProjectImpl implements Project {
  private final VirtualFile myBaseDir;

  public ProjectImpl(File dir) {
    myBaseDir = new VirtualFile(dir);
  }

  public String getName() { return myBaseDir.getName(); }

  public VirtualFile getBaseDir() { return myBaseDir; }

  public String getBasePath() { return myBaseDir.getPath(); }

  public boolean isDisposed() { return false; }
}
