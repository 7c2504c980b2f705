package app.chart.labels;

import app.geom.hull.Point2;
import app.geom.hull.PointPath;
import app.geom.hull.Rect;
import app.layout.extras.EdgeLabelLayout2;
import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;

/**
 * An element of a connected component that moves with it: a node (kind 0), an edge's bends
 * (kind 1) or an edge label (kind 3, placed relative to its edge, so it moves with the edge).
 */
public class DynamicValueField {
  private final ComponentArranger owner;
  private final Object item;
  private final LayoutEdge edge;
  private final byte kind;

  public DynamicValueField(ComponentArranger owner, LayoutNode node, LayoutNode same, byte kind) {
    this(owner, (Object) node, (LayoutEdge) null, kind);
  }

  /**
   * The edge is kept both as item and as edge, so the bend branch finds it through edge.
   */
  public DynamicValueField(ComponentArranger owner, LayoutEdge edge, LayoutEdge same, byte kind) {
    this(owner, (Object) edge, edge, kind);
  }

  /**
   * A label keeps its edge, but translate does nothing for kind 3, since the label follows its
   * edge.
   */
  public DynamicValueField(ComponentArranger owner, EdgeLabelLayout2 label, LayoutEdge edge, byte kind) {
    this(owner, (Object) label, edge, kind);
  }

  private DynamicValueField(ComponentArranger owner, Object item, LayoutEdge edge, byte kind) {
    this.owner = owner;
    this.item = item;
    this.edge = edge;
    this.kind = kind;
  }

  /**
   * The graph is fetched from the owner on each call and is not cached here.
   */
  private LayoutGraph2 graph() {
    return ComponentArranger.accessGraph(owner);
  }

  public void translate(double dx, double dy) {
    LayoutGraph2 g = graph();
    if (kind == 0) {
      LayoutNode n = (LayoutNode) item;
      g.setNodeLocation(n, g.getNodeX(n) + dx, g.getNodeY(n) + dy);
    } else if (kind == 1) {
      PointPath path = g.getEdgePoints(edge);
      java.util.List<Point2> moved = new java.util.ArrayList<>();
      for (int i = 0; i < path.length(); i++) {
        Point2 p = path.getPoint(i);
        // Every point, ends included, shifts by the same offset; e.g. (10,5) moved by (3,-2)
        // becomes (13,3).
        moved.add(new Point2(p.x + dx, p.y + dy));
      }
      // The moved points replace the edge's whole path.
      g.setEdgeBends(edge, new PointPath(moved));
    }
  }

  public Rect getBounds() {
    LayoutGraph2 g = graph();
    if (kind == 0) {
      return g.getNodeRect((LayoutNode) item);
    }
    if (kind == 1) {
      PointPath path = g.getEdgePoints(edge);
      // The limits start at opposite extremes so that the first point sets all four.
      double x1 = Double.MAX_VALUE, y1 = Double.MAX_VALUE, x2 = -Double.MAX_VALUE, y2 = -Double.MAX_VALUE;
      for (int i = 0; i < path.length(); i++) {
        Point2 p = path.getPoint(i);
        x1 = Math.min(x1, p.x);
        y1 = Math.min(y1, p.y);
        x2 = Math.max(x2, p.x);
        y2 = Math.max(y2, p.y);
      }
      // Points (1,2) and (4,7) give x 1, y 2, width 3, height 5. With no points the limits stay at
      // their start values, and width and height come out as negative infinity.
      return new Rect(x1, y1, x2 - x1, y2 - y1);
    }
    // Any kind other than 0 or 1 is read as a label.
    return ((EdgeLabelLayout2) item).getBounds();
  }
}
