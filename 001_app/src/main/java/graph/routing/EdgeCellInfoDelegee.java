package graph.routing;

/**
 * How an edge passes one partition cell: the segments it enters and leaves by, at which depth, and
 * the groups those segments were routed in.
 */
public class EdgeCellInfoDelegee {
  private final RoutedSegment startSegment;
  private final int startDepth;
  private final RoutedSegment endSegment;
  private final int endDepth;
  private SegmentGroupDelegee startGroup;
  private SegmentGroupDelegee endGroup;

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
}
