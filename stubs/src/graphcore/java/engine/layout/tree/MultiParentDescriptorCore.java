// Stand-in for the graph library's absent core: the core behind MultiParentDescriptorImpl (called members only; holds what it is given, computes nothing).
package engine.layout.tree;

public class MultiParentDescriptorCore {
  private double minimumNodeDistance;
  private double minimumBusDistance;
  private double verticalAlignment;
  private byte edgeStyle;

  public double getMinimumNodeDistance() { return minimumNodeDistance; }
  public void setMinimumNodeDistance(double p0) { this.minimumNodeDistance = p0; }
  public double getMinimumBusDistance() { return minimumBusDistance; }
  public void setMinimumBusDistance(double p0) { this.minimumBusDistance = p0; }
  public double getVerticalAlignment() { return verticalAlignment; }
  public void setVerticalAlignment(double p0) { this.verticalAlignment = p0; }
  public byte getEdgeStyle() { return edgeStyle; }
  public void setEdgeStyle(byte p0) { this.edgeStyle = p0; }
}
