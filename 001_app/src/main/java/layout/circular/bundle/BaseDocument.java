package layout.circular.bundle;

import app.layout.extras.LayoutGraph2;
import app.reflect.NodeCursor;
import graph.layout.LayoutSequencer;

/**
 * The node sequence of a circle that keeps the graph's own node order.
 */
class BaseDocument implements LayoutSequencer {
  public NodeCursor orderNodes(app.reflect.Graph2 graph) {
    // Nothing is reordered here; the sequence is whatever order the graph's cursor yields.
    return graph.nodes();
  }
}
