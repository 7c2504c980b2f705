// Stand-in for the graph library's absent core: the core behind PolylineLayoutStageImpl (called members only; holds what it is given, computes nothing).
package graph.layout.router.polyline;

import C.B.C.C.Zg;
import app.layout.extras.LayoutGraph2;

public class PolylineLayoutStageDelegee {
  private Object selectedNodesDpKey;
  private Object selectedEdgesDpKey;
  private byte sphereOfAction;
  private double minimalNodeToEdgeDistance;
  private double maximumNonOrthogonalSegmentRatio;
  private double preferredPolylineSegmentLength;

  public Object getSelectedNodesDpKey() { return selectedNodesDpKey; }
  public void setSelectedNodesDpKey(Object p0) { this.selectedNodesDpKey = p0; }
  public Object getSelectedEdgesDpKey() { return selectedEdgesDpKey; }
  public void setSelectedEdgesDpKey(Object p0) { this.selectedEdgesDpKey = p0; }
  public void setSphereOfAction(byte p0) { this.sphereOfAction = p0; }
  public byte getSphereOfAction() { return sphereOfAction; }
  public double getMinimalNodeToEdgeDistance() { return minimalNodeToEdgeDistance; }
  public void setMinimalNodeToEdgeDistance(double p0) { this.minimalNodeToEdgeDistance = p0; }
  public double getMaximumNonOrthogonalSegmentRatio() { return maximumNonOrthogonalSegmentRatio; }
  public void setMaximumNonOrthogonalSegmentRatio(double p0) { this.maximumNonOrthogonalSegmentRatio = p0; }
  public double getPreferredPolylineSegmentLength() { return preferredPolylineSegmentLength; }
  public void setPreferredPolylineSegmentLength(double p0) { this.preferredPolylineSegmentLength = p0; }
  public boolean canLayout(LayoutGraph2 p0) { return false; }
  public void doLayout(LayoutGraph2 p0) { }
}
