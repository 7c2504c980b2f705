package app.tree.layout;

import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import java.util.Objects;

/**
 * The signature children are grouped by: parent, connecting edge, node value and direction.
 */
public class GroupKey {
  private final LayoutNode parent;
  private final LayoutEdge edge;
  private final Object value;
  private final boolean outward;

  public GroupKey(LayoutNode parent, LayoutEdge edge, Object value, boolean outward) {
    this.parent = parent;
    this.edge = edge;
    this.value = value;
    this.outward = outward;
  }

  public boolean equals(Object o) {
    if (!(o instanceof GroupKey)) {
      return false;
    }
    GroupKey k = (GroupKey) o;
    // parent and edge compare by identity, value by equals; hashCode uses identity hashes to
    // match.
    return parent == k.parent && edge == k.edge && outward == k.outward && Objects.equals(value, k.value);
  }

  public int hashCode() {
    return Objects.hash(System.identityHashCode(parent), System.identityHashCode(edge), value, outward);
  }
}
