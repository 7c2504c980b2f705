package graph.layout;

import app.layout.extras.LayoutGraph2;
import app.reflect.EdgeCursor;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;
import app.reflect.XNodeList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Graph checks and splits: simplicity, components, the root of a tree and subtree heights.
 */
public final class GraphUtil {
  private GraphUtil() {
  }

  /** Whether the graph has neither self-loops nor two edges between the same two nodes. */
  public static boolean isSimple(Graph2 graph) {
    Set<Long> pairs = new HashSet<>();
    for (EdgeCursor ec = graph.edges(); ec.hasNext(); ec.next()) {
      LayoutEdge e = ec.edge();
      int a = e.getSource().getIndex();
      int b = e.getTarget().getIndex();
      // The smaller index goes in the high 32 bits and the larger in the low ones, so a-b and b-a
      // give one key; 3 and 5 give 3 << 32 | 5. A self-loop fails before the set is consulted.
      if (a == b || !pairs.add(((long) Math.min(a, b) << 32) | Math.max(a, b))) {
        return false;
      }
    }
    return true;
  }

  public static TNodeList[] getComponents(Graph2 graph) {
    return Counts.getComponents(graph);
  }

  public static TNodeList[] splitIntoGroups(LayoutGraph2 graph) {
    return Counts.getComponents(graph);
  }

  /** The edges of each group (edges with both ends in it). */
  public static XNodeList[] createGroupLayouts(LayoutGraph2 graph, TNodeList[] groups) {
    // A node listed in two groups keeps the last group it appears in.
    Map<LayoutNode, Integer> groupOf = new HashMap<>();
    for (int i = 0; i < groups.length; i++) {
      for (NodeCursor c = groups[i].toView(); c.hasNext(); c.next()) {
        groupOf.put(c.current(), i);
      }
    }
    XNodeList[] edges = new XNodeList[groups.length];
    for (int i = 0; i < edges.length; i++) {
      edges[i] = new XNodeList();
    }
    for (EdgeCursor ec = graph.edges(); ec.hasNext(); ec.next()) {
      Integer g = groupOf.get(ec.edge().getSource());
      // Edges with an end in no group, or with ends in different groups, belong to no group.
      if (g != null && g.equals(groupOf.get(ec.edge().getTarget()))) {
        edges[g].add(ec.edge());
      }
    }
    return edges;
  }

  /** The root of a tree: the first node without incoming edges (null for an empty graph). */
  public static LayoutNode findRoot(LayoutGraph2 graph) {
    LayoutNode first = null;
    for (NodeCursor c = graph.nodes(); c.hasNext(); c.next()) {
      LayoutNode v = c.current();
      if (first == null) {
        first = v;
      }
      // When every node has an incoming edge, as in a cycle, the first node is returned instead.
      if (v.inDegree() == 0) {
        return v;
      }
    }
    return first;
  }

  public static LayoutNode findRootNode(LayoutGraph2 graph) {
    return findRoot(graph);
  }

  /** Gives every node of a tree the height of its subtree (a leaf has 1). */
  public static void applyMapping(LayoutGraph2 tree, Mapping heights) {
    LayoutNode root = findRoot(tree);
    // An empty tree leaves heights untouched.
    if (root != null) {
      height(root, heights, new HashSet<>());
    }
  }

  /**
   * seen stops the recursion from looping on a cycle, and a node reached twice counts only under
   * the first parent that visits it. Recursion depth equals the tree's depth.
   */
  private static int height(LayoutNode v, Mapping heights, Set<LayoutNode> seen) {
    seen.add(v);
    int h = 0;
    for (EdgeCursor ec = v.outEdges(); ec.hasNext(); ec.next()) {
      LayoutNode child = ec.edge().getTarget();
      if (!seen.contains(child)) {
        h = Math.max(h, height(child, heights, seen));
      }
    }
    // One more than the tallest child, so a leaf gets 1 and its parent 2.
    heights.set(v, h + 1);
    return h + 1;
  }
}
