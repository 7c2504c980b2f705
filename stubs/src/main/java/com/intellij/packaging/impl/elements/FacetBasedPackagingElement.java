// Stand-in for the host platform's FacetBasedPackagingElement: an element that stands for a facet's files.
package com.intellij.packaging.impl.elements;

import com.intellij.facet.Facet;
import com.intellij.packaging.elements.PackagingElementResolvingContext;

public interface FacetBasedPackagingElement {
  Facet<?> findFacet(PackagingElementResolvingContext context);
}
