// Stand-in for the Spring plug-in's SpringFacetConfiguration: the facet's settings and their change counter.
package com.intellij.spring.facet;

import com.intellij.facet.FacetConfiguration;
import com.intellij.openapi.util.ModificationTracker;
import com.intellij.openapi.util.SimpleModificationTracker;

public class SpringFacetConfiguration implements FacetConfiguration {
  private final SimpleModificationTracker settingsTracker = new SimpleModificationTracker();

  public ModificationTracker getSettingsModificationTracker() { return settingsTracker; }
}
