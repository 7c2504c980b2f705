/*
 * Orders objects by the integer each maps to in the size map, largest first, because the ascending
 * comparison result is negated.
 */
package app.layout.extras;

import app.graph.ComparatorUtil;
import app.reflect.NodeValueMap;

import java.util.Comparator;

class AngleOrder
    implements Comparator {
  private final NodeValueMap sizes;
  private final TableHost host;

  AngleOrder(TableHost host, NodeValueMap sizes) {
    this.host = host;
    this.sizes = sizes;
  }

  public int compare(Object o1, Object o2) {
    return -ComparatorUtil.compare(this.sizes.getInt(o1), this.sizes.getInt(o2));
  }
}
