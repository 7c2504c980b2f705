// Stand-in for the graph library's absent core: the core behind EdgeLayoutDescriptorImpl (called members only; holds what it is given, computes nothing).
package C.B.C.C;

import graph.routing.PartitionCellDelegee;
import graph.routing.CellEntranceDelegee;
import graph.layout.router.polyline.PathSearchContextDelegee;
import graph.routing.PathVisitor;
import graph.layout.router.polyline.PathSearchConfigurationDelegee;
import graph.routing.OrthogonalIntervalDelegee;
import app.layout.extras.hierarchic.incremental.ArrowStyle;
import graph.routing.CostWeights;
import java.util.List;

public class Cv {
  private double minimalFirstSegmentLength;
  private double minimalLastSegmentLength;
  private double minimalEdgeToEdgeDistance;
  private double minimalNodeCornerDistance;
  private byte monotonicPathRestriction;
  private byte routingStyle;
  private byte routingPolicy;
  private CostWeights penaltySettings;
  private boolean directGroupContentEdgeRoutingEnabled;
  private List intermediateRoutingPoints;
  private boolean controlPointCreationEnabled;
  private boolean curveShortcutsAllowed;
  private double curveUTurnSymmetry;
  private byte sourceCurveConnectionStyle;
  private byte targetCurveConnectionStyle;
  private double preferredOctilinearSegmentLength;
  private double maximumOctilinearSegmentRatio;

  public double getMinimalFirstSegmentLength() { return minimalFirstSegmentLength; }
  public void setMinimalFirstSegmentLength(double p0) { this.minimalFirstSegmentLength = p0; }
  public double getMinimalLastSegmentLength() { return minimalLastSegmentLength; }
  public void setMinimalLastSegmentLength(double p0) { this.minimalLastSegmentLength = p0; }
  public double getMinimalEdgeToEdgeDistance() { return minimalEdgeToEdgeDistance; }
  public void setMinimalEdgeToEdgeDistance(double p0) { this.minimalEdgeToEdgeDistance = p0; }
  public double getMinimalNodeCornerDistance() { return minimalNodeCornerDistance; }
  public void setMinimalNodeCornerDistance(double p0) { this.minimalNodeCornerDistance = p0; }
  public byte getMonotonicPathRestriction() { return monotonicPathRestriction; }
  public void setMonotonicPathRestriction(byte p0) { this.monotonicPathRestriction = p0; }
  public byte getRoutingStyle() { return routingStyle; }
  public void setRoutingStyle(byte p0) { this.routingStyle = p0; }
  public byte getRoutingPolicy() { return routingPolicy; }
  public void setRoutingPolicy(byte p0) { this.routingPolicy = p0; }
  public graph.routing.CostWeights getPenaltySettings() { return penaltySettings; }
  public void setPenaltySettings(CostWeights p0) { this.penaltySettings = p0; }
  public boolean isDirectGroupContentEdgeRoutingEnabled() { return directGroupContentEdgeRoutingEnabled; }
  public void setDirectGroupContentEdgeRoutingEnabled(boolean p0) { this.directGroupContentEdgeRoutingEnabled = p0; }
  public List getIntermediateRoutingPoints() { return intermediateRoutingPoints; }
  public void setIntermediateRoutingPoints(List p0) { this.intermediateRoutingPoints = p0; }
  public boolean isControlPointCreationEnabled() { return controlPointCreationEnabled; }
  public void setControlPointCreationEnabled(boolean p0) { this.controlPointCreationEnabled = p0; }
  public boolean isCurveShortcutsAllowed() { return curveShortcutsAllowed; }
  public void setCurveShortcutsAllowed(boolean p0) { this.curveShortcutsAllowed = p0; }
  public double getCurveUTurnSymmetry() { return curveUTurnSymmetry; }
  public void setCurveUTurnSymmetry(double p0) { this.curveUTurnSymmetry = p0; }
  public byte getSourceCurveConnectionStyle() { return sourceCurveConnectionStyle; }
  public void setSourceCurveConnectionStyle(byte p0) { this.sourceCurveConnectionStyle = p0; }
  public byte getTargetCurveConnectionStyle() { return targetCurveConnectionStyle; }
  public void setTargetCurveConnectionStyle(byte p0) { this.targetCurveConnectionStyle = p0; }
  public double getPreferredOctilinearSegmentLength() { return preferredOctilinearSegmentLength; }
  public void setPreferredOctilinearSegmentLength(double p0) { this.preferredOctilinearSegmentLength = p0; }
  public double getMaximumOctilinearSegmentRatio() { return maximumOctilinearSegmentRatio; }
  public void setMaximumOctilinearSegmentRatio(double p0) { this.maximumOctilinearSegmentRatio = p0; }
  public app.layout.extras.hierarchic.incremental.ArrowStyle createCopy() { return null; }
}
