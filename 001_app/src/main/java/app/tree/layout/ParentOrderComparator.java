package app.tree.layout;

import app.reflect.NodeCursor;
import app.reflect.TNodeList;
import java.util.Comparator;
import java.util.Map;

/**
 * Orders group keys by the first node (in graph order) of the node list each key maps to.
 */
public class ParentOrderComparator implements Comparator {
  private final Map groups;

  public ParentOrderComparator(Map groups) {
    this.groups = groups;
  }

  public int compare(Object a, Object b) {
    return Integer.compare(firstIndex(a), firstIndex(b));
  }

  private int firstIndex(Object key) {
    int min = Integer.MAX_VALUE;
    // The key must map to a TNodeList; a key that is not in the map gives null and a
    // NullPointerException.
    for (NodeCursor c = ((TNodeList) groups.get(key)).toView(); c.hasNext(); c.next()) {
      min = Math.min(min, c.current().getIndex());
    }
    // An empty list gives Integer.MAX_VALUE, so its key sorts last.
    return min;
  }
}
