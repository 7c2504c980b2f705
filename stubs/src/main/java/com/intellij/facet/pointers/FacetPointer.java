// Stand-in for the host platform's FacetPointer: a reference to a facet by module, type and name, kept while the facet itself may change.
package com.intellij.facet.pointers;

import com.intellij.facet.Facet;
import com.intellij.openapi.project.Project;

public interface FacetPointer<F extends Facet<?>> {
  Project getProject();

  String getId();

  String getModuleName();

  String getFacetName();

  String getFacetTypeId();

  F getFacet();
}
