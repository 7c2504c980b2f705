package com.intellij.javaee.facet;

/** A Java EE facet with the part every such facet shares. */
public interface JavaeeFacetCommon {
  /**
   * The shared packing and descriptor checks of this facet.
   */
  JavaeeFacetCommonPart getCommonPart();
}
