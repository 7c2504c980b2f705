// Stand-in for the Maven plug-in's MavenArtifactNode: an artifact in a project's dependency tree.
package org.jetbrains.idea.maven.model;

public class MavenArtifactNode {
  private final MavenArtifact artifact;

  public MavenArtifactNode(MavenArtifact artifact) { this.artifact = artifact; }

  public MavenArtifact getArtifact() { return artifact; }
}
