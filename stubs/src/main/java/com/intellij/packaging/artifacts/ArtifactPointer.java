// Stand-in for the host platform's ArtifactPointer: an artifact referred to by name.
package com.intellij.packaging.artifacts;

public interface ArtifactPointer {
  String getArtifactName();
}
