package com.intellij.javaee.facet;

import com.intellij.facet.FacetTypeId;
import com.intellij.javaee.appServers.appServerIntegrations.AppServerDescriptorsMetaDataProvider;
import com.intellij.openapi.application.ApplicationManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** One AppServerDescriptorsMetaDataProvider per Java EE facet type. */
public class DescriptorMetaDataRegistry {
  private final Map<FacetTypeId<?>, AppServerDescriptorsMetaDataProvider> myProviders = new ConcurrentHashMap<>();

  public static DescriptorMetaDataRegistry getInstance() {
    return ApplicationManager.getApplication().getService(DescriptorMetaDataRegistry.class);
  }

  public AppServerDescriptorsMetaDataProvider getProvider(FacetTypeId<?> facetTypeId) {
    // computeIfAbsent is atomic here, so concurrent callers for one facet type get the same
    // provider; entries are never removed.
    return myProviders.computeIfAbsent(facetTypeId, __ -> new AppServerDescriptorsMetaDataProvider());
  }
}
