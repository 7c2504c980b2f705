/*
 * Orders edge endpoints by the magnitude of one coordinate of their source: the horizontal
 * component when constructed with horizontal set, the vertical one otherwise. Both magnitudes then
 * go to ComparatorUtil.compare.
 */
package app.layout.extras;

import app.graph.ComparatorUtil;

import java.util.Comparator;

class AbsoluteOrderComparator implements Comparator {
  private final boolean horizontal;
  private final GeometryUtil geometryUtil;

  AbsoluteOrderComparator(GeometryUtil geometryUtil, boolean horizontal) {
    this.geometryUtil = geometryUtil;
    this.horizontal = horizontal;
  }

  public int compare(Object o1, Object o2) {
    final EdgeEndpoints eep1 = (EdgeEndpoints)o1;
    final EdgeEndpoints eep2 = (EdgeEndpoints)o2;
    double coord1, coord2;
    if (horizontal) {
      coord1 = Math.abs(EdgeEndpoints.sourceOf(eep1).horizontalComponent());
      coord2 = Math.abs(EdgeEndpoints.sourceOf(eep2).horizontalComponent());
      if (LayoutGraph2.debugFlag!=0) {
        coord1 = Math.abs(EdgeEndpoints.sourceOf(eep1).verticalComponent());
        coord2 = Math.abs(EdgeEndpoints.sourceOf(eep2).verticalComponent());
      }
    } else {
      coord1 = Math.abs(EdgeEndpoints.sourceOf(eep1).verticalComponent());
      coord2 = Math.abs(EdgeEndpoints.sourceOf(eep2).verticalComponent());
    }
    // Signs are dropped first, so sources with horizontal components -5 and 3 are compared as 5
    // against 3.
    return ComparatorUtil.compare(coord1, coord2);
  }
}
