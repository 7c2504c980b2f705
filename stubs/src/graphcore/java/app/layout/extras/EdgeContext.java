// Stand-in for the graph library's absent core: the edge routing context of the label router (candidates, pinned ends, removed nodes)
package app.layout.extras;

import app.reflect.ValueReader;

import app.geom.hull.Point2;
import app.geom.hull.Rect;
import app.reflect.EdgeCursor;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.NodeCursor;

public class EdgeContext {
  private final LayoutGraph2 graph;
  private final Object key;
  private final java.util.Map<LayoutEdge, GroupingData> sourceCandidates = new java.util.HashMap<>();
  private final java.util.Map<LayoutEdge, GroupingData> targetCandidates = new java.util.HashMap<>();
  private final java.util.Set<LayoutEdge> discarded = new java.util.HashSet<>();
  private final java.util.Set<LayoutEdge> resolved = new java.util.HashSet<>();
  private final java.util.Map<LayoutEdge, EdgeDirectionInfo> directions = new java.util.HashMap<>();
  private final java.util.Map<LayoutNode, LayoutNode> mapped = new java.util.HashMap<>();
  private final java.util.Map<LayoutNode, Rect> boxes = new java.util.HashMap<>();
  private final app.reflect.TNodeList removed = new app.reflect.TNodeList();
  private final app.reflect.XNodeList edges = new app.reflect.XNodeList();
  private boolean released;

  public EdgeContext(LayoutGraph2 graph, Object key) {
    this.graph = graph;
    this.key = key;
  }

  public void setSourceCandidate(LayoutEdge e, GroupingData d) { sourceCandidates.put(e, d); }
  public void setTargetCandidate(LayoutEdge e, GroupingData d) { targetCandidates.put(e, d); }
  public GroupingData getSourceCandidate(LayoutEdge e) { return sourceCandidates.get(e); }
  public GroupingData getTargetCandidate(LayoutEdge e) { return targetCandidates.get(e); }
  public static void release(EdgeContext c) { c.released = true; }
  /** The node itself: this context maps no nodes. */
  public static LayoutNode resolveNode(EdgeContext c, LayoutNode n, LayoutGraph2 g) { return n; }
  public void discard(LayoutEdge e) { discarded.add(e); }
  /** Open at an end: no candidate was set there. */
  public boolean isOpenAtSource(LayoutEdge e) { return !sourceCandidates.containsKey(e); }
  public boolean isOpenAtTarget(LayoutEdge e) { return !targetCandidates.containsKey(e); }
  /** Pinned: candidates are set at both ends. */
  public boolean isPinned(LayoutEdge e) { return sourceCandidates.containsKey(e) && targetCandidates.containsKey(e); }
  public void resolve(LayoutEdge e, LayoutGraph2 g) { resolved.add(e); }
  /** The point itself: this context keeps no grid. */
  public static Point2 snapPoint(EdgeContext c, LayoutGraph2 g, Point2 p) { return p; }
  public ValueReader toData() { return app.util.EdgeDescriptors.newMapping(); }
  public EdgeCursor edges() { return edges.toView(); }
  public EdgeDirectionInfo directionOf(LayoutEdge e) { return directions.get(e); }
  /** The index of the edge among the edges given to this context, or -1. */
  public static int spreadIndex(EdgeContext c, LayoutGraph2 g, LayoutEdge e, boolean source) { return c.edges.indexOf(e); }
  public app.reflect.TNodeList removedNodes() { return removed; }
  /** The node recorded for the given one, or the node itself when none was. */
  public LayoutNode mappedNode(LayoutNode n) { return mapped.getOrDefault(n, n); }
  /** Records the edge and the box its end was attached to. */
  public static void attachEdge(EdgeContext c, LayoutEdge e, LayoutNode n, LayoutBox box, Object side, LayoutGraph2 g) {
    c.edges.add(e);
    c.boxes.put(n, new Rect(box.getX(), box.getY(), box.getWidth(), box.getHeight()));
  }

  private final app.reflect.EdgeSettingsMap sourcePoints = app.util.EdgeDescriptors.createEdgeMap();
  private final app.reflect.EdgeSettingsMap targetPoints = app.util.EdgeDescriptors.createEdgeMap();

  /** The source points stored per edge. */
  public static app.reflect.EdgeSettingsMap sourcePoints(EdgeContext c) { return c.sourcePoints; }

  /** The target points stored per edge. */
  public static app.reflect.EdgeSettingsMap targetPoints(EdgeContext c) { return c.targetPoints; }

  // the end anchors and reuse marks as the port selector reads them
  private final java.util.Set<LayoutEdge> reuseAtSource = new java.util.HashSet<>();
  private final java.util.Set<LayoutEdge> reuseAtTarget = new java.util.HashSet<>();
  public static ValueReader getSourceAnchors(EdgeContext c) { return c.sourcePoints; }
  public static ValueReader getTargetAnchors(EdgeContext c) { return c.targetPoints; }
  public static boolean isReuseRequested(EdgeContext c, LayoutEdge e, boolean targetEnd) {
    return (targetEnd ? c.reuseAtTarget : c.reuseAtSource).contains(e);
  }
  /** The candidates (a Collection per edge) given for the ends of the edges. */
  private final app.reflect.EdgeSettingsMap sourceCandidateLists = app.util.EdgeDescriptors.createEdgeMap();
  private final app.reflect.EdgeSettingsMap targetCandidateLists = app.util.EdgeDescriptors.createEdgeMap();
  public ValueReader getSourceCandidates() { return sourceCandidateLists; }
  public ValueReader getTargetCandidates() { return targetCandidateLists; }
}
