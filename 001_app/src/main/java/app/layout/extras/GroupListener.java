package app.layout.extras;

import app.graph.Action2;
import app.reflect.LayoutEdge;
import app.reflect.ValueReader;
import java.util.HashMap;

/**
 * The source group id of an edge made while bends are nodes: the value of the edge it was split from.
 * The other values read that way extend it with their holder and, for port constraints, the end the
 * split edge must keep.
 */
public class GroupListener extends Action2 {
  final BendConverter converter;

  public GroupListener(BendConverter converter) {
    this.converter = converter;
  }

  public Object get(Object key) {
    HashMap owners = BendConverter.getBendOwnerMap(converter);
    // A key with no recorded owner is its own original, so an unsplit edge reads its own value.
    Object original = owners == null ? null : owners.get(key);
    if (original == null) {
      original = key;
    }
    // The skip check runs only for edges and only when owners exist; this base never skips.
    if (owners != null && key instanceof LayoutEdge && skips((LayoutEdge) key, owners)) {
      return null;
    }
    // Read under the original edge, so every part of a split edge gets the same value.
    return holder().get(original);
  }

  /** The values by original edge. */
  ValueReader holder() {
    return BendConverter.getPortOwnerHolder(converter);
  }

  /** Whether the split edge misses the real end node its value belongs to. */
  boolean skips(LayoutEdge edge, HashMap owners) {
    return false;
  }
}
