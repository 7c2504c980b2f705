// Stand-in for the host platform's FacetManager: the facets of one module.
package com.intellij.facet;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.Key;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FacetManager {
  private static final Key<FacetManager> KEY = Key.create("FacetManager");
  private final List<Facet<?>> facets = new CopyOnWriteArrayList<>();

  public static synchronized FacetManager getInstance(Module module) {
    FacetManager manager = module.getUserData(KEY);
    if (manager == null) module.putUserData(KEY, manager = new FacetManager());
    return manager;
  }

  public Facet<?>[] getAllFacets() { return facets.toArray(new Facet<?>[0]); }

  /**
   * Only stored here; no listener is told, unlike the platform's manager, which fires a facet
   * event.
   */
  private final java.util.List<Facet<?>> changed = new CopyOnWriteArrayList<>();

  /** Records that the facet's settings changed; the host then tells its facet listeners. */
  public void facetConfigurationChanged(Facet<?> facet) { changed.add(facet); }

  /** Adds a facet to the module, as the project structure dialog or an importer would. */
  public void addFacet(Facet<?> facet) { facets.add(facet); }

  @SuppressWarnings("unchecked")
  public <F extends Facet<?>> F getFacetByType(FacetTypeId<F> typeId) {
    for (Facet<?> facet : facets) {
      if (typeId.equals(facet.getTypeId())) return (F)facet;
    }
    return null;
  }

  @SuppressWarnings("unchecked")
  public <F extends Facet<?>> List<F> getFacetsByType(FacetTypeId<F> typeId) {
    List<F> result = new ArrayList<>();
    for (Facet<?> facet : facets) {
      if (typeId.equals(facet.getTypeId())) result.add((F)facet);
    }
    return result;
  }
}
