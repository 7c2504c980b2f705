// Stand-in for the graph library's absent core: CN, a type the graph API wrappers hand on (no member is called).
package C.B.R.C;

import app.reflect.LayoutNode;
import app.layout.hierarchic.incremental.LayerList;
import app.layout.hierarchic.incremental.DataProvider;
import app.layout.extras.LayoutGraph2;
public class CN {

  // members the graph API wrapper DefaultDrawingDistanceCalculatorImpl calls
  private boolean adaptiveMinEdgeDistanceEnabled;
  private boolean compactionEnabled;
  private double node2NodeDistance;
  private double node2EdgeDistance;
  private double edge2EdgeDistance;
  private boolean swimLaneDistanceOptimizationEnabled;

  public void initialize(LayoutGraph2 p0, LayerList p1, DataProvider p2) { }
  public void dispose(LayoutGraph2 p0, LayerList p1, DataProvider p2) { }
  public boolean isAdaptiveMinEdgeDistanceEnabled() { return adaptiveMinEdgeDistanceEnabled; }
  public void setAdaptiveMinEdgeDistanceEnabled(boolean p0) { this.adaptiveMinEdgeDistanceEnabled = p0; }
  public boolean isCompactionEnabled() { return compactionEnabled; }
  public void setCompactionEnabled(boolean p0) { this.compactionEnabled = p0; }
  public double getMinDistance(LayoutGraph2 p0, H p1, DataProvider p2, LayoutNode p3, LayoutNode p4) { return 0; }
  public double getNode2NodeDistance() { return node2NodeDistance; }
  public void setNode2NodeDistance(double p0) { this.node2NodeDistance = p0; }
  public double getNode2EdgeDistance() { return node2EdgeDistance; }
  public void setNode2EdgeDistance(double p0) { this.node2EdgeDistance = p0; }
  public double getEdge2EdgeDistance() { return edge2EdgeDistance; }
  public void setEdge2EdgeDistance(double p0) { this.edge2EdgeDistance = p0; }
  public void setSwimLaneDistanceOptimizationEnabled(boolean p0) { this.swimLaneDistanceOptimizationEnabled = p0; }
  public boolean isSwimLaneDistanceOptimizationEnabled() { return swimLaneDistanceOptimizationEnabled; }
}
