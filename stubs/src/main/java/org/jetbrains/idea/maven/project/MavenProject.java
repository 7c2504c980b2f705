// Stand-in for the Maven plug-in's MavenProject: a pom.xml as imported, with its dependencies.
package org.jetbrains.idea.maven.project;

import com.intellij.openapi.vfs.VirtualFile;

import java.util.List;

public class MavenProject {
  private final VirtualFile file;
  private final List<String> dependencies;

  /** The project of this pom, with its dependencies as group:artifact. */
  public MavenProject(VirtualFile file, List<String> dependencies) {
    this.file = file;
    this.dependencies = List.copyOf(dependencies);
  }

  public VirtualFile getFile() { return file; }

  public boolean hasDependency(String groupId, String artifactId) { return dependencies.contains(groupId + ":" + artifactId); }
}
