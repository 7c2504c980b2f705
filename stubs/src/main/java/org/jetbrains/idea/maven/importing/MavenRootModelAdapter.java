// Stand-in for the Maven plug-in's MavenRootModelAdapter: marks what a Maven import made as coming from Maven.
package org.jetbrains.idea.maven.importing;

import com.intellij.openapi.roots.ProjectModelExternalSource;

public final class MavenRootModelAdapter {
  private static final ProjectModelExternalSource MAVEN = new ProjectModelExternalSource() {
    @Override
    public String getDisplayName() { return "Maven"; }

    @Override
    public String getId() { return "Maven"; }
  };

  private MavenRootModelAdapter() { }

  public static ProjectModelExternalSource getMavenExternalSource() { return MAVEN; }
}
