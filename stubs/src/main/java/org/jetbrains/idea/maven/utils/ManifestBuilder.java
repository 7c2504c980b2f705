// Stand-in for the Maven plug-in's ManifestBuilder: the Class-Path of the manifest Maven writes for a project.
package org.jetbrains.idea.maven.utils;

import org.jetbrains.idea.maven.model.MavenArtifact;
import org.jetbrains.idea.maven.project.MavenProject;

import java.util.ArrayList;
import java.util.List;

public final class ManifestBuilder {
  private ManifestBuilder() { }

  /** The file names of the packed jar dependencies, separated by spaces. */
  public static String getClasspath(MavenProject project) {
    List<String> names = new ArrayList<>();
    for (MavenArtifact artifact : project.getDependencies()) {
      if (artifact.isExportable() && "jar".equals(artifact.getExtension())) names.add(artifact.getFile().getName());
    }
    return String.join(" ", names);
  }
}
