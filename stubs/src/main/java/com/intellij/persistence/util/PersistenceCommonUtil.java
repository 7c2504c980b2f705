// Stand-in for the host's JPA plug-in: PersistenceCommonUtil; the stand-in host's modules have no JPA facets.
package com.intellij.persistence.util;

import com.intellij.openapi.project.Project;
import com.intellij.persistence.facet.PersistenceFacet;

import java.util.List;

public final class PersistenceCommonUtil {
  private PersistenceCommonUtil() { }

  public static List<PersistenceFacet> getAllPersistenceFacets(Project project) { return List.of(); }
}
