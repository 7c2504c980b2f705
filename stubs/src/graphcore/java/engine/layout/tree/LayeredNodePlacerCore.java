// Stand-in for the graph library's absent core: LayeredNodePlacerCore, a type the graph API wrappers hand on (no member is called).
package engine.layout.tree;

import app.reflect.LayoutNode;
import app.layout.extras.LayoutGraph2;
public class LayeredNodePlacerCore {

  // members the graph API wrapper LayeredNodePlacerImpl calls
  private boolean dendrogramStyleEnabled;
  private RootAlignmentCore rootAlignment;
  private double verticalAlignment;
  private double layerSpacing;
  private int routingStyle;
  private double busAlignment;
  private boolean polylineLabelingEnabled;

  public boolean isDendrogramStyleEnabled() { return dendrogramStyleEnabled; }
  public void setDendrogramStyleEnabled(boolean p0) { this.dendrogramStyleEnabled = p0; }
  public engine.layout.tree.ProcessorCore createProcessor(GenericTreeLayouterCore p0, LayoutGraph2 p1, LayoutNode p2) { return null; }
  public engine.layout.tree.RootAlignmentCore getRootAlignment() { return rootAlignment; }
  public void setRootAlignment(RootAlignmentCore p0) { this.rootAlignment = p0; }
  public double getVerticalAlignment() { return verticalAlignment; }
  public void setVerticalAlignment(double p0) { this.verticalAlignment = p0; }
  public Object getId() { return null; }
  public double getLayerSpacing() { return layerSpacing; }
  public void setLayerSpacing(double p0) { this.layerSpacing = p0; }
  public void setRoutingStyle(int p0) { this.routingStyle = p0; }
  public int getRoutingStyle() { return routingStyle; }
  public double getBusAlignment() { return busAlignment; }
  public void setBusAlignment(double p0) { this.busAlignment = p0; }
  public boolean isPolylineLabelingEnabled() { return polylineLabelingEnabled; }
  public void setPolylineLabelingEnabled(boolean p0) { this.polylineLabelingEnabled = p0; }
}
