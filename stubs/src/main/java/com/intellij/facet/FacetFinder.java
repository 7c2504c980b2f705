// Stand-in for the host platform's FacetFinder: one change counter per facet type, per project.
package com.intellij.facet;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.ModificationTracker;
import com.intellij.openapi.util.SimpleModificationTracker;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Counters here never change, as nothing increments them; the platform's change whenever facets of
 * that type change.
 */
public class FacetFinder {
  private static final Key<FacetFinder> KEY = Key.create("FacetFinder");
  private final Map<FacetTypeId<?>, SimpleModificationTracker> trackers = new ConcurrentHashMap<>();

  public static synchronized FacetFinder getInstance(Project project) {
    FacetFinder finder = project.getUserData(KEY);
    if (finder == null) project.putUserData(KEY, finder = new FacetFinder());
    return finder;
  }

  public <F extends Facet<?>> ModificationTracker getAllFacetsOfTypeModificationTracker(FacetTypeId<F> type) {
    return trackers.computeIfAbsent(type, t -> new SimpleModificationTracker());
  }
}
