// Stand-in for the host platform's ComplexPackagingElement: a packaging element that stands for other elements (an artifact, a library…).
package com.intellij.packaging.elements;

import com.intellij.packaging.artifacts.ArtifactType;
import java.util.List;

public abstract class ComplexPackagingElement<S> extends PackagingElement<S> {
  protected ComplexPackagingElement(PackagingElementType<?> type) { super(type); }

  public abstract List<? extends PackagingElement<?>> getSubstitution(PackagingElementResolvingContext context, ArtifactType artifactType);
}
