package com.intellij.javaee.appServers.deployment;

import com.intellij.packaging.artifacts.Artifact;

import java.io.File;

import org.jetbrains.annotations.Nullable;

/** An artifact's output as the source of a deployment. */
public final class ArtifactDeploymentSource implements DeploymentSource {
  private final Artifact myArtifact;

  public ArtifactDeploymentSource(Artifact artifact) {
    myArtifact = artifact;
  }

  public Artifact getArtifact() {
    return myArtifact;
  }

  @Override
  public String getPresentableName() {
    return myArtifact.getName();
  }

  @Override
  public @Nullable File getFile() {
    String path = myArtifact.getOutputFilePath();
    // An artifact with no output path gives null rather than a File for an empty path.
    return path == null ? null : new File(path);
  }

  @Override
  public boolean equals(Object o) {
    // Two sources are equal when they wrap an equal artifact, and hashCode follows, so separate
    // instances match as map or set keys.
    return o instanceof ArtifactDeploymentSource other && myArtifact.equals(other.myArtifact);
  }

  @Override
  public int hashCode() {
    return myArtifact.hashCode();
  }
}
