package com.intellij.javaee.application.facet;

import com.intellij.facet.FacetType;
import com.intellij.facet.FacetTypeId;
import com.intellij.javaee.facet.JavaeeFacet;
import com.intellij.javaee.facet.JavaeeFacetConfiguration;
import com.intellij.openapi.module.Module;

/** The Java EE application facet of a module: an enterprise application (ear) and its application.xml. */
public abstract class JavaeeApplicationFacet extends JavaeeFacet {
  /**
   * Typed key for this facet type. Lookups by it return JavaeeApplicationFacet directly.
   */
  public static final FacetTypeId<JavaeeApplicationFacet> ID = new FacetTypeId<>("javaeeApplication");

  /**
   * Abstract: subclasses supply the facet type and configuration.
   */
  protected JavaeeApplicationFacet(FacetType facetType, Module module, String name, JavaeeFacetConfiguration configuration) {
    super(facetType, module, name, configuration);
  }
}
