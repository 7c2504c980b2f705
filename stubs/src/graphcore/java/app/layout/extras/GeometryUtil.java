// Stand-in for the graph library's absent core: the base of the constraint label layouters (geometry helpers and stage hooks)
package app.layout.extras;

import app.reflect.LayoutNode;

import app.reflect.LayoutEdge;
import app.reflect.ValueReader;
import app.reflect.XNodeList;

import app.geom.hull.LineSegment;

public class GeometryUtil {
  private LayoutGraph2 c0_0;

  public GeometryUtil(LayoutGraph2 a0) {
    this.c0_0 = a0;
    this.graph = a0;
  }

  public static boolean isHorizontal(LineSegment a0) {
    return a0.isHorizontal();
  }

  public static boolean isVertical(LineSegment a0) {
    return a0.isVertical();
  }

  public static boolean isParallel(LineSegment a0, LineSegment a1) {
    return Math.abs(a0.getDx() * a1.getDy() - a0.getDy() * a1.getDx()) < 1e-9;
  }

  public static double segmentDistance(double a0, double a1, double a2, double a3, double a4, double a5, double a6, double a7) {
    return SegmentGeometry.segmentDistance(a0, a1, a2, a3, a4, a5, a6, a7);
  }

  public static boolean isEndpoint(EdgeRoute a0, CurveHitArea a1, EdgeRoute[] a2) {
    return false;
  }

  protected void reset() {
    marked.clear();
  }

  protected LayoutGraph2 graph;
  private final java.util.Set<LayoutEdge> marked = new java.util.HashSet<>();

  protected void markEdge(LayoutEdge a0) {
    marked.add(a0);
  }

  protected void prepareEdgeLabels() {
  }

  protected void addEdgeLabels(XNodeList a0) {
  }

  protected void applyGroupConstraints(XNodeList a0, ValueReader a1, ValueReader a2) {
  }

  protected boolean isMarked(LayoutEdge a0) {
    return marked.contains(a0);
  }

  protected void run() {
  }

  protected LabelOffsetData[] nodeStyles(LayoutNode a0) {
    return new LabelOffsetData[0];
  }

  protected LabelOffsetData[] edgeStyles(LayoutEdge a0) {
    return new LabelOffsetData[0];
  }
}
