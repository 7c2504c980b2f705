package diagram.view;

import java.util.ArrayList;

import app.graph.ComparatorUtil;

/**
 * An entry that allows to sort nodes according to their size.
 */
final class NodeGroup implements Comparable {
  final double size;
  final ArrayList nodes = new ArrayList();

  NodeGroup(double size) {
    this.size = size;
  }

  /**
   * Orders by size alone, so groups of equal size compare as 0 whatever their nodes.
   */
  public int compareTo(Object o) {
    final NodeGroup other = (NodeGroup) o;
    return ComparatorUtil.compare(this.size, other.size);
  }

  public String toString() {
    return "Entry{" +
        "nodes=" + nodes +
        ", size=" + size +
        '}';
  }
}
