package graph.layout;

import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.TNodeList;

/**
 * Orders the nodes of a graph by the time a directed depth-first search finishes them.
 */
public class NodeSorter {
  private final Graph2 graph;

  public NodeSorter(Graph2 graph) {
    this.graph = graph;
  }

  /** The nodes in the order the search finishes them, starting at the first node. */
  public TNodeList sort() {
    return run(graph.firstNode());
  }

  /** As {@link #sort}, with the search starting at the source of the given edge. */
  public TNodeList sortFrom(LayoutEdge from) {
    // A null edge starts at the first node, as sort does.
    return run(from == null ? graph.firstNode() : from.source());
  }

  private TNodeList run(LayoutNode start) {
    final TNodeList result = new TNodeList();
    GraphTraversal dfs = new GraphTraversal() {
      // Added on finish, so a node comes after the nodes the search reached from it.
      protected void onFinish(LayoutNode node, int discoveryTime, int finishTime) {
        result.add(node);
      }
    };
    // Directed, so the search follows edges only from source to target.
    dfs.setDirected(true);
    dfs.traverseFrom(graph, start);
    return result;
  }
}
