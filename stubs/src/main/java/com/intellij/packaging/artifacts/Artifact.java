// Stand-in for the host platform's Artifact: a configured artifact: its type, layout and output.
package com.intellij.packaging.artifacts;

import com.intellij.openapi.util.UserDataHolder;
import com.intellij.packaging.elements.CompositePackagingElement;

public interface Artifact extends UserDataHolder {
  String getName();

  ArtifactType getArtifactType();

  CompositePackagingElement<?> getRootElement();

  String getOutputPath();

  /** The output file of an archive artifact, or the output folder of an exploded one. */
  default String getOutputFilePath() {
    String output = getOutputPath();
    CompositePackagingElement<?> root = getRootElement();
    if (output == null) return null;
    return root instanceof com.intellij.packaging.elements.ArchivePackagingElementMarker ? output + "/" + root.getName() : output;
  }

  default boolean isBuildOnMake() { return false; }
}
