// Stand-in for the Maven plug-in's MavenPropertyResolver: the properties a pom defines.
package org.jetbrains.idea.maven.dom;

import org.jetbrains.idea.maven.project.MavenProject;

import java.util.HashMap;
import java.util.Map;

public final class MavenPropertyResolver {
  private MavenPropertyResolver() { }

  /** The project's properties (its properties element and project.*), as the stand-in read them from the pom. */
  public static Map<String, String> collectPropertyMapFromDOM(MavenProject mavenProject,
                                                             org.jetbrains.idea.maven.dom.model.MavenDomProjectModel model) {
    Map<String, String> result = new HashMap<>();
    // The model is not read here; the Maven plug-in collects the properties from the DOM model.
    for (String name : mavenProject.getProperties().stringPropertyNames()) result.put(name, mavenProject.getProperties().getProperty(name));
    return result;
  }
}
