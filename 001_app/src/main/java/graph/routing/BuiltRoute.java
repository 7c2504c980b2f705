package graph.routing;

import app.geom.hull.LineSegment;
import app.layout.extras.FlowDirection;
import app.reflect.LayoutEdge;
import java.util.List;

/**
 * A route built for an edge: its segments, its points and the direction it leaves in.
 */
public class BuiltRoute {
  private final LayoutEdge edge;
  private final LineSegment[] segments;
  private final List points;
  private final FlowDirection direction;

  /**
   * The array and the list are kept as given, not copied, so later changes by the caller show
   * here.
   */
  public BuiltRoute(LayoutEdge edge, LineSegment[] segments, List points, FlowDirection direction) {
    this.edge = edge;
    this.segments = segments;
    this.points = points;
    this.direction = direction;
  }

  public LayoutEdge getEdge() { return edge; }
  public LineSegment[] getSegments() { return segments; }
  public List getPoints() { return points; }
  public FlowDirection getDirection() { return direction; }
}
