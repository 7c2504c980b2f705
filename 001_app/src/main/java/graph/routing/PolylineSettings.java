package graph.routing;
// h26b draft: members from their callers; bodies still to write.

public class PolylineSettings {
  private Object minimalLastSegmentLength;

  private double minimalFirstSegmentLength;

  private int minimalEdgeToEdgeDistance;

  private byte pathRestriction;

  private byte curveEndStyle;

  private byte curveStartStyle;

  private byte routingStyle;

  private CostWeights costWeights;

  private byte policy;

  private Object preferredPolylineSegmentLength;

  private Object minimumLastSegmentLength;

  private Object minimumFirstSegmentLength;

  private Object minimumNodeCornerDistance;

  private Object minimumEdgeToEdgeDistance;

  private byte monotonicRestriction;

  public Object getMonotonicRestriction() {
    return monotonicRestriction;
  }

  public Object getMinimumEdgeToEdgeDistance() {
    return minimumEdgeToEdgeDistance;
  }

  public Object getMinimumNodeCornerDistance() {
    return minimumNodeCornerDistance;
  }

  public Object getMinimumFirstSegmentLength() {
    return minimumFirstSegmentLength;
  }

  public Object getMinimumLastSegmentLength() {
    return minimumLastSegmentLength;
  }

  public Object getPreferredPolylineSegmentLength() {
    return preferredPolylineSegmentLength;
  }

  public void setPolicy(byte a0) {
    this.policy = a0;
  }

  public CostWeights getCostWeights() {
    return costWeights;
  }

  public void setRoutingStyle(byte a0) {
    this.routingStyle = a0;
  }

  public void setMonotonicRestriction(byte a0) {
    this.monotonicRestriction = a0;
  }

  public void setCurveStartStyle(byte a0) {
    this.curveStartStyle = a0;
  }

  public void setCurveEndStyle(byte a0) {
    this.curveEndStyle = a0;
  }

  public static PolylineSettings createCopy() {
    return null;
  }

  public PolylineSettings createCopy() {
    return null;
  }

  public void setPathRestriction(byte a0) {
    this.pathRestriction = a0;
  }

  public void setMinimalEdgeToEdgeDistance(int a0) {
    this.minimalEdgeToEdgeDistance = a0;
  }

  public double getMinimalFirstSegmentLength() {
    return minimalFirstSegmentLength;
  }

  public Object getMinimalLastSegmentLength() {
    return minimalLastSegmentLength;
  }

  public Object getPenaltySettings() {
    return null;
  }
}
