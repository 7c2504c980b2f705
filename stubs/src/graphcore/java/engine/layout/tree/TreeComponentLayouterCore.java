// Stand-in for the graph library's absent core: the core behind TreeComponentLayouterImpl (called members only; holds what it is given, computes nothing).
package engine.layout.tree;

import app.layout.extras.Layout;
import app.layout.extras.LayoutGraph2;

public class TreeComponentLayouterCore {
  private Layout coreLayouter;
  private Layout treeComponentCoreLayouter;
  private boolean orientationOptimizationActive;

  public boolean canLayout(LayoutGraph2 p0) { return false; }
  public void doLayout(LayoutGraph2 p0) { }
  public Object /*Layouter*/ getCoreLayouter() { return coreLayouter; }
  public void setCoreLayouter(Layout p0) { this.coreLayouter = p0; }
  public Object /*Layouter*/ getTreeComponentCoreLayouter() { return treeComponentCoreLayouter; }
  public void setTreeComponentCoreLayouter(Layout p0) { this.treeComponentCoreLayouter = p0; }
  public boolean isOrientationOptimizationActive() { return orientationOptimizationActive; }
  public void setOrientationOptimizationActive(boolean p0) { this.orientationOptimizationActive = p0; }
}
