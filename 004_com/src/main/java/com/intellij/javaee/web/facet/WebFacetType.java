package com.intellij.javaee.web.facet;

import com.intellij.facet.Facet;
import com.intellij.javaee.facet.JavaeeFacetConfiguration;
import com.intellij.javaee.facet.JavaeeFacetType;
import com.intellij.javaee.ui.packaging.ExplodedWarArtifactType;
import com.intellij.javaee.ui.packaging.WarArtifactType;
import com.intellij.openapi.module.Module;
import com.intellij.packaging.artifacts.ArtifactType;

import java.util.Collection;
import java.util.List;

/** The Web facet type: web applications packed as wars. */
public final class WebFacetType extends JavaeeFacetType<WebFacet, JavaeeFacetConfiguration> {
  private static final WebFacetType INSTANCE = new WebFacetType();

  private WebFacetType() {
    // The type is registered under WebFacet.ID, whose id is also "web".
    super(WebFacet.ID, "web", "Web");
  }

  public static WebFacetType getInstance() {
    return INSTANCE;
  }

  @Override
  public JavaeeFacetConfiguration createDefaultConfiguration() {
    // An empty subclass: a web facet starts with the base configuration and nothing added.
    return new JavaeeFacetConfiguration() { };
  }

  @Override
  public WebFacet createFacet(Module module, String name, JavaeeFacetConfiguration configuration, Facet underlyingFacet) {
    // WebFacet is abstract, hence the empty subclass; the underlying facet is not passed on.
    return new WebFacet(this, module, name, configuration) { };
  }

  @Override
  public Collection<? extends ArtifactType> getArtifactTypes() {
    // The exploded war comes first, then the archive; the list cannot be changed.
    return List.of(ExplodedWarArtifactType.getInstance(), WarArtifactType.getInstance());
  }

  @Override
  public String getDefaultUriForJar() {
    // Jars go to /WEB-INF/lib and class folders to /WEB-INF/classes, the war layout.
    return "/WEB-INF/lib";
  }

  @Override
  public String getDefaultUriForDirectory() {
    return "/WEB-INF/classes";
  }
}
