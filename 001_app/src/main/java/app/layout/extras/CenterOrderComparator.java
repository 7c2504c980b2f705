/*
 * Compares two nodes by the center of their boxes in the graph, along y when vertical and along x
 * otherwise.
 */
package app.layout.extras;

import app.graph.ComparatorUtil;

import java.util.Comparator;

class CenterOrderComparator implements Comparator {
  private final LayoutGraph2 graph;
  private final boolean vertical;

  CenterOrderComparator(LayoutGraph2 graph, boolean vertical) {
    this.graph = graph;
    this.vertical = vertical;
  }

  public int compare(Object o1, Object o2) {
    LayoutBox box1 = graph.getBox(o1);
    LayoutBox box2 = graph.getBox(o2);
    if (vertical) {
      // The key is top plus half the height, so a box at y 10 with height 20 gives 20, against 16
      // for y 15 with height 2.
      return ComparatorUtil.compare(box1.getY() + box1.getHeight() * 0.5d, box2.getY() + box2.getHeight() * 0.5d);
    } else {
      return ComparatorUtil.compare(box1.getX() + box1.getWidth() * 0.5d, box2.getX() + box2.getWidth() * 0.5d);
    }
  }
}
