// Stand-in for the host platform's FacetType: a kind of facet, with its id, names and default configuration.
package com.intellij.facet;

import com.intellij.openapi.module.Module;

public abstract class FacetType<F extends Facet<?>, C extends FacetConfiguration> {
  public static final com.intellij.openapi.extensions.ExtensionPointName<FacetType<?, ?>> EP_NAME =
    com.intellij.openapi.extensions.ExtensionPointName.create("com.intellij.facetType");
  private final FacetTypeId<F> id;
  private final String stringId;
  private final String presentableName;

  public FacetType(FacetTypeId<F> id, String stringId, String presentableName) {
    this.id = id;
    this.stringId = stringId;
    this.presentableName = presentableName;
  }

  public final FacetTypeId<F> getId() { return id; }

  public final String getStringId() { return stringId; }

  public String getPresentableName() { return presentableName; }

  public String getDefaultFacetName() { return presentableName; }

  public javax.swing.Icon getIcon() { return null; }

  public abstract C createDefaultConfiguration();

  public abstract F createFacet(Module module, String name, C configuration, Facet underlyingFacet);
}
