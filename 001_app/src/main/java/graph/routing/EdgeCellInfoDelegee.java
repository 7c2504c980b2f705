package graph.routing;
// h26b draft: members from their callers; bodies still to write.

public class EdgeCellInfoDelegee {
  private SegmentGroupDelegee endGroup;

  private boolean endDepth;

  private boolean endSegment;

  private SegmentGroupDelegee startGroup;

  private boolean startDepth;

  private boolean startSegment;

  public boolean getStartSegment() {
    return startSegment;
  }

  public boolean getStartDepth() {
    return startDepth;
  }

  public void setStartGroup(SegmentGroupDelegee a0) {
    this.startGroup = a0;
  }

  public boolean getEndSegment() {
    return endSegment;
  }

  public boolean getEndDepth() {
    return endDepth;
  }

  public void setEndGroup(SegmentGroupDelegee a0) {
    this.endGroup = a0;
  }
}
