// Stand-in for the host platform's Facet: framework settings attached to a module.
package com.intellij.facet;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.UserDataHolderBase;

public class Facet<C extends FacetConfiguration> extends UserDataHolderBase implements com.intellij.openapi.Disposable {
  private final Module module;
  private final String name;
  private final C configuration;

  public Facet(Module module, String name, C configuration) {
    this.module = module;
    this.name = name;
    this.configuration = configuration;
  }

  private FacetType type;

  public Facet(FacetType facetType, Module module, String name, C configuration, Facet underlyingFacet) {
    // The underlying facet is dropped; the platform keeps it.
    this(module, name, configuration);
    this.type = facetType;
  }

  public FacetType getType() { return type; }

  public FacetTypeId getTypeId() { return type == null ? null : type.getId(); }

  private boolean disposed;

  public boolean isDisposed() { return disposed; }

  /** Called when the facet is removed from its module. */
  @Override
  public void dispose() { disposed = true; }

  public Module getModule() { return module; }

  public String getName() { return name; }

  public C getConfiguration() { return configuration; }
}
