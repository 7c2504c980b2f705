package graph.layout;

import app.layout.extras.LayoutGraph2;
import app.reflect.EdgeCursor;
import app.reflect.EdgeSettingsMap;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;
import app.reflect.ValueReader;
import app.reflect.XNodeList;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Counting and labelling of graph parts: connected components (of nodes), biconnected components
 * (of edges, with the cut nodes) and the distinct values of a node key.
 */
public final class Counts {
  private Counts() {
  }

  /** The connected components, each as a node list (edge directions ignored). */
  public static TNodeList[] getComponents(Graph2 graph) {
    Set<LayoutNode> seen = new HashSet<>();
    List<TNodeList> parts = new ArrayList<>();
    for (NodeCursor c = graph.nodes(); c.hasNext(); c.next()) {
      LayoutNode start = c.current();
      // A node is marked when queued, not when polled, so it enters a queue only once and belongs
      // to one component.
      if (!seen.add(start)) {
        continue;
      }
      TNodeList part = new TNodeList();
      ArrayDeque<LayoutNode> queue = new ArrayDeque<>();
      queue.add(start);
      while (!queue.isEmpty()) {
        LayoutNode v = queue.poll();
        part.add(v);
        for (EdgeCursor ec = v.newVertexCursor(); ec.hasNext(); ec.next()) {
          LayoutNode w = ec.edge().opposite(v);
          // A self-loop leads back to v, which is already marked.
          if (seen.add(w)) {
            queue.add(w);
          }
        }
      }
      parts.add(part);
    }
    // Components come in cursor order of their first node.
    return parts.toArray(new TNodeList[0]);
  }

  public static TNodeList[] groupsOf(LayoutGraph2 graph) {
    return getComponents(graph);
  }

  /**
   * Labels each edge with its biconnected component (0..count-1) and marks the cut nodes (true in
   * the node map); returns the number of components. Self-loops get no component (-1).
   */
  public static int label(Graph2 graph, EdgeSettingsMap components, Mapping cutNodes) {
    // disc is a node's discovery time. low is the smallest discovery time its subtree reaches
    // through one back edge.
    Map<LayoutNode, Integer> disc = new HashMap<>();
    Map<LayoutNode, Integer> low = new HashMap<>();
    ArrayDeque<LayoutEdge> stack = new ArrayDeque<>();
    // One-element arrays let visit update the counters shared across all roots.
    int[] count = {0};
    int[] time = {0};
    for (NodeCursor c = graph.nodes(); c.hasNext(); c.next()) {
      // Everything is reset first, so isolated nodes stay uncut and self-loops keep -1.
      cutNodes.set(c.current(), false);
    }
    for (EdgeCursor ec = graph.edges(); ec.hasNext(); ec.next()) {
      components.set(ec.edge(), -1);
    }
    for (NodeCursor c = graph.nodes(); c.hasNext(); c.next()) {
      LayoutNode v = c.current();
      if (!disc.containsKey(v)) {
        // Each undiscovered node roots a new search tree.
        visit(v, null, disc, low, stack, components, cutNodes, count, time, true);
      }
    }
    return count[0];
  }

  private static void visit(LayoutNode v, LayoutEdge via, Map<LayoutNode, Integer> disc, Map<LayoutNode, Integer> low,
      ArrayDeque<LayoutEdge> stack, EdgeSettingsMap components, Mapping cutNodes, int[] count, int[] time, boolean root) {
    disc.put(v, time[0]);
    low.put(v, time[0]++);
    int children = 0;
    // each frame: node, edge it was reached by, its edge cursor, child edge being explored (or null)
    ArrayDeque<Object[]> frames = new ArrayDeque<>();
    frames.push(new Object[] {v, via, v.newVertexCursor(), null});
    while (!frames.isEmpty()) {
      Object[] fr = frames.peek();
      LayoutNode u = (LayoutNode) fr[0];
      LayoutEdge uvia = (LayoutEdge) fr[1];
      EdgeCursor ec = (EdgeCursor) fr[2];
      // A set child edge means the child reached by it has finished, so its low is folded into
      // u's.
      if (fr[3] != null) {
        LayoutEdge e = (LayoutEdge) fr[3];
        fr[3] = null;
        LayoutNode w = e.opposite(u);
        low.put(u, Math.min(low.get(u), low.get(w)));
        // The child's subtree reaches nothing above u, so u separates it. The stacked edges down
        // to e form one component.
        if (low.get(w) >= disc.get(u)) {
          // The root is decided by its child count below instead.
          if (u != v || !root) {
            cutNodes.set(u, true);
          }
          LayoutEdge f;
          // Edges are popped up to and including e, the tree edge into the child.
          do {
            f = stack.pop();
            components.set(f, count[0]);
          } while (f != e);
          count[0]++;
        }
        // The cursor moves past the child's edge only once that child is finished.
        ec.next();
        continue;
      }
      if (!ec.hasNext()) {
        frames.pop();
        continue;
      }
      LayoutEdge e = ec.edge();
      LayoutNode w = e.opposite(u);
      // The parent edge is skipped by identity, so a parallel edge to the parent still counts as a
      // back edge. Self-loops are skipped too.
      if (e == uvia || w == u) {
        ec.next();
        continue;
      }
      if (!disc.containsKey(w)) {
        stack.push(e);
        if (u == v) {
          children++;
        }
        fr[3] = e;
        disc.put(w, time[0]);
        low.put(w, time[0]++);
        frames.push(new Object[] {w, e, w.newVertexCursor(), null});
        continue;
      } else if (disc.get(w) < disc.get(u)) {
        stack.push(e);
        low.put(u, Math.min(low.get(u), disc.get(w)));
      }
      ec.next();
    }
    // The root is a cut node only with two or more tree children. For example, the middle of a
    // path a-b-c started at b.
    if (root && children > 1) {
      cutNodes.set(v, true);
    }
  }

  /** Renumbers the edge labels so that components are numbered in the order their first edge comes. */
  public static void relabel(Graph2 graph, EdgeSettingsMap components, int count) {
    // count must exceed every label. Labels 2, 0, 2, 1 in edge order become 0, 1, 0, 2.
    int[] map = new int[count];
    java.util.Arrays.fill(map, -1);
    int next = 0;
    for (EdgeCursor ec = graph.edges(); ec.hasNext(); ec.next()) {
      int c = components.getInt(ec.edge());
      if (c < 0) {
        continue;
      }
      if (map[c] < 0) {
        map[c] = next++;
      }
      components.set(ec.edge(), map[c]);
    }
  }

  /** The biconnected components as edge lists. */
  public static XNodeList[] getLists(LayoutGraph2 graph) {
    EdgeSettingsMap comp = graph.createEdgeMap();
    Mapping cut = graph.createNodeMap();
    int n = label(graph, comp, cut);
    XNodeList[] lists = new XNodeList[n];
    for (int i = 0; i < n; i++) {
      lists[i] = new XNodeList();
    }
    for (EdgeCursor ec = graph.edges(); ec.hasNext(); ec.next()) {
      int c = comp.getInt(ec.edge());
      if (c >= 0) {
        lists[c].add(ec.edge());
      }
    }
    // The temporary maps are disposed once the lists are filled.
    graph.disposeEdgeMap(comp);
    graph.disposeNodeMap(cut);
    return lists;
  }

  /** The number of distinct values the nodes have under the key (0 when no values are given). */
  public static int count(LayoutGraph2 graph, ValueReader values) {
    if (values == null) {
      return 0;
    }
    Set<Object> distinct = new HashSet<>();
    for (NodeCursor c = graph.nodes(); c.hasNext(); c.next()) {
      // A null value counts as one distinct value, since HashSet accepts null.
      distinct.add(values.get(c.current()));
    }
    return distinct.size();
  }
}
