package app.layout.extras;

import app.geom.hull.Constraint;
import app.geom.hull.Point2;
import app.geom.hull.PointPath;
import app.geom.hull.Rect;
import app.reflect.EdgeCursor;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.LayoutNodeList;
import app.reflect.NodeCursor;
import app.reflect.ValueReader;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Helpers that read and change the geometry of a layout graph.
 */
public final class LayoutUtils {
  private LayoutUtils() {
  }

  // ---- bounds

  /** The union of the boxes of the given nodes; an empty rectangle when there are none. */
  public static Rectangle2D boundsOf(LayoutGraph2 graph, NodeCursor nodes) {
    // This and the four methods below all call computeBounds with nodes only.
    return computeBounds(graph, nodes, null);
  }

  public static Rectangle2D computeBounds(LayoutGraph2 graph, NodeCursor nodes) {
    return computeBounds(graph, nodes, null);
  }

  public static Rectangle2D getBoundingBox(LayoutGraph2 graph, NodeCursor nodes) {
    return computeBounds(graph, nodes, null);
  }

  public static Rectangle2D getNodeBounds(LayoutGraph2 graph, NodeCursor nodes) {
    return computeBounds(graph, nodes, null);
  }

  public static Rectangle2D getBounds(Graph2 graph, NodeCursor nodes) {
    // The cast requires a LayoutGraph2; any other Graph2 throws ClassCastException.
    return computeBounds((LayoutGraph2) graph, nodes, null);
  }

  /** The union of the node boxes and of all points of the given edges (either cursor may be null). */
  public static Rectangle2D computeBounds(LayoutGraph2 graph, NodeCursor nodes, EdgeCursor edges) {
    // r stays null until the first box, so the result is not stretched to reach the origin.
    Rectangle2D r = null;
    if (nodes != null) {
      for (nodes.toFirst(); nodes.ok(); nodes.next()) {
        LayoutBox b = graph.getNodeBounds(nodes.node());
        r = add(r, new Rectangle2D.Double(b.getX(), b.getY(), b.getWidth(), b.getHeight()));
      }
    }
    if (edges != null) {
      for (edges.toFirst(); edges.ok(); edges.next()) {
        for (java.util.Iterator it = graph.getEdgeRouteList(edges.edge()).iterator(); it.hasNext(); ) {
          Point2 p = (Point2) it.next();
          // Each route point is added as a zero-size box at that point.
          r = add(r, new Rectangle2D.Double(p.x, p.y, 0, 0));
        }
      }
    }
    // Width and height -1 mark an empty result; normalize tests width >= 0 to detect it.
    return r == null ? new Rectangle2D.Double(0, 0, -1, -1) : r;
  }

  /** As {@link #computeBounds}; edge points count only when withBends is set. */
  public static Rectangle2D getBoundingBox(LayoutGraph2 graph, NodeCursor nodes, EdgeCursor edges,
                                           boolean withBends, boolean withNodeLabels, boolean withEdgeLabels) {
    // Edge points count only with withBends, but edge labels below still read the edges cursor
    // directly.
    Rectangle2D r = computeBounds(graph, nodes, withBends ? edges : null);
    if (withNodeLabels && nodes != null) {
      for (nodes.toFirst(); nodes.ok(); nodes.next()) {
        NodeLabelLayout2[] labels = graph.getNodePorts(nodes.node());
        for (int i = 0; i < labels.length; i++) r = add(r, toAwt(labels[i].getBounds()));
      }
    }
    if (withEdgeLabels && edges != null) {
      for (edges.toFirst(); edges.ok(); edges.next()) {
        EdgeLabelLayout2[] labels = graph.getEdgePorts(edges.edge());
        for (int i = 0; i < labels.length; i++) r = add(r, toAwt(labels[i].getBounds()));
      }
    }
    return r;
  }

  /** The bounds of the whole graph grown by the given margins on each side. */
  public static Rectangle2D getGraphBounds(LayoutGraph2 graph, double hMargin, double vMargin,
                                           boolean withBends, boolean withNodeLabels, boolean withEdgeLabels) {
    // Bounds (0,0,100,50) with hMargin 10 and vMargin 5 give (-10,-5,120,60).
    Rectangle2D r = getBoundingBox(graph, graph.nodes(), graph.edges(), withBends, withNodeLabels, withEdgeLabels);
    return new Rectangle2D.Double(r.getX() - hMargin, r.getY() - vMargin,
        r.getWidth() + 2 * hMargin, r.getHeight() + 2 * vMargin);
  }

  private static Rectangle2D add(Rectangle2D r, Rectangle2D s) {
    // The first rectangle becomes the result and is grown in place; every caller passes a new
    // rectangle.
    if (r == null) return s;
    r.add(s);
    return r;
  }

  private static Rectangle2D toAwt(Rect r) {
    return new Rectangle2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight());
  }

  // ---- moving

  /**
   * Moves the given nodes and the bends of the edges between two of them.
   */
  public static void moveSubgraph(LayoutGraph2 graph, NodeCursor nodes, double dx, double dy) {
    // Nodes are collected first so that each edge's two ends can be checked against the set.
    Set moved = new HashSet();
    for (nodes.toFirst(); nodes.ok(); nodes.next()) {
      moved.add(nodes.node());
    }
    for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
      LayoutEdge e = ec.edge();
      // Only edges with both ends in the set move their bends; an edge to a node outside the set
      // keeps its bends where they are.
      if (moved.contains(e.source()) && moved.contains(e.target())) {
        LabelContext bends = graph.getEdgeBends(e);
        for (int i = 0; i < bends.getCount(); i++) {
          Point2 p = bends.getPoint(i);
          bends.setPointAt(i, p.x + dx, p.y + dy);
        }
      }
    }
    // The cursor is walked a second time here; moveNodes rewinds it with toFirst.
    moveNodes(graph, nodes, dx, dy);
  }

  /** Moves the given nodes only; edge ends follow them, bends stay. */
  public static void moveNodes(LayoutGraph2 graph, NodeCursor nodes, double dx, double dy) {
    for (nodes.toFirst(); nodes.ok(); nodes.next()) {
      graph.moveNode(nodes.node(), dx, dy);
    }
  }

  public static void translateNodes(LayoutGraph2 graph, NodeCursor nodes, double dx, double dy) {
    moveSubgraph(graph, nodes, dx, dy);
  }

  /** Moves the whole graph so that its bounds start at the origin. */
  public static void normalize(LayoutGraph2 graph) {
    Rectangle2D r = computeBounds(graph, graph.nodes(), graph.edges());
    // Skips the empty graph, whose bounds have width -1.
    if (r.getWidth() >= 0) {
      moveSubgraph(graph, graph.nodes(), -r.getX(), -r.getY());
    }
  }

  // ---- edges

  /** Removes the bends of every edge and connects both ends to the node centers. */
  public static void normalizeEdges(LayoutGraph2 graph) {
    for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
      resetPath(graph, ec.edge());
    }
  }

  /** Prepares a graph for a straight-line layout: every edge loses its bends. */
  public static void prepare(LayoutGraph2 graph) {
    for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
      graph.getEdgeBends(ec.edge()).reset();
    }
  }

  public static void prepareGraph(LayoutGraph2 graph) {
    prepare(graph);
  }

  public static void clearBends(LabelContext bends) {
    bends.reset();
  }

  /** Removes the bends of the edge and connects both ends to the node centers. */
  public static void resetPath(LayoutGraph2 graph, LayoutEdge edge) {
    resetPath(graph, edge, false);
  }

  /** Removes the bends of the edge; the end points move to the node centers unless keepPorts is set. */
  public static void resetPath(LayoutGraph2 graph, LayoutEdge edge, boolean keepPorts) {
    graph.getEdgeBends(edge).reset();
    if (!keepPorts) {
      // Offset (0,0) puts each end at its node's center.
      graph.setEdgeSourceOffset(edge, new Point2(0, 0));
      graph.setEdgeTargetOffset(edge, new Point2(0, 0));
    }
  }

  /** A straight route between the current end points. */
  public static void routeEdge(LayoutGraph2 graph, LayoutEdge edge) {
    graph.getEdgeBends(edge).reset();
  }

  /** Reverses the edge together with its route. */
  public static void reverseEdge(LayoutGraph2 graph, LayoutEdge edge) {
    // The route is read before the reversal, while it still runs from the old source. Written back
    // last point first, it then starts at the new source.
    PointPath route = graph.getEdgeRoute(edge);
    graph.reverseEdge(edge);
    List reversed = new ArrayList();
    for (int i = route.length() - 1; i >= 0; i--) {
      reversed.add(route.getPoint(i));
    }
    graph.setEdgeRoute(edge, new PointPath(reversed));
  }

  public static void removeEdge(LayoutGraph2 graph, LayoutEdge edge) {
    graph.removeEdge(edge);
  }

  /** Puts a removed edge back into the graph. */
  public static void restoreEdge(LayoutGraph2 graph, LayoutEdge edge) {
    graph.reInsertEdge(edge);
  }

  /** The whole route of the edge, from its source point over its bends to its target point. */
  public static PointPath getPath(LayoutGraph2 graph, LayoutEdge edge) {
    return graph.getEdgeRoute(edge);
  }

  /** The route of an edge with the given bends between the two node boxes. */
  public static PointPath buildPath(LabelContext bends, LayoutBox source, LayoutBox target) {
    List points = new ArrayList();
    points.add(endPoint(source, bends.getBounds()));
    for (int i = 0; i < bends.getCount(); i++) {
      points.add(bends.getPoint(i));
    }
    points.add(endPoint(target, bends.getOrigin()));
    return new PointPath(points);
  }

  private static Point2 endPoint(LayoutBox box, Point2 offset) {
    // Box (10,20,40,60) has center (30,50), and offset (5,0) moves the end to (35,50).
    double cx = box.getX() + box.getWidth() / 2, cy = box.getY() + box.getHeight() / 2;
    return offset == null ? new Point2(cx, cy) : new Point2(cx + offset.x, cy + offset.y);
  }

  /**
   * The part of a route outside the two end boxes: it starts where the route last leaves the source
   * box and ends where it first enters the target box. Empty when the route never gets out.
   */
  public static PointPath clipPath(LayoutNodeList route, Rect source, Rect target) {
    List pts = new ArrayList(route);
    int first = 0;
    while (first < pts.size() - 1 && source.contains((Point2) pts.get(first + 1))) first++;
    int last = pts.size() - 1;
    while (last > first && target.contains((Point2) pts.get(last - 1))) last--;
    // Also empty for a route of a single point, since last then starts at first, 0.
    if (last <= first) return new PointPath(new ArrayList());
    List out = new ArrayList();
    // If pts.get(first) is already outside the box, exit returns it unchanged.
    out.add(exit(source, (Point2) pts.get(first), (Point2) pts.get(first + 1)));
    for (int i = first + 1; i < last; i++) out.add(pts.get(i));
    out.add(exit(target, (Point2) pts.get(last), (Point2) pts.get(last - 1)));
    return new PointPath(out);
  }

  /** Where the segment from inside (in the box) to outside crosses the box border; inside when it doesn't. */
  private static Point2 exit(Rect box, Point2 inside, Point2 outside) {
    if (!box.contains(inside)) return inside;
    double lo = 0, hi = 1;
    // Fifty halvings narrow the crossing to within 2^-50 of the segment length.
    for (int i = 0; i < 50; i++) {
      double m = (lo + hi) / 2;
      Point2 p = new Point2(inside.x + m * (outside.x - inside.x), inside.y + m * (outside.y - inside.y));
      if (box.contains(p)) lo = m; else hi = m;
    }
    // hi is 1 or a factor whose point the box does not contain, so the result lies on or just past
    // the border.
    return new Point2(inside.x + hi * (outside.x - inside.x), inside.y + hi * (outside.y - inside.y));
  }

  /**
   * True when no two accepted edges join the same two nodes and no accepted edge is a self-loop; a
   * null filter accepts every edge.
   */
  public static boolean isSimple(LayoutGraph2 graph, ValueReader filter) {
    Set seen = new HashSet();
    for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
      LayoutEdge e = ec.edge();
      if (filter != null && !filter.getBool(e)) continue;
      // Self-loops are checked before the key is built, because a loop's key would pair a node
      // with itself.
      if (e.source() == e.target()) return false;
      LayoutNode a = e.source(), b = e.target();
      // The pair is ordered by index, so a->b and b->a give the same key and edge direction is
      // ignored.
      List key = a.index() < b.index() ? java.util.Arrays.asList(a, b) : java.util.Arrays.asList(b, a);
      if (!seen.add(key)) return false;
    }
    return true;
  }

  // ---- label boxes

  /** True when the box has a negative or undefined size. */
  public static boolean isInvalid(Constraint box) {
    // The negated tests also catch NaN sizes, because every comparison with NaN is false.
    return box == null || !(box.getWidth() >= 0) || !(box.getHeight() >= 0)
        || Double.isNaN(box.getAnchorX()) || Double.isNaN(box.getAnchorY());
  }

  public static boolean isInvalidBounds(Constraint box) {
    return isInvalid(box);
  }

  /** Gives the box an up vector of length 1. */
  public static void normalize(Constraint box) {
    double ux = box.getDirectionX(), uy = box.getDirectionY();
    double l = Math.sqrt(ux * ux + uy * uy);
    // A zero-length vector is left as it is, to avoid dividing by 0. Example: (3,4) becomes
    // (0.6,0.8).
    if (l > 0 && l != 1) {
      box.setDirection(ux / l, uy / l);
    }
  }

  // ---- applying

  /** Gives the nodes and edges of the graph the bounds and routes that the provider holds for them. */
  public static void applyLayout(Graph2 graph, LayoutDataProvider2 layout) {
    // Throws ClassCastException unless the graph is a LayoutGraph2.
    LayoutGraph2 g = (LayoutGraph2) graph;
    for (NodeCursor nc = g.nodes(); nc.ok(); nc.next()) {
      LayoutBox from = layout.getBox(nc.node());
      // Nodes the provider has no box for keep their current geometry.
      if (from != null) {
        LayoutBox to = g.getNodeBounds(nc.node());
        to.setSize(from.getWidth(), from.getHeight());
        to.setLocation(from.getX(), from.getY());
      }
    }
    for (EdgeCursor ec = g.edges(); ec.ok(); ec.next()) {
      LabelContext from = layout.getCandidateList(ec.edge());
      // Edges the provider has no bends for keep their current route.
      if (from == null) continue;
      LabelContext to = g.getEdgeBends(ec.edge());
      to.reset();
      for (int i = 0; i < from.getCount(); i++) {
        Point2 p = from.getPoint(i);
        to.moveBy(p.x, p.y);
      }
      to.setAnchor(from.getBounds());
      to.setTarget(from.getOrigin());
    }
  }
}
