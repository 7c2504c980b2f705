// Stand-in for the host platform's ArtifactModel: the artifacts of a project.
package com.intellij.packaging.artifacts;

public interface ArtifactModel {
  Artifact[] getArtifacts();

  default java.util.Collection<? extends Artifact> getArtifactsByType(ArtifactType type) {
    java.util.List<Artifact> result = new java.util.ArrayList<>();
    for (Artifact artifact : getArtifacts()) if (artifact.getArtifactType().equals(type)) result.add(artifact);
    return result;
  }

  default Artifact findArtifact(String name) {
    for (Artifact artifact : getArtifacts()) {
      if (artifact.getName().equals(name)) return artifact;
    }
    return null;
  }
}
