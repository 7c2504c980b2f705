// Stand-in for the host platform's FrameworkDetectionUtil: the framework type that detects a facet type.
package com.intellij.framework.detection.impl;

import com.intellij.facet.FacetType;
import com.intellij.framework.FrameworkType;

public final class FrameworkDetectionUtil {
  private FrameworkDetectionUtil() { }

  /** The framework type of the facet type's detector; the stand-in host registers no detectors, so none. */
  public static FrameworkType findFrameworkTypeForFacetDetector(FacetType<?, ?> facetType) { return null; }
}
