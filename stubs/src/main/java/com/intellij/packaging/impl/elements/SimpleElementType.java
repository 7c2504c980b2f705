// Stand-in for the host platform's SimpleElementType: the type of one kind of the stand-in's plain packaging elements.
package com.intellij.packaging.impl.elements;

import com.intellij.openapi.project.Project;
import com.intellij.packaging.elements.PackagingElement;
import com.intellij.packaging.elements.PackagingElementType;

public final class SimpleElementType<E extends PackagingElement<?>> extends PackagingElementType<E> {
  public SimpleElementType(String id) { super(id, () -> id); }

  /**
   * Always throws in this stub, where platform element types return a new empty element.
   */
  @Override
  public E createEmpty(Project project) { throw new UnsupportedOperationException(getId() + " elements are created through PackagingElementFactory"); }
}
