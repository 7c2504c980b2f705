// Stand-in for the host platform's ArtifactElementType: the type of elements that include another artifact.
package com.intellij.packaging.impl.elements;

public final class ArtifactElementType {
  public static final SimpleElementType<ArtifactPackagingElement> ARTIFACT_ELEMENT_TYPE = new SimpleElementType<>("artifact");

  private ArtifactElementType() { }
}
