package app.layout.extras;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.LayoutNode;

import app.reflect.LayoutEdge;
import app.reflect.ValueReader;
import app.reflect.XNodeList;

import app.geom.hull.LineSegment;

public class GeometryUtil {
  private LayoutGraph2 c0_0;

  public GeometryUtil(LayoutGraph2 a0) {
    this.c0_0 = a0;
  }

  public static boolean isHorizontal(LineSegment a0) {
    return false;
  }

  public static boolean isVertical(LineSegment a0) {
    return false;
  }

  public static boolean isParallel(LineSegment a0, LineSegment a1) {
    return false;
  }

  public static double segmentDistance(double a0, double a1, double a2, double a3, double a4, double a5, double a6, double a7) {
    return 0;
  }

  public static boolean isEndpoint(EdgeRoute a0, CurveHitArea a1, EdgeRoute[] a2) {
    return false;
  }

  protected void reset() {
  }

  protected Object graph;

  protected void markEdge(LayoutEdge a0) {
  }

  protected void prepareEdgeLabels() {
  }

  protected void addEdgeLabels(XNodeList a0) {
  }

  protected void applyGroupConstraints(XNodeList a0, ValueReader a1, ValueReader a2) {
  }

  protected Object isMarked(LayoutEdge a0) {
    return false;
  }

  protected void run() {
  }

  protected Object nodeStyles(LayoutNode a0) {
    return null;
  }

  protected Object edgeStyles(LayoutEdge a0) {
    return null;
  }
}
