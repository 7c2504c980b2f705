// Stand-in for the Spring plug-in's SpringFacet: the stand-in host sets up no Spring facets, so a module has none.
package com.intellij.spring.facet;

import com.intellij.facet.Facet;
import com.intellij.facet.FacetTypeId;
import com.intellij.openapi.module.Module;

import java.util.ArrayList;
import java.util.List;

public class SpringFacet extends Facet<SpringFacetConfiguration> {
  public static final FacetTypeId<SpringFacet> FACET_TYPE_ID = new FacetTypeId<>("spring");

  public SpringFacet(Module module, SpringFacetConfiguration configuration) { super(module, "Spring", configuration); }

  /**
   * Always null here, unlike the Spring plug-in, which returns the module's Spring facet.
   */
  public static SpringFacet getInstance(Module module) { return null; }

  /** The file sets found for this facet: each provider, in turn, adds its own to those found before. */
  public List<SpringAutodetectedFileSet> getAutodetectedFileSets() {
    List<SpringAutodetectedFileSet> found = new ArrayList<>();
    for (SpringAutodetectedFileSetProvider provider : SpringAutodetectedFileSetProvider.EP_NAME.getExtensionList()) {
      found.addAll(provider.getFileSets(this, List.copyOf(found)));
    }
    return found;
  }
}
