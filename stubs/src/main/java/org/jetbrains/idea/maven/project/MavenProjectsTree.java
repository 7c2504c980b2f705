// Stand-in for the Maven plug-in's MavenProjectsTree: the imported Maven projects.
package org.jetbrains.idea.maven.project;

import org.jetbrains.idea.maven.model.MavenId;

import java.util.Collection;
import java.util.List;

public class MavenProjectsTree {
  private final List<MavenProject> projects;

  public MavenProjectsTree(Collection<MavenProject> projects) { this.projects = List.copyOf(projects); }

  public MavenProject findProject(MavenId id) {
    for (MavenProject project : projects) if (id.equals(project.getMavenId())) return project;
    return null;
  }
}
