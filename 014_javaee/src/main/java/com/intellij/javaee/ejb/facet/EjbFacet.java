package com.intellij.javaee.ejb.facet;

import com.intellij.facet.FacetType;
import com.intellij.facet.FacetTypeId;
import com.intellij.javaee.ejb.model.xml.EjbJar;
import com.intellij.javaee.facet.JavaeeFacet;
import com.intellij.javaee.facet.JavaeeFacetConfiguration;
import com.intellij.openapi.module.Module;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/** The EJB facet of a module; its ejb-jar.xml is the root of the EJB model. */
public abstract class EjbFacet extends JavaeeFacet {
  /**
   * The typed id ties EjbFacetType to this class, so lookups by ID yield EjbFacet.
   */
  public static final FacetTypeId<EjbFacet> ID = new FacetTypeId<>("ejb");

  protected EjbFacet(FacetType facetType, Module module, String name, JavaeeFacetConfiguration configuration) {
    super(facetType, module, name, configuration);
  }

  /**
   * Returns exactly getSourceRootUrls.
   */
  public List<String> getEjbSourceRootUrls() {
    return getSourceRootUrls();
  }

  /** The ejb-jar.xml model, or null when the facet has no such descriptor. */
  public abstract @Nullable EjbJar getXmlRoot();
}
