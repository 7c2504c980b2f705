package com.intellij.javaee.application.facet;

import com.intellij.facet.Facet;
import com.intellij.javaee.facet.JavaeeFacetConfiguration;
import com.intellij.javaee.facet.JavaeeFacetType;
import com.intellij.javaee.ui.packaging.EarArtifactType;
import com.intellij.javaee.ui.packaging.ExplodedEarArtifactType;
import com.intellij.openapi.module.Module;
import com.intellij.packaging.artifacts.ArtifactType;

import java.util.Collection;
import java.util.List;

/** The Java EE application facet type: enterprise applications packed as ears. */
public final class JavaeeApplicationFacetType extends JavaeeFacetType<JavaeeApplicationFacet, JavaeeFacetConfiguration> {
  /**
   * The only instance; the private constructor keeps others from being made.
   */
  private static final JavaeeApplicationFacetType INSTANCE = new JavaeeApplicationFacetType();

  private JavaeeApplicationFacetType() {
    super(JavaeeApplicationFacet.ID, "javaeeApplication", "JavaEE Application");
  }

  public static JavaeeApplicationFacetType getInstance() {
    return INSTANCE;
  }

  @Override
  public JavaeeFacetConfiguration createDefaultConfiguration() {
    // The empty braces make an anonymous subclass, and each call returns a new configuration.
    return new JavaeeFacetConfiguration() { };
  }

  @Override
  public JavaeeApplicationFacet createFacet(Module module, String name, JavaeeFacetConfiguration configuration, Facet underlyingFacet) {
    return new JavaeeApplicationFacet(this, module, name, configuration) { };
  }

  @Override
  public Collection<? extends ArtifactType> getArtifactTypes() {
    // Exploded comes first, then archive. List.of gives a list that cannot be changed.
    return List.of(ExplodedEarArtifactType.getInstance(), EarArtifactType.getInstance());
  }

  @Override
  public String getDefaultUriForJar() {
    // Jar files go into /lib of the ear, while directories (below) go to its root.
    return "/lib";
  }

  @Override
  public String getDefaultUriForDirectory() {
    return "/";
  }
}
