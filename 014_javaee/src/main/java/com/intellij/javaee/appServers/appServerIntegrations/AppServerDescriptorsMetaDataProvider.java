package com.intellij.javaee.appServers.appServerIntegrations;

import com.intellij.util.descriptors.ConfigFileMetaData;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** The server-specific descriptors of one facet type, by integration; integrations register theirs here. */
public class AppServerDescriptorsMetaDataProvider {
  /**
   * The linked map and linked sets keep registration order for both integrations and their
   * descriptors.
   */
  private final Map<AppServerIntegration, Set<ConfigFileMetaData>> myMetaData = new LinkedHashMap<>();

  public void register(AppServerIntegration integration, ConfigFileMetaData metaData) {
    // Registering the same metadata twice for one integration keeps a single entry.
    myMetaData.computeIfAbsent(integration, __ -> new LinkedHashSet<>()).add(metaData);
  }

  public Collection<ConfigFileMetaData> getMetaData(AppServerIntegration integration) {
    // An integration with nothing registered gets an empty, unmodifiable set, never null.
    return myMetaData.getOrDefault(integration, Collections.emptySet());
  }
}
