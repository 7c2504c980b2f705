// Stand-in for the host platform's FacetModificationTrackingService: counts changes of facets and of what they depend on.
package com.intellij.facet;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.ModificationTracker;
import com.intellij.openapi.util.SimpleModificationTracker;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FacetModificationTrackingService {
  private static final Key<FacetModificationTrackingService> KEY = Key.create("FacetModificationTrackingService");
  private final SimpleModificationTracker allFacets = new SimpleModificationTracker();
  private final Map<Facet<?>, SimpleModificationTracker> perFacet = new ConcurrentHashMap<>();

  public static synchronized FacetModificationTrackingService getInstance(Project project) {
    FacetModificationTrackingService service = project.getUserData(KEY);
    if (service == null) project.putUserData(KEY, service = new FacetModificationTrackingService());
    return service;
  }

  public ModificationTracker getFacetModificationTracker(Facet<?> facet) { return perFacet.computeIfAbsent(facet, f -> new SimpleModificationTracker()); }

  public void incFacetModificationTracker(Facet<?> facet) {
    ((SimpleModificationTracker)getFacetModificationTracker(facet)).incModificationCount();
    allFacets.incModificationCount();
  }

  /** Counts a change that may touch any facet. */
  public void incFacetModificationTracker() {
    allFacets.incModificationCount();
    for (SimpleModificationTracker tracker : perFacet.values()) tracker.incModificationCount();
  }
}
