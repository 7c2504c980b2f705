package com.intellij.javaee.web.facet;

import com.intellij.facet.FacetType;
import com.intellij.facet.FacetTypeId;
import com.intellij.javaee.facet.JavaeeFacet;
import com.intellij.javaee.facet.JavaeeFacetConfiguration;
import com.intellij.openapi.module.Module;

import java.util.List;

/** The Web facet of a module: a web application's descriptors and source roots. */
public abstract class WebFacet extends JavaeeFacet {
  /**
   * The type's facet id; the artifact tests pass it to pick web facets out of an artifact.
   */
  public static final FacetTypeId<WebFacet> ID = new FacetTypeId<>("web");

  protected WebFacet(FacetType facetType, Module module, String name, JavaeeFacetConfiguration configuration) {
    super(facetType, module, name, configuration);
  }

  public List<String> getWebSourceRootUrls() {
    // The same list as the facet's source roots; there are no separate web roots.
    return getSourceRootUrls();
  }
}
