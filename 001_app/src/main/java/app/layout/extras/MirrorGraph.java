package app.layout.extras;

import app.reflect.LayoutNode;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A working copy of part of a layout graph. With a comparator set, its nodes are walked in that
 * order; without one, in the order they were created.
 */
public class MirrorGraph extends CachedGraph {
  private Comparator comparator;

  public void setComparator(Comparator comparator) {
    this.comparator = comparator;
  }

  public Comparator getComparator() {
    return comparator;
  }

  /** Gives the node the position and size of the box (the box itself is not shared). */
  public void setNodeBox(LayoutNode node, LayoutBox box) {
    setSize(node, box.getWidth(), box.getHeight());
    setLocation(node, box.getX(), box.getY());
  }

  public LayoutNode[] getNodeArray() {
    LayoutNode[] a = super.getNodeArray();
    if (comparator != null) {
      // Only the returned array is sorted; the graph keeps its own node order.
      Arrays.sort(a, comparator);
    }
    return a;
  }

  public NodeCursor nodes() {
    if (comparator == null) {
      return super.nodes();
    }
    // A new list is built on each call, so every cursor sorts again, at n log n cost.
    TNodeList list = new TNodeList();
    for (LayoutNode n : getNodeArray()) {
      list.add(n);
    }
    return list.toView();
  }
}
