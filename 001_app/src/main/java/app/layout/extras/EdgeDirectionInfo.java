/*
 * Pairs an edge with a flag telling whether it is reversed; other classes in the package read both
 * through the static accessors, because the getters and the two-argument constructor are private.
 */
package app.layout.extras;

import app.reflect.LayoutEdge;

class EdgeDirectionInfo {
  private final boolean reversed;
  private final LayoutEdge edge;

  private EdgeDirectionInfo(boolean reversed, LayoutEdge edge) {
    this.reversed = reversed;
    this.edge = edge;
  }

  private boolean isReversed() {
    return reversed;
  }

  private LayoutEdge getEdge() {
    return edge;
  }

  static boolean reversedOf(EdgeDirectionInfo info) {
    return info.isReversed();
  }

  static LayoutEdge edgeOf(EdgeDirectionInfo info) {
    return info.getEdge();
  }

  // the last parameter is not used
  EdgeDirectionInfo(boolean reversed, LayoutEdge edge, EdgeDirectionSupport support) {
    this(reversed, edge);
  }
}
