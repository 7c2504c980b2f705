// Stand-in for the graph library's absent core: the core behind TreeDrawerImpl (called members only; holds what it is given, computes nothing).
package C.B.R;

public class Q {
  private double minimalNodeDistance;
  private double minimalLayerDistance;
  private CH alternativeDrawer;

  public void setMinimalEdgeDistance(double p0) { }
  public void setMinimalMultiEdgeDistance(double p0) { }
  public void setMinimalNodeDistance(double p0) { this.minimalNodeDistance = p0; }
  public void setMinimalLayerDistance(double p0) { this.minimalLayerDistance = p0; }
  public void setAlternativeDrawer(CH p0) { this.alternativeDrawer = p0; }
  public Object /*Drawer*/ getAlternativeDrawer() { return alternativeDrawer; }
}
