package app.tree.layout;

import app.reflect.Mapping;
import java.util.Comparator;

/**
 * Orders nodes by the index of the group they were put in.
 */
public class NodeIndexComparator implements Comparator {
  private final ClusterLayout owner;
  private final Mapping groupIndex;

  public NodeIndexComparator(ClusterLayout owner, Mapping groupIndex) {
    this.owner = owner;
    this.groupIndex = groupIndex;
  }

  public int compare(Object a, Object b) {
    // Nodes in the same group tie, which leaves their order to the sort.
    return Integer.compare(groupIndex.getInt(a), groupIndex.getInt(b));
  }
}
