// Stand-in for the host platform's ArtifactRootElement: the root of an artifact's layout.
package com.intellij.packaging.elements;

public abstract class ArtifactRootElement<S> extends CompositePackagingElement<S> {
  protected ArtifactRootElement(PackagingElementType<?> type) { super(type); }
}
