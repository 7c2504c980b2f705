// Stand-in for the graph library's absent core: the polyline edge router (its settings and data-provider request; routes nothing)
package graph.routing;

import app.geom.hull.LineSegment;
import app.layout.extras.Layout;
import app.layout.extras.LayoutGraph2;

public class RouterSettings implements Layout {
  public static final Object BUS_KEY = "graph.routing.RouterSettings.BUS_KEY";

  private byte scope;
  private byte mode;
  private byte type;
  private Object keyA;
  private Object keyB;
  private Object pending;
  private GridInfo grid;
  private GraphModel graphModel;
  private PolylineSettings defaultSettings = new PolylineSettings();
  private PolylineSettings defaultEdgeSettings = new PolylineSettings();
  private long stamp;
  private long maximumDuration = Long.MAX_VALUE;
  private Object selectionKey;
  private Object root;
  private double minimumNodeToEdgeDistance;
  private boolean considerNodeLabels;
  private boolean considerEdgeLabels;
  private boolean reroutingEnabled;
  private LayoutGraph2 lastGraph;

  /** Whether the segment runs vertically. */
  public static boolean isVertical(LineSegment s) { return s.isVertical(); }

  /** Whether the segment runs horizontally. */
  public static boolean isHorizontal(LineSegment s) { return s.isHorizontal(); }

  public PolylineSettings getDefaultSettings() { return defaultSettings; }
  public PolylineSettings getDefaultEdgeSettings() { return defaultEdgeSettings; }
  public GridInfo getGrid() { return grid; }
  public void setGrid(GridInfo g) { grid = g; }
  public byte getScope() { return scope; }
  public void setScope(byte s) { scope = s; }
  public void setMode(byte m) { mode = m; }
  public void setType(byte t) { type = t; }
  public byte getKeyType() { return type; }
  public Object getKeyA() { return keyA; }
  public Object getKeyB() { return keyB; }
  public Object getPending() { return pending; }
  public GraphModel getGraphModel() { return graphModel; }
  public void setStamp(long s) { stamp = s; }
  public void setMaximumDuration(long d) { maximumDuration = d; }
  public long getMaximumDuration() { return maximumDuration; }
  public void setSelectionKey(Object k) { selectionKey = k; }
  /** The routing policy (0 always, 1 path as needed, 2 segments as needed) of the default settings. */
  public void setRoutingPolicy(byte p) { defaultSettings.setPolicy(p); }
  /** The key of the data provider the router is rooted at (ModelUpdater). */
  public Object getRoot() { return root; }
  public void setRoot(Object r) { root = r; }
  public void setMinimalNodeToEdgeDistance(int d) { }
  public double getMinimumNodeToEdgeDistance() { return minimumNodeToEdgeDistance; }
  public void setMinimumNodeToEdgeDistance(double d) { minimumNodeToEdgeDistance = d; }
  public boolean isConsiderNodeLabels() { return considerNodeLabels; }
  public void setConsiderNodeLabels(boolean b) { considerNodeLabels = b; }
  public boolean isConsiderEdgeLabels() { return considerEdgeLabels; }
  public void setConsiderEdgeLabels(boolean b) { considerEdgeLabels = b; }
  public void setEdgeLabelObstacles(boolean b) { }
  public boolean isReroutingEnabled() { return reroutingEnabled; }
  public void setReroutingEnabled(boolean b) { reroutingEnabled = b; }

  /** The gaps kept at an edge's ends. */
  public static final class EdgeGaps {
    private final double sourceGap;
    private final double targetGap;

    public EdgeGaps(double sourceGap, double targetGap) { this.sourceGap = sourceGap; this.targetGap = targetGap; }
    public double sourceGap() { return sourceGap; }
    public double targetGap() { return targetGap; }
  }

  private final java.util.Map<app.reflect.LayoutEdge, EdgeGaps> gaps = new java.util.HashMap<>();
  private double minGap;

  /** The gaps set for the edge, or none (0, 0). */
  public EdgeGaps forEdge(app.reflect.LayoutEdge edge) { return gaps.getOrDefault(edge, new EdgeGaps(0, 0)); }
  public double minGap() { return minGap; }

  public boolean canLayout(LayoutGraph2 graph) { return true; }

  /** Records the graph; routes nothing. */
  public void doLayout(LayoutGraph2 graph) { lastGraph = graph; }
}
