package app.layout.extras;

import app.graph.Action2;
import app.reflect.LayoutEdge;
import java.util.HashMap;

/**
 * The scope data of an edge made while bends are nodes: the value of the edge it was split from.
 */
public class ScopeListener extends Action2 {
  private final BendConverter converter;

  public ScopeListener(BendConverter converter) {
    this.converter = converter;
  }

  public Object get(Object key) {
    HashMap owners = BendConverter.getBendOwnerMap(converter);
    Object original = owners == null ? null : owners.get(key);
    if (original == null) {
      original = key;
    }

    return BendConverter.getScopeDataHolder(converter).get(original);
  }
}
