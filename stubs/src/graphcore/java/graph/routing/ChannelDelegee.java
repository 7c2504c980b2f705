// Stand-in for the graph library's absent core: the core behind ChannelImpl (called members only; holds what it is given, computes nothing).
package graph.routing;

import C.B.C.C.mM;
import app.geom.hull.Rect;

public class ChannelDelegee {
  public void addSegment(RoutedSegment p0) { }
  public C.B.C.C.mM getWidthInterval() { return null; }
  public C.B.C.C.mM getLengthInterval() { return null; }
  public int segmentCount() { return 0; }
  public boolean isVertical() { return false; }
  public Object /*SegmentInfo*/ getSegment(int p0) { return null; }
  public int segmentGroupCount() { return 0; }
  public void addSegmentGroup(SegmentGroupDelegee p0) { }
  public Object /*SegmentGroup*/ getSegmentGroup(int p0) { return null; }
  public double getCurrentLocation(RoutedSegment p0) { return 0; }
  public void setCurrentLocation(RoutedSegment p0, double p1) { }
  public app.geom.hull.Rect getBounds() { return null; }
}
