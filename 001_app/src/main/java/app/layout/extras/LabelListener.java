package app.layout.extras;

import app.graph.Action2;
import app.reflect.LayoutEdge;
import java.util.HashMap;

/**
 * The target port constraint of an edge made while bends are nodes: the value of the edge it was split from, only on an edge that ends at its real end node.
 */
public class LabelListener extends Action2 {
  private final BendConverter converter;

  public LabelListener(BendConverter converter) {
    this.converter = converter;
  }

  public Object get(Object key) {
    HashMap owners = BendConverter.getBendOwnerMap(converter);
    Object original = owners == null ? null : owners.get(key);
    if (original == null) {
      original = key;
    }
    if (owners != null && key instanceof LayoutEdge && BendConverter.skipsEndNodeOf(converter, (LayoutEdge) key, owners)) {
      return null;
    }
    return BendConverter.getPortHolder(converter).get(original);
  }
}
