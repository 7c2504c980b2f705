package app.layout.extras;

import app.reflect.LayoutEdge;
import app.reflect.ValueReader;
import java.util.HashMap;

/**
 * The target port constraint of an edge made while bends are nodes: the value of the edge it was split from, only on an edge that ends at its real end node.
 */
public class LabelListener extends GroupListener {
  public LabelListener(BendConverter converter) {
    super(converter);
  }

  ValueReader holder() {
    return BendConverter.getPortHolder(converter);
  }

  /**
   * Unlike the base, an edge not ending at the real end node gets null.
   */
  boolean skips(LayoutEdge edge, HashMap owners) {
    return BendConverter.skipsEndNodeOf(converter, edge, owners);
  }
}
