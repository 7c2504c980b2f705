package graph.layout;

import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.XNodeList;
import app.util.EdgeDescriptors.IndexMapping;

/**
 * The state of a k-shortest-paths search: the graph's edges, the sidetrack heap of each node, the
 * sidetrack cost and flag of each edge, and the successor of each node on its shortest path.
 */
public class SearchState {
  private LayoutEdge[] edges;
  private SkewHeap[] heaps;
  private IndexMapping sidetrackCosts;
  private IndexMapping sidetrackFlags;
  private int[] successors;

  public static void setEdges(SearchState s, LayoutEdge[] edges) {
    s.edges = edges;
    // successors is sized to the edge count, every entry 0.
    s.successors = new int[edges.length];
  }

  public static void setHeaps(SearchState s, SkewHeap[] heaps) { s.heaps = heaps; }
  public static void setSidetrackCosts(SearchState s, IndexMapping m) { s.sidetrackCosts = m; }
  public static void setSidetrackFlags(SearchState s, IndexMapping m) { s.sidetrackFlags = m; }
  public static IndexMapping sidetrackCosts(SearchState s) { return s.sidetrackCosts; }
  public static IndexMapping sidetrackFlags(SearchState s) { return s.sidetrackFlags; }
  public static SkewHeap[] heaps(SearchState s) { return s.heaps; }

  public void setSuccessor(int node, int next) {
    if (successors == null || node >= successors.length) {
      // Grows to node + 1 or to double the length, whichever is larger; length 4 and node 5 give
      // 8.
      int[] grown = new int[Math.max(node + 1, successors == null ? 0 : successors.length * 2)];
      if (successors != null) {
        System.arraycopy(successors, 0, grown, 0, successors.length);
      }
      successors = grown;
    }
    successors[node] = next;
  }

  /** Adds the edges from start to end, following each node's parent edge back from the end. */
  public void buildPath(LayoutNode start, LayoutNode end, Mapping parentEdge, XNodeList path) {
    // Every edge goes in at the same position, so walking back from end still leaves them in
    // start-to-end order after what path already held.
    int at = path.size();
    for (LayoutNode v = end; v != start; ) {
      LayoutEdge e = (LayoutEdge) parentEdge.get(v);
      // A node without a parent edge ends the walk, leaving the edges added so far in path.
      if (e == null) {
        return;
      }
      path.add(at, e);
      v = e.opposite(v);
    }
  }
}
