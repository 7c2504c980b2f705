// Stand-in for the graph library's absent core: the core behind EdgeLayoutDescriptorImpl (called members only; holds what it is given, computes nothing).
package app.layout.extras.hierarchic.incremental;

public class ArrowStyle {
  private double minFirstSegment;
  private double minLastSegment;
  private double minLength;
  private double minDistance;
  private double minSlope;
  private boolean sourcePortOptimized;
  private boolean targetPortOptimized;
  private boolean orthogonal;
  private EdgeBendList routingStyle;
  private double octilinearSegmentLength;
  private int recursiveStyle;
  private boolean directGroupContentRouting;

  public void setMinFirstSegment(double p0) { this.minFirstSegment = p0; }
  public double getMinFirstSegment() { return minFirstSegment; }
  public void setMinLastSegment(double p0) { this.minLastSegment = p0; }
  public double getMinLastSegment() { return minLastSegment; }
  public void setMinLength(double p0) { this.minLength = p0; }
  public double getMinLength() { return minLength; }
  public void setMinDistance(double p0) { this.minDistance = p0; }
  public double getMinDistance() { return minDistance; }
  public void setMinSlope(double p0) { this.minSlope = p0; }
  public double getMinSlope() { return minSlope; }
  public boolean isSourcePortOptimized() { return sourcePortOptimized; }
  public void setSourcePortOptimized(boolean p0) { this.sourcePortOptimized = p0; }
  public boolean isTargetPortOptimized() { return targetPortOptimized; }
  public void setTargetPortOptimized(boolean p0) { this.targetPortOptimized = p0; }
  public void setOrthogonal(boolean p0) { this.orthogonal = p0; }
  public boolean isOrthogonal() { return orthogonal; }
  public Object getRoutingStyle() { return routingStyle; }
  public void setRoutingStyle(EdgeBendList p0) { this.routingStyle = p0; }
  public double getOctilinearSegmentLength() { return octilinearSegmentLength; }
  public void setOctilinearSegmentLength(double p0) { this.octilinearSegmentLength = p0; }
  public Object copy() { return null; }
  public int getRecursiveStyle() { return recursiveStyle; }
  public void setRecursiveStyle(int p0) { this.recursiveStyle = p0; }
  public boolean isDirectGroupContentRouting() { return directGroupContentRouting; }
  public void setDirectGroupContentRouting(boolean p0) { this.directGroupContentRouting = p0; }
}
