package org.jetbrains.idea.maven.ext.uml;

import org.jetbrains.idea.maven.model.MavenArtifactNode;
import org.jetbrains.idea.maven.model.MavenId;
import org.jetbrains.idea.maven.project.MavenProject;

/**
 * A node of the Maven dependency diagram: a Maven project, or an artifact in the dependency tree below its parent node.
 */
public class MavenElement {
  /**
   * Exactly one of project and artifact is set, because each public constructor passes null for
   * the other.
   */
  private final MavenProject myProject;
  private final MavenArtifactNode myArtifact;
  private final MavenElement myParent;

  public MavenElement(MavenProject project, MavenElement parent) {
    this(project, null, parent);
  }

  public MavenElement(MavenArtifactNode artifact, MavenElement parent) {
    this(null, artifact, parent);
  }

  private MavenElement(MavenProject project, MavenArtifactNode artifact, MavenElement parent) {
    myProject = project;
    myArtifact = artifact;
    myParent = parent;
  }

  /**
   * Artifact nodes are told apart from projects only by the null project.
   */
  public boolean isProject() {
    return myProject != null;
  }

  public MavenProject getMavenProject() {
    return myProject;
  }

  public MavenArtifactNode getArtifact() {
    return myArtifact;
  }

  public MavenElement getParent() {
    return myParent;
  }

  public MavenId getMavenId() {
    // For an artifact node this is the id of the node's artifact.
    return myProject != null ? myProject.getMavenId() : myArtifact.getArtifact().getMavenId();
  }
}
