package app.layout.events;

import app.reflect.LayoutEdge;
import app.reflect.XNodeList;

/**
 * Told when an edge is split into parts (an adapter: it ignores the event unless overridden).
 */
public class EdgeSplitListener {
  public void edgeSplit(LayoutEdge edge, XNodeList parts) {
  }

  /** The listener to tell: this one. */
  public EdgeSplitListener getSplitListener() {
    // Returns itself, so any listener can be handed over as the split listener.
    return this;
  }
}
