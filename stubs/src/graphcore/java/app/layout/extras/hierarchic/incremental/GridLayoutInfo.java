// Stand-in for the graph library's absent core: the core behind GroupingSupportImpl (called members only; holds what it is given, computes nothing).
package app.layout.extras.hierarchic.incremental;

public class GridLayoutInfo {
  private double minimumGroupDistance;

  public void hideGroupNodes() { }
  public void unhideGroupNodes() { }
  public double getMinimumGroupDistance() { return minimumGroupDistance; }
  public void setMinimumGroupDistance(double p0) { this.minimumGroupDistance = p0; }
  public void assignEdgeGroupNodesToGroups(Object /*?(SelectEvent) GraphBase.unwrap(_layers,(SelectEvent.class))*/ p0) { }
  public void removeEdgeGroupAssignment(Object /*?(SelectEvent) GraphBase.unwrap(_layers,(SelectEvent.class))*/ p0) { }
  public boolean isGroupNode(Object /*?(LayoutNode) GraphBase.unwrap(_node,(LayoutNode.class))*/ p0) { return false; }
  public void assignLabelNodesToGroups(Object /*?(SelectEvent) GraphBase.unwrap(_layers,(SelectEvent.class))*/ p0, Object /*?(PointIterator) GraphBase.unwrap(_itemFactory,(PointIterator.class))*/ p1) { }
  public boolean isActive() { return false; }
  public void visitDescendants(Object /*?(LayoutNode) GraphBase.unwrap(_node,(LayoutNode.class))*/ p0, Object /*?(NodeVisitor) GraphBase.unwrap(_visitor,(NodeVisitor.class))*/ p1) { }
  public Object getDescendants(Object /*?(LayoutNode) GraphBase.unwrap(_node,(LayoutNode.class))*/ p0) { return null; }
  public Object getChildren(Object /*?(LayoutNode) GraphBase.unwrap(_node,(LayoutNode.class))*/ p0) { return null; }
  public Object getParentNode(Object /*?(LayoutNode) GraphBase.unwrap(_node,(LayoutNode.class))*/ p0) { return null; }
  public boolean isDescendant(Object /*?(LayoutNode) GraphBase.unwrap(_node,(LayoutNode.class))*/ p0, Object /*?(LayoutNode) GraphBase.unwrap(_node1,(LayoutNode.class))*/ p1) { return false; }
}
