package app.layout.extras;

import app.reflect.LayoutEdge;
import app.reflect.ValueReader;
import java.util.HashMap;

/**
 * The source port constraint of an edge made while bends are nodes: the value of the edge it was split from, only on an edge that starts at its real start node.
 */
public class PortListener extends GroupListener {
  public PortListener(BendConverter converter) {
    super(converter);
  }

  ValueReader holder() {
    return BendConverter.getEdgeHolder(converter);
  }

  /**
   * owners is passed directly to BendConverter, which decides which split edges get no value.
   */
  boolean skips(LayoutEdge edge, HashMap owners) {
    return BendConverter.skipsStartNodeOf(converter, edge, owners);
  }
}
