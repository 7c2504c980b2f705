package graph.routing;

import app.reflect.LayoutNodeList;
import app.geom.hull.Point2;
import app.reflect.LayoutEdge;
import java.util.ArrayList;
import java.util.List;

/**
 * The routing data of one edge: its route segments, the partition cells its segments start and
 * end in, its cell infos and its bend and extra points.
 */
public class EdgeInfoDelegee {
  private final LayoutEdge edge;
  private final List<RoutedSegment> segments;
  public PartitionCellDelegee[] sourceCells;
  public PartitionCellDelegee[] targetCells;
  private final List cellInfos = new ArrayList();
  private final List bendPoints = new ArrayList();
  private final ArrayList extraPoints = new ArrayList();

  public EdgeInfoDelegee(LayoutEdge edge, List<RoutedSegment> segments) {
    this.edge = edge;
    this.segments = segments;
    // Both arrays get one slot per segment at construction and start with null entries; segments
    // added to the list later get no slot.
    this.sourceCells = new PartitionCellDelegee[segments.size()];
    this.targetCells = new PartitionCellDelegee[segments.size()];
  }

  public LayoutEdge getEdge() {
    return edge;
  }

  public RoutedSegment getSegment(int i) {
    return segments.get(i);
  }

  public int getSegmentCount() {
    return segments.size();
  }

  /**
   * getCellInfos and getEdgeCellInfos return the same live list, not a copy.
   */
  public List getCellInfos() {
    return cellInfos;
  }

  public List getBendPoints() {
    return bendPoints;
  }

  public ArrayList getExtraPoints() {
    return extraPoints;
  }

  // members the graph API wrapper EdgeInfoImpl calls
  private Point2 strongSourcePort;
  private Point2 strongTargetPort;

  public app.geom.hull.Point2 getStrongSourcePort() { return strongSourcePort; }
  public void setStrongSourcePort(Point2 strongSourcePort) { this.strongSourcePort = strongSourcePort; }
  public app.geom.hull.Point2 getStrongTargetPort() { return strongTargetPort; }
  public void setStrongTargetPort(Point2 strongTargetPort) { this.strongTargetPort = strongTargetPort; }

  // the members the graph API wrapper EdgeInfoImpl calls
  private boolean fixed;

  /** Whether the route of the edge is given and not computed. */
  public boolean isFixed() { return fixed; }
  public void setFixed(boolean fixed) { this.fixed = fixed; }

  public List getEdgeCellInfos() { return cellInfos; }

  /** The info of the cell the entrance leads into; null when the edge does not pass that cell. */
  public EdgeCellInfoDelegee getEdgeCellInfo(CellEntranceDelegee entrance) {
    // Matching is by cell identity, and the first matching info wins.
    for (Object info : cellInfos) {
      if (((EdgeCellInfoDelegee)info).getCell() == entrance.getCell()) return (EdgeCellInfoDelegee)info;
    }
    return null;
  }

  public RoutedSegment getSegmentInfo(int i) { return getSegment(i); }

  /** The segment before the given one; null for the first. */
  public RoutedSegment getPreviousSegment(RoutedSegment segment) {
    // A segment not in the list gives index -1, so it returns null just as the first segment does.
    int i = segments.indexOf(segment);
    return i > 0 ? segments.get(i - 1) : null;
  }

  /** The segment after the given one; null for the last. */
  public RoutedSegment getNextSegment(RoutedSegment segment) {
    int i = segments.indexOf(segment);
    // A segment not in the list also returns null.
    return i >= 0 && i + 1 < segments.size() ? segments.get(i + 1) : null;
  }

  /** The points of the route: the strong source port, the bend points and the strong target port. */
  public List calculatePathPoints() {
    List points = new ArrayList();
    // Unset ports are left out, so the path may start or end at a bend point. With no ports and no
    // bends it is empty.
    if (strongSourcePort != null) points.add(strongSourcePort);
    points.addAll(bendPoints);
    if (strongTargetPort != null) points.add(strongTargetPort);
    return points;
  }

  /** The segments between consecutive path points. */
  public app.geom.hull.LineSegment[] calculateLineSegments() {
    List points = calculatePathPoints();
    // n points give n-1 segments, so 4 points give 3. Math.max keeps the length at 0 for 0 points,
    // and 1 point also gives none.
    app.geom.hull.LineSegment[] result = new app.geom.hull.LineSegment[Math.max(0, points.size() - 1)];
    for (int i = 0; i < result.length; i++) {
      result[i] = new app.geom.hull.LineSegment((Point2)points.get(i), (Point2)points.get(i + 1));
    }
    return result;
  }
}
