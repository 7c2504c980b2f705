package graph.layout;

import app.layout.extras.LayoutGraph2;
import app.reflect.Graph2;
import app.reflect.NodeCursor;

/**
 * Puts the nodes of a graph into a sequence, for example the order around a circle.
 */
public interface LayoutSequencer {
  NodeCursor orderNodes(Graph2 graph);

  /**
   * Same as orderNodes, for callers that hold a LayoutGraph2.
   */
  default NodeCursor getNodeSequence(LayoutGraph2 graph) {
    return orderNodes(graph);
  }
}
