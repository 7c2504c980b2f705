// Stand-in for the graph library's absent core: the core behind NodeLayoutDescriptorImpl (called members only; holds what it is given, computes nothing).
package app.layout.hierarchic.incremental;

import app.geom.hull.Point2;

public class LayoutDescriptor {
  private double layerAlignment;
  private byte nodeLabelMode;
  private double minimumLayerHeight;
  private double minimumDistance;
  private Point2 gridReference;
  private byte portAssignment;

  public void setPortBorderGapRatio(int p0, double p1) { }
  public void setPortBorderGapRatios(double p0) { }
  public double getPortBorderGapRatio(int p0) { return 0; }
  public void setLayerAlignment(double p0) { this.layerAlignment = p0; }
  public double getLayerAlignment() { return layerAlignment; }
  public void setNodeLabelMode(byte p0) { this.nodeLabelMode = p0; }
  public byte getNodeLabelMode() { return nodeLabelMode; }
  public void setMinimumLayerHeight(double p0) { this.minimumLayerHeight = p0; }
  public double getMinimumLayerHeight() { return minimumLayerHeight; }
  public void setMinimumDistance(double p0) { this.minimumDistance = p0; }
  public double getMinimumDistance() { return minimumDistance; }
  public app.geom.hull.Point2 getGridReference() { return gridReference; }
  public void setGridReference(Point2 p0) { this.gridReference = p0; }
  public byte getPortAssignment() { return portAssignment; }
  public void setPortAssignment(byte p0) { this.portAssignment = p0; }
}
