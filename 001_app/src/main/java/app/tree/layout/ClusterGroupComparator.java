package app.tree.layout;

import app.reflect.NodeCursor;
import java.util.Comparator;

/**
 * Orders the buckets of a cluster layout by their first node in graph order, so each bucket gets a
 * stable index.
 */
public class ClusterGroupComparator implements Comparator {
  private final ClusterLayout owner;

  public ClusterGroupComparator(ClusterLayout owner) {
    this.owner = owner;
  }

  public int compare(Object a, Object b) {
    // Integer.compare cannot overflow, even when one side is Integer.MAX_VALUE.
    return Integer.compare(firstIndex((EdgeBucket) a), firstIndex((EdgeBucket) b));
  }

  private static int firstIndex(EdgeBucket bucket) {
    int min = Integer.MAX_VALUE;
    for (NodeCursor c = bucket.getNodes(); c.hasNext(); c.next()) {
      min = Math.min(min, c.current().getIndex());
    }
    // An empty bucket gets Integer.MAX_VALUE and sorts after every non-empty one.
    return min;
  }
}
