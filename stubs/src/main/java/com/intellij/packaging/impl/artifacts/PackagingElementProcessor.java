// Stand-in for the host platform's PackagingElementProcessor: visits the elements of one type in a layout.
package com.intellij.packaging.impl.artifacts;

import com.intellij.packaging.elements.ComplexPackagingElement;
import com.intellij.packaging.elements.PackagingElement;

public abstract class PackagingElementProcessor<E extends PackagingElement<?>> {
  /** Whether the elements a complex element stands for are visited too. */
  public boolean shouldProcessSubstitution(ComplexPackagingElement<?> element) { return true; }

  /** Returns false to stop. */
  public abstract boolean process(E element, PackagingElementPath path);
}
