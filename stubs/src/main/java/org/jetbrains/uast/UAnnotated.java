// Stand-in for the host platform's UAST UAnnotated: an element that carries annotations.
package org.jetbrains.uast;

import java.util.List;

public interface UAnnotated extends UElement {
  default List<UAnnotation> getUAnnotations() { return List.of(); }

  /** The annotation of this qualified name, or null. */
  default UAnnotation findAnnotation(String fqName) {
    for (UAnnotation annotation : getUAnnotations()) {
      if (fqName.equals(annotation.getQualifiedName())) return annotation;
    }
    return null;
  }
}
