// Stand-in for the graph library's absent core: SegmentInfoDelegee, a type the graph API wrappers hand on (no member is called).
package graph.routing;

import app.layout.extras.FlowDirection;
import C.B.C.C.mM;
public class SegmentInfoDelegee {

  // members the graph API wrapper AbstractSegmentInfoImpl calls
  private byte preferredAlignment;
  private double location;
  private SegmentGroupDelegee segmentGroup;

  public C.B.C.C.mM getMinExtension() { return null; }
  public C.B.C.C.mM getMaxExtension() { return null; }
  public C.B.C.C.mM getLocationRange() { return null; }
  public byte getPreferredAlignment() { return preferredAlignment; }
  public void setPreferredAlignment(byte p0) { this.preferredAlignment = p0; }
  public void setLocation(double p0) { this.location = p0; }
  public double getLocation() { return location; }
  public boolean isFixed() { return false; }
  public boolean isVertical() { return false; }
  public app.layout.extras.FlowDirection getDirection() { return null; }
  public int getSegmentIndex() { return 0; }
  public void setSegmentGroup(SegmentGroupDelegee p0) { this.segmentGroup = p0; }
  public graph.routing.SegmentGroupDelegee getSegmentGroup() { return segmentGroup; }
}
