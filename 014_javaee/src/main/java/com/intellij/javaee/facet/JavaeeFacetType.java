package com.intellij.javaee.facet;

import com.intellij.facet.FacetType;
import com.intellij.facet.FacetTypeId;
import com.intellij.javaee.appServers.appServerIntegrations.AppServerDescriptorsMetaDataProvider;
import com.intellij.packaging.artifacts.ArtifactType;

import java.util.Collection;

/** A kind of Java EE facet; it knows which server-specific descriptors each server integration offers for it. */
public abstract class JavaeeFacetType<F extends JavaeeFacet, C extends JavaeeFacetConfiguration> extends FacetType<F, C> {
  protected JavaeeFacetType(FacetTypeId<F> id, String stringId, String presentableName) {
    super(id, stringId, presentableName);
  }

  /** The artifact types that pack facets of this type (exploded and archive). */
  public abstract Collection<? extends ArtifactType> getArtifactTypes();

  /** Where jars go in such an artifact ("/WEB-INF/lib" for a web application). */
  public abstract String getDefaultUriForJar();

  /** Where class folders go in such an artifact. */
  public abstract String getDefaultUriForDirectory();

  public AppServerDescriptorsMetaDataProvider getDescriptorsMetaDataProvider() {
    // Looked up by this type's id on each call; nothing is cached here.
    return DescriptorMetaDataRegistry.getInstance().getProvider(getId());
  }
}
