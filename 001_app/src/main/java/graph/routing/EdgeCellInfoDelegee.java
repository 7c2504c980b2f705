package graph.routing;

import app.layout.extras.FlowDirection;
import app.reflect.LayoutNodeList;
/**
 * How an edge passes one partition cell: the segments it enters and leaves by, at which depth, and
 * the groups those segments were routed in.
 */
public class EdgeCellInfoDelegee {
  private final RoutedSegment startSegment;
  private final int startDepth;
  private final RoutedSegment endSegment;
  private final int endDepth;
  /**
   * Both groups stay null until set.
   */
  private SegmentGroupDelegee startGroup;
  private SegmentGroupDelegee endGroup;

  /**
   * Segments and depths are fixed here; groups, cell, intervals, directions and type are set
   * later.
   */
  public EdgeCellInfoDelegee(RoutedSegment startSegment, int startDepth, RoutedSegment endSegment, int endDepth) {
    this.startSegment = startSegment;
    this.startDepth = startDepth;
    this.endSegment = endSegment;
    this.endDepth = endDepth;
  }

  public RoutedSegment getStartSegment() {
    return startSegment;
  }

  public int getStartDepth() {
    return startDepth;
  }

  public RoutedSegment getEndSegment() {
    return endSegment;
  }

  public int getEndDepth() {
    return endDepth;
  }

  public SegmentGroupDelegee getStartGroup() {
    return startGroup;
  }

  public void setStartGroup(SegmentGroupDelegee g) {
    startGroup = g;
  }

  public SegmentGroupDelegee getEndGroup() {
    return endGroup;
  }

  public void setEndGroup(SegmentGroupDelegee g) {
    endGroup = g;
  }

  // the segment numbers the graph API's edge cell info reads and sets
  private int enterSegmentNo;
  /**
   * Plain ints starting at 0; nothing here ties them to the start and end segments.
   */
  private int exitSegmentNo;

  public int getEnterSegmentNo() { return enterSegmentNo; }
  public void setEnterSegmentNo(int enterSegmentNo) { this.enterSegmentNo = enterSegmentNo; }
  public int getExitSegmentNo() { return exitSegmentNo; }
  public void setExitSegmentNo(int exitSegmentNo) { this.exitSegmentNo = exitSegmentNo; }

  // what the graph API wrapper EdgeCellInfoImpl reads, set by the router that builds the info
  private PartitionCellDelegee cell;
  private OrthogonalIntervalDelegee enterInterval;
  private OrthogonalIntervalDelegee exitInterval;
  private FlowDirection enterDirection;
  private FlowDirection exitDirection;
  /**
   * Kept as given; this class gives its values no meaning.
   */
  private byte type;
  /**
   * Final and returned as is, so callers fill it through getCellSegmentInfos. getBendCount derives
   * from its size: three segments give two bends, and an empty list gives 0.
   */
  private final java.util.List cellSegmentInfos = new java.util.ArrayList();

  public PartitionCellDelegee getCell() { return cell; }
  public void setCell(PartitionCellDelegee cell) { this.cell = cell; }
  public OrthogonalIntervalDelegee getEnterInterval() { return enterInterval; }
  public void setEnterInterval(OrthogonalIntervalDelegee interval) { this.enterInterval = interval; }
  public OrthogonalIntervalDelegee getExitInterval() { return exitInterval; }
  public void setExitInterval(OrthogonalIntervalDelegee interval) { this.exitInterval = interval; }
  public FlowDirection getEnterDirection() { return enterDirection; }
  public void setEnterDirection(FlowDirection direction) { this.enterDirection = direction; }
  public FlowDirection getExitDirection() { return exitDirection; }
  public void setExitDirection(FlowDirection direction) { this.exitDirection = direction; }
  public byte getType() { return type; }
  public void setType(byte type) { this.type = type; }
  /** The infos of the segments the edge has inside the cell. */
  public java.util.List getCellSegmentInfos() { return cellSegmentInfos; }
  /** The bends inside the cell: one between each two consecutive segments. */
  public int getBendCount() { return Math.max(0, cellSegmentInfos.size() - 1); }
}
