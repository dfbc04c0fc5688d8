// The stand-in host's file walk: every file of the project folder and of its module's library roots.
package standin;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.search.GlobalSearchScope;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class ProjectFiles {
  private ProjectFiles() {
  }

  public static Set<VirtualFile> allFiles(Project project) {
    Set<VirtualFile> result = new LinkedHashSet<>();
    collect(project.getBaseDir(), result);
    for (VirtualFile root : ProjectImpl.libraryRoots(((ProjectImpl)project).getModule())) collect(root, result);
    return result;
  }

  public static List<VirtualFile> filesIn(GlobalSearchScope scope) {
    List<VirtualFile> result = new ArrayList<>();
    for (VirtualFile file : allFiles(scope.getProject())) {
      if (scope.contains(file)) result.add(file);
    }
    return result;
  }

  private static void collect(VirtualFile file, Set<VirtualFile> result) {
    if (file.getName().startsWith(".") && file.getParent() != null && !file.getParent().equals(file)) return;
    if (file.isDirectory()) {
      for (VirtualFile child : file.getChildren()) collect(child, result);
    }
    else {
      result.add(file);
    }
  }
}
