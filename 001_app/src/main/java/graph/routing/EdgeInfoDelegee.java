package graph.routing;

import app.geom.LineSegment;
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
  public void setStrongSourcePort(Point2 p0) { this.strongSourcePort = p0; }
  public app.geom.hull.Point2 getStrongTargetPort() { return strongTargetPort; }
  public void setStrongTargetPort(Point2 p0) { this.strongTargetPort = p0; }
}
