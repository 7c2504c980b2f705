// Stand-in for the graph library's absent core: the core behind GroupingSupportImpl (called members only; holds what it is given, computes nothing).
package app.layout.extras.hierarchic.incremental;

import app.reflect.LayoutNode;

public class GridLayoutInfo {
  private double minimumGroupDistance;

  public void hideGroupNodes() { }
  public void unhideGroupNodes() { }
  public double getMinimumGroupDistance() { return minimumGroupDistance; }
  public void setMinimumGroupDistance(double p0) { this.minimumGroupDistance = p0; }
  public void assignEdgeGroupNodesToGroups(SelectEvent p0) { }
  public void removeEdgeGroupAssignment(SelectEvent p0) { }
  public boolean isGroupNode(LayoutNode p0) { return false; }
  public void assignLabelNodesToGroups(SelectEvent p0, PointIterator p1) { }
  public boolean isActive() { return false; }
  public void visitDescendants(LayoutNode p0, NodeVisitor p1) { }
  public Object getDescendants(LayoutNode p0) { return null; }
  public Object getChildren(LayoutNode p0) { return null; }
  public Object getParentNode(LayoutNode p0) { return null; }
  public boolean isDescendant(LayoutNode p0, LayoutNode p1) { return false; }
}
