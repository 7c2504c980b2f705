package graph.routing;

import app.geom.hull.LineSegment;
import app.layout.extras.FlowDirection;
import app.reflect.LayoutEdge;

/**
 * One segment of an edge's route: its edge and index, its direction and ranges (or its line), the
 * group it belongs to and what was handed down to it.
 */
public class BaseSegment {
  /**
   * edge and index are fixed; the rest is set or handed down later.
   */
  private final LayoutEdge edge;
  private final int index;
  private FlowDirection direction;
  private Bounds range;
  private Bounds sourceRange;
  private Bounds targetRange;
  private LineSegment line;
  private SegmentGroupDelegee group;
  private Bounds propagated;
  private ItemsProvider routeInfo;

  /**
   * For a segment given by direction and ranges; line stays null.
   */
  public BaseSegment(LayoutEdge edge, int index, FlowDirection direction, Bounds range, Bounds sourceRange, Bounds targetRange) {
    this.edge = edge;
    this.index = index;
    this.direction = direction;
    this.range = range;
    this.sourceRange = sourceRange;
    this.targetRange = targetRange;
  }

  /**
   * For a segment given by its line; direction and ranges stay null.
   */
  public BaseSegment(LayoutEdge edge, int index, LineSegment line) {
    this.edge = edge;
    this.index = index;
    this.line = line;
  }

  public LayoutEdge getEdge() {
    return edge;
  }

  public int getIndex() {
    return index;
  }

  public FlowDirection getDirection() {
    return direction;
  }

  public Bounds getRange() {
    return range;
  }

  public LineSegment getLine() {
    return line;
  }

  public SegmentGroupDelegee getGroup() {
    return group;
  }

  public void setGroup(SegmentGroupDelegee group) {
    this.group = group;
  }

  /**
   * Each call replaces the bounds handed down before; only the latest is kept.
   */
  void propagateBounds(Bounds b) {
    propagated = b;
  }

  public void propagateRouteInfo(ItemsProvider p) {
    routeInfo = p;
  }
}
