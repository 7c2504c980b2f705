package graph.routing;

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
}
