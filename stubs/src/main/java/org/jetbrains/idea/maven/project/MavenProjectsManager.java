// Stand-in for the Maven plug-in's MavenProjectsManager: the Maven projects of a project and their imports. The
// stand-in host imports nothing, so no import completes for the listeners.
package org.jetbrains.idea.maven.project;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.Key;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MavenProjectsManager {
  private static final Key<MavenProjectsManager> KEY = Key.create("MavenProjectsManager");

  private final List<Listener> listeners = new CopyOnWriteArrayList<>();
  private final MavenImportingSettings importingSettings = new MavenImportingSettings();
  private final MavenProjectsTree tree = new MavenProjectsTree(List.of());

  public static synchronized MavenProjectsManager getInstance(Project project) {
    MavenProjectsManager manager = project.getUserData(KEY);
    if (manager == null) {
      manager = new MavenProjectsManager();
      project.putUserData(KEY, manager);
    }
    return manager;
  }

  public void addManagerListener(Listener listener, Disposable parentDisposable) {
    listeners.add(listener);
    Disposer.register(parentDisposable, () -> listeners.remove(listener));
  }

  public MavenImportingSettings getImportingSettings() { return importingSettings; }

  /** The imported project of this id; the stand-in host imports none. */
  public MavenProject findProject(org.jetbrains.idea.maven.model.MavenId id) { return tree.findProject(id); }

  public MavenProject findProject(org.jetbrains.idea.maven.model.MavenArtifact artifact) { return tree.findProject(artifact.getMavenId()); }

  /** The Maven project of the pom file; the stand-in host imports none, so it is the pom read as it is (null when it can't be read). */
  public MavenProject findProject(com.intellij.openapi.vfs.VirtualFile pom) {
    try {
      // Each call reads the pom again and gives a new MavenProject, which is not equal to the last
      // one. The plug-in gives back the project it imported.
      return pom == null ? null : new MavenProject(pom);
    }
    catch (java.io.IOException e) {
      return null;
    }
  }

  public interface Listener {
    default void projectImportCompleted() { }
  }
}
