package graph.routing;

import app.reflect.XNodeList;

/**
 * Routing settings of an edge (or the default for all edges): distances, segment lengths, styles,
 * restrictions, penalties and intermediate points.
 */
public class PolylineSettings {
  private double minimumEdgeToEdgeDistance;
  private double minimumNodeCornerDistance;
  private double minimumFirstSegmentLength;
  private double minimumLastSegmentLength;
  private double preferredPolylineSegmentLength;
  private double curveUTurnSymmetry;
  private byte routingStyle;
  private byte policy;
  private byte monotonicRestriction;
  private byte pathRestriction;
  private byte curveStartStyle;
  private byte curveEndStyle;
  /**
   * There is no setter; only createCopy assigns this field, with a copy.
   */
  private CostWeights costWeights = new CostWeights();
  /**
   * Null until set.
   */
  private XNodeList intermediatePoints;

  public double getMinimumEdgeToEdgeDistance() { return minimumEdgeToEdgeDistance; }
  public void setMinimumEdgeToEdgeDistance(double d) { minimumEdgeToEdgeDistance = d; }
  /**
   * This int overload writes the same field as the double setter. Each Minimal/Minimum pair below
   * reads or writes one shared field.
   */
  public void setMinimalEdgeToEdgeDistance(int d) { minimumEdgeToEdgeDistance = d; }
  public double getMinimumNodeCornerDistance() { return minimumNodeCornerDistance; }
  public void setMinimumNodeCornerDistance(double d) { minimumNodeCornerDistance = d; }
  public double getMinimumFirstSegmentLength() { return minimumFirstSegmentLength; }
  public double getMinimalFirstSegmentLength() { return minimumFirstSegmentLength; }
  public void setMinimumFirstSegmentLength(double d) { minimumFirstSegmentLength = d; }
  public void setMinimalFirstSegmentLength(double d) { minimumFirstSegmentLength = d; }
  public double getMinimumLastSegmentLength() { return minimumLastSegmentLength; }
  public double getMinimalLastSegmentLength() { return minimumLastSegmentLength; }
  public void setMinimumLastSegmentLength(double d) { minimumLastSegmentLength = d; }
  public void setMinimalLastSegmentLength(double d) { minimumLastSegmentLength = d; }
  public double getPreferredPolylineSegmentLength() { return preferredPolylineSegmentLength; }
  public void setPreferredPolylineSegmentLength(double d) { preferredPolylineSegmentLength = d; }
  public double getCurveUTurnSymmetry() { return curveUTurnSymmetry; }
  public void setCurveUTurnSymmetry(double d) { curveUTurnSymmetry = d; }
  public byte getRoutingStyle() { return routingStyle; }
  public void setRoutingStyle(byte b) { routingStyle = b; }
  public byte getPolicy() { return policy; }
  public void setPolicy(byte b) { policy = b; }
  public byte getMonotonicRestriction() { return monotonicRestriction; }
  public void setMonotonicRestriction(byte b) { monotonicRestriction = b; }
  public byte getPathRestriction() { return pathRestriction; }
  public void setPathRestriction(byte b) { pathRestriction = b; }
  public byte getCurveStartStyle() { return curveStartStyle; }
  public void setCurveStartStyle(byte b) { curveStartStyle = b; }
  public byte getCurveEndStyle() { return curveEndStyle; }
  public void setCurveEndStyle(byte b) { curveEndStyle = b; }
  public CostWeights getCostWeights() { return costWeights; }
  /**
   * getCostWeights, getPenaltySettings and getPenalties return the same object, so a change
   * through one shows in all.
   */
  public CostWeights getPenaltySettings() { return costWeights; }
  public CostWeights getPenalties() { return costWeights; }
  public XNodeList getIntermediatePoints() { return intermediatePoints; }
  public void setIntermediatePoints(XNodeList points) { intermediatePoints = points; }

  /** A copy with the same values (the cost weights copied too). */
  public PolylineSettings createCopy() {
    // The copy starts from defaults and each field is then overwritten. A field added to the class
    // and not copied here keeps its default in the copy.
    PolylineSettings c = new PolylineSettings();
    c.minimumEdgeToEdgeDistance = minimumEdgeToEdgeDistance;
    c.minimumNodeCornerDistance = minimumNodeCornerDistance;
    c.minimumFirstSegmentLength = minimumFirstSegmentLength;
    c.minimumLastSegmentLength = minimumLastSegmentLength;
    c.preferredPolylineSegmentLength = preferredPolylineSegmentLength;
    c.curveUTurnSymmetry = curveUTurnSymmetry;
    c.routingStyle = routingStyle;
    c.policy = policy;
    c.monotonicRestriction = monotonicRestriction;
    c.pathRestriction = pathRestriction;
    c.curveStartStyle = curveStartStyle;
    c.curveEndStyle = curveEndStyle;
    // The weights are copied, so changing the copy's weights leaves this object's weights alone.
    c.costWeights = costWeights.copy();
    // The intermediate points are not copied: both settings hold the same list object.
    c.intermediatePoints = intermediatePoints;
    return c;
  }
}
