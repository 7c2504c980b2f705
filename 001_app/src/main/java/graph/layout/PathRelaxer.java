package graph.layout;

import app.reflect.EdgeCursor;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.NodeCursor;
import app.reflect.ValueReader;
import app.reflect.XNodeList;
import java.util.HashMap;
import java.util.Map;
import java.util.PriorityQueue;

/**
 * Shortest paths with non-negative edge costs (Dijkstra), along edge directions when directed.
 */
public final class PathRelaxer {
  private PathRelaxer() {
  }

  /**
   * The distance of every node from the source (Double.MAX_VALUE when unreachable) and the edge it
   * is reached by (null for the source and unreachable nodes).
   */
  public static void singleSource(Graph2 graph, LayoutNode source, boolean directed, ValueReader costs,
      Mapping distance, Mapping parentEdge) {
    // Holds only the nodes reached so far, so a missing entry means unreached.
    Map<LayoutNode, Double> dist = new HashMap<>();
    for (NodeCursor c = graph.nodes(); c.hasNext(); c.next()) {
      distance.set(c.current(), Double.MAX_VALUE);
      parentEdge.set(c.current(), (Object) null);
    }
    // Entries are {node, distance} pairs, and a node may sit in the queue several times after its
    // distance improves.
    PriorityQueue<Object[]> queue = new PriorityQueue<>((a, b) -> Double.compare((Double) a[1], (Double) b[1]));
    dist.put(source, 0.0);
    distance.set(source, 0.0);
    queue.add(new Object[] {source, 0.0});
    while (!queue.isEmpty()) {
      Object[] top = queue.poll();
      LayoutNode v = (LayoutNode) top[0];
      double d = (Double) top[1];
      // Skips stale entries whose distance was lowered since, so each node is expanded with its
      // final distance.
      if (d > dist.get(v)) {
        continue;
      }
      // Undirected searches walk every incident edge; opposite gives the other end either way.
      EdgeCursor ec = directed ? v.outEdges() : v.newVertexCursor();
      for (; ec.hasNext(); ec.next()) {
        LayoutEdge e = ec.edge();
        LayoutNode w = e.opposite(v);
        // A polled distance is final only while costs are non-negative.
        double nd = d + costs.getDouble(e);
        Double old = dist.get(w);
        if (old == null || nd < old) {
          dist.put(w, nd);
          distance.set(w, nd);
          parentEdge.set(w, e);
          queue.add(new Object[] {w, nd});
        }
      }
    }
  }

  /** A shortest path from start to end as its edges in order (empty when there is none). */
  public static XNodeList findPath(Graph2 graph, LayoutNode start, LayoutNode end, boolean directed, ValueReader costs) {
    Mapping distance = graph.createNodeMap();
    Mapping parent = graph.createNodeMap();
    singleSource(graph, start, directed, costs, distance, parent);
    XNodeList path = new XNodeList();
    // With end other than start, a null parent means unreachable, and the path stays empty; end ==
    // start also gives an empty path.
    if (end == start || parent.get(end) != null) {
      for (LayoutNode v = end; v != start; ) {
        LayoutEdge e = (LayoutEdge) parent.get(v);
        // Inserting at 0 while walking back from end leaves the edges in start-to-end order.
        path.add(0, e);
        v = e.opposite(v);
      }
    }
    // Both maps are made per call, so they go back to the graph before returning.
    graph.disposeNodeMap(distance);
    graph.disposeNodeMap(parent);
    return path;
  }
}
