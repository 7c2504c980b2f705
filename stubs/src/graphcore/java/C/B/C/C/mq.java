// Stand-in for the graph library's absent core: the core behind EdgeRouterImpl (called members only; holds what it is given, computes nothing).
package C.B.C.C;

import graph.routing.PartitionCellDelegee;
import graph.routing.CellEntranceDelegee;
import graph.routing.CostWeights;
import graph.layout.router.polyline.PathSearchContextDelegee;
import graph.routing.PathVisitor;
import graph.layout.router.polyline.PathSearchConfigurationDelegee;
import graph.routing.OrthogonalIntervalDelegee;
import app.layout.extras.LayoutGraph2;
import app.layout.extras.hierarchic.incremental.ArrowStyle;
import java.util.Comparator;
import java.util.List;

public class mq {
  private long maximumDuration;
  private boolean polylineRoutingEnabled;
  private double preferredPolylineSegmentLength;
  private double maximumPolylineSegmentRatio;
  private boolean reroutingEnabled;
  private byte sphereOfAction;
  private Object selectedNodesDpKey;
  private Object selectedEdgesDpKey;
  private Comparator edgeOrderComparator;
  private boolean considerNodeLabelsEnabled;
  private boolean ignoreInnerNodeLabelsEnabled;
  private boolean considerEdgeLabelsEnabled;
  private Zr grid;
  private double minimalNodeToEdgeDistance;

  public long getMaximumDuration() { return maximumDuration; }
  public void setMaximumDuration(long p0) { this.maximumDuration = p0; }
  public app.layout.extras.hierarchic.incremental.ArrowStyle getDefaultEdgeLayoutDescriptor() { return null; }
  public boolean isPolylineRoutingEnabled() { return polylineRoutingEnabled; }
  public void setPolylineRoutingEnabled(boolean p0) { this.polylineRoutingEnabled = p0; }
  public double getPreferredPolylineSegmentLength() { return preferredPolylineSegmentLength; }
  public void setPreferredPolylineSegmentLength(double p0) { this.preferredPolylineSegmentLength = p0; }
  public double getMaximumPolylineSegmentRatio() { return maximumPolylineSegmentRatio; }
  public void setMaximumPolylineSegmentRatio(double p0) { this.maximumPolylineSegmentRatio = p0; }
  public boolean isReroutingEnabled() { return reroutingEnabled; }
  public void setReroutingEnabled(boolean p0) { this.reroutingEnabled = p0; }
  public void setSphereOfAction(byte p0) { this.sphereOfAction = p0; }
  public byte getSphereOfAction() { return sphereOfAction; }
  public Object getSelectedNodesDpKey() { return selectedNodesDpKey; }
  public void setSelectedNodesDpKey(Object p0) { this.selectedNodesDpKey = p0; }
  public Object getSelectedEdgesDpKey() { return selectedEdgesDpKey; }
  public void setSelectedEdgesDpKey(Object p0) { this.selectedEdgesDpKey = p0; }
  public Comparator getEdgeOrderComparator() { return edgeOrderComparator; }
  public void setEdgeOrderComparator(Comparator p0) { this.edgeOrderComparator = p0; }
  public boolean canLayout(LayoutGraph2 p0) { return false; }
  public void setConsiderNodeLabelsEnabled(boolean p0) { this.considerNodeLabelsEnabled = p0; }
  public boolean isConsiderNodeLabelsEnabled() { return considerNodeLabelsEnabled; }
  public void setIgnoreInnerNodeLabelsEnabled(boolean p0) { this.ignoreInnerNodeLabelsEnabled = p0; }
  public boolean isIgnoreInnerNodeLabelsEnabled() { return ignoreInnerNodeLabelsEnabled; }
  public void setConsiderEdgeLabelsEnabled(boolean p0) { this.considerEdgeLabelsEnabled = p0; }
  public boolean isConsiderEdgeLabelsEnabled() { return considerEdgeLabelsEnabled; }
  public C.B.C.C.Zr getGrid() { return grid; }
  public void setGrid(Zr p0) { this.grid = p0; }
  public void setMinimalNodeToEdgeDistance(double p0) { this.minimalNodeToEdgeDistance = p0; }
  public double getMinimalNodeToEdgeDistance() { return minimalNodeToEdgeDistance; }
  public List getRegisteredPartitionExtensions() { return null; }
  public List getRegisteredPathSearchExtensions() { return null; }
  public void doLayout(LayoutGraph2 p0) { }
  public C.B.C.C.Zm getPartition() { return null; }
}
