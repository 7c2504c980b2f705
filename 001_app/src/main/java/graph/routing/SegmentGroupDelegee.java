package graph.routing;
// h26b draft: members from their callers; bodies still to write.

public class SegmentGroupDelegee {
  private boolean segments;

  public boolean getSegments() {
    return segments;
  }

  public void commit() {
  }
}
