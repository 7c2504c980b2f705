package app.layout.extras;

import app.geom.hull.Point2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.Graph2;

/**
 * The stage that turns a layout computed top to bottom to one of the other directions: the core layout runs first,
 * then node centers, edge points and port offsets are mapped (left to right swaps the axes, bottom to top mirrors
 * y, right to left does both).
 */
public class OrientationLayout extends AbstractLayout {
  public static final byte TOP_TO_BOTTOM = 0;
  public static final byte LEFT_TO_RIGHT = 1;
  public static final byte BOTTOM_TO_TOP = 2;
  public static final byte RIGHT_TO_LEFT = 3;

  private final byte orientation;

  public OrientationLayout(byte orientation) {
    this.orientation = orientation;
  }

  public byte getOrientation() {
    return orientation;
  }

  public boolean canLayout(LayoutGraph2 graph) {
    return canLayoutCore(graph);
  }

  public void doLayout(LayoutGraph2 graph) {
    // The core layout always runs first; TOP_TO_BOTTOM keeps its result as it is.
    doLayoutCore(graph);
    if (orientation == TOP_TO_BOTTOM) {
      return;
    }
    Graph2 g = graph;
    for (LayoutNode v : g.getNodeArray()) {
      Point2 c = map(graph.getNodeCenterX(v), graph.getNodeCenterY(v));
      // The center is mapped and then set, so each node keeps its width and height.
      graph.setNodeCenter(v, c.getX(), c.getY());
    }
    for (LayoutEdge e : g.getEdgeArray()) {
      // Port offsets are relative to the node center. Every map here is linear, so offsets go
      // through the same map as absolute points.
      graph.setEdgeSourceOffset(e, map(graph.getEdgeSourceOffset(e)));
      graph.setEdgeTargetOffset(e, map(graph.getEdgeTargetOffset(e)));
      LabelContext points = graph.getEdgeBends(e);
      for (int i = 0; i < points.getCount(); i++) {
        Point2 p = map(points.getPoint(i).getX(), points.getPoint(i).getY());
        points.setPointAt(i, p.getX(), p.getY());
      }
    }
  }

  private Point2 map(Point2 p) {
    return map(p.getX(), p.getY());
  }

  /**
   * (10,30) becomes (30,10) left to right, (10,-30) bottom to top and (-30,10) right to left. Any
   * other orientation value keeps the point.
   */
  private Point2 map(double x, double y) {
    switch (orientation) {
      case LEFT_TO_RIGHT: return new Point2(y, x);
      case BOTTOM_TO_TOP: return new Point2(x, -y);
      case RIGHT_TO_LEFT: return new Point2(-y, x);
      default: return new Point2(x, y);
    }
  }
}
