// Stand-in for the graph library's absent core: the core behind SimpleNodePlacerImpl (called members only; holds what it is given, computes nothing).
package engine.layout.tree;

public class SimpleNodePlacerCore {
  private RootAlignmentCore rootAlignment;
  private double verticalAlignment;
  private boolean createBus;

  public Object /*AbstractRotatableNodePlacer.RootAlignment*/ getRootAlignment() { return rootAlignment; }
  public void setRootAlignment(RootAlignmentCore p0) { this.rootAlignment = p0; }
  public double getVerticalAlignment() { return verticalAlignment; }
  public void setVerticalAlignment(double p0) { this.verticalAlignment = p0; }
  public boolean isCreateBus() { return createBus; }
  public void setCreateBus(boolean p0) { this.createBus = p0; }
}
