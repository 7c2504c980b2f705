package app.layout.extras;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.ValueReader;

import app.geom.hull.Point2;
import app.geom.hull.Rect;
import app.reflect.EdgeCursor;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.NodeCursor;

public class EdgeContext {
  private Object c0_1;

  private LayoutGraph2 c0_0;

  public EdgeContext(LayoutGraph2 a0, Object a1) {
    this.c0_0 = a0;
    this.c0_1 = a1;
  }

  public void setSourceCandidate(LayoutEdge a0, GroupingData a1) {
  }

  public void setTargetCandidate(LayoutEdge a0, GroupingData a1) {
  }

  public static void release(EdgeContext a0) {
  }

  public GroupingData getSourceCandidate(LayoutEdge a0) {
    return null;
  }

  public GroupingData getTargetCandidate(LayoutEdge a0) {
    return null;
  }

  public static LayoutNode resolveNode(EdgeContext a0, LayoutNode a1, LayoutGraph2 a2) {
    return null;
  }

  public void discard(LayoutEdge a0) {
  }

  public boolean isOpenAtSource(LayoutEdge a0) {
    return false;
  }

  public boolean isPinned(LayoutEdge a0) {
    return false;
  }

  public void resolve(LayoutEdge a0, LayoutGraph2 a1) {
  }

  public static Object snapPoint(EdgeContext a0, LayoutGraph2 a1, Point2 a2) {
    return null;
  }

  public boolean isOpenAtTarget(LayoutEdge a0) {
    return false;
  }

  public ValueReader toData() {
    return null;
  }

  public EdgeCursor edges() {
    return null;
  }

  public EdgeDirectionInfo directionOf(LayoutEdge a0) {
    return null;
  }

  public static int spreadIndex(EdgeContext a0, LayoutGraph2 a1, LayoutEdge a2, boolean a3) {
    return 0;
  }

  public static Point2 sourcePoints(EdgeContext a0) {
    return null;
  }

  public static Point2 targetPoints(EdgeContext a0) {
    return null;
  }

  public NodeCursor removedNodes() {
    return null;
  }

  public Rect mappedNode(LayoutNode a0) {
    return null;
  }

  public static void attachEdge(EdgeContext a0, LayoutEdge a1, LayoutNode a2, LayoutBox a3, Object a4, LayoutGraph2 a5) {
  }
}
