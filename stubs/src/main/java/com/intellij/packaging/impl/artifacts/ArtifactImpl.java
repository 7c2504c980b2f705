// Stand-in for the host platform's ArtifactImpl: an artifact of the project's artifact model.
package com.intellij.packaging.impl.artifacts;

import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.packaging.artifacts.Artifact;
import com.intellij.packaging.artifacts.ArtifactType;
import com.intellij.packaging.elements.CompositePackagingElement;

public class ArtifactImpl extends UserDataHolderBase implements Artifact {
  private final String name;
  private final ArtifactType type;
  private final CompositePackagingElement<?> rootElement;
  private String outputPath;

  public ArtifactImpl(String name, ArtifactType type, CompositePackagingElement<?> rootElement, String outputPath) {
    this.name = name;
    this.type = type;
    this.rootElement = rootElement;
    this.outputPath = outputPath;
  }

  @Override
  public String getName() { return name; }

  @Override
  public ArtifactType getArtifactType() { return type; }

  @Override
  public CompositePackagingElement<?> getRootElement() { return rootElement; }

  @Override
  public String getOutputPath() { return outputPath; }

  public void setOutputPath(String outputPath) { this.outputPath = outputPath; }

  @Override
  public String toString() { return name; }
}
