package graph.routing;

import java.util.List;

/**
 * Segments of several edges routed together through one channel range; committing fixes the group.
 */
public class SegmentGroupDelegee implements ItemsProvider {
  private final MaxSizer range;
  private final List segments;
  private boolean committed;

  public SegmentGroupDelegee(MaxSizer range, List segments) {
    this.range = range;
    this.segments = segments;
  }

  public MaxSizer getRange() {
    return range;
  }

  public List getSegments() {
    return segments;
  }

  public void commit() {
    // Only sets the flag. There is no undo, and the segment list is not locked by it.
    committed = true;
  }

  public boolean isCommitted() {
    return committed;
  }
}
