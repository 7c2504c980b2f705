// Stand-in for the graph library's absent core: the core behind EdgeReverserImpl (called members only; holds what it is given, computes nothing).
package app.layout.extras.hierarchic.incremental;

public class EdgeReversing {
  public void normalizeEdges(Object /*?(LayoutGraph2) GraphBase.unwrap(_layoutGraph,(LayoutGraph2.class))*/ p0, Object /*?(DataProvider) GraphBase.unwrap(_layoutDataProvider,(DataProvider.class))*/ p1) { }
  public void reverseEdge(Object /*?(LayoutGraph2) GraphBase.unwrap(_layoutGraph,(LayoutGraph2.class))*/ p0, Object /*?(DataProvider) GraphBase.unwrap(_layoutDataProvider,(DataProvider.class))*/ p1, Object /*?(LayoutEdge) GraphBase.unwrap(_edge,(LayoutEdge.class))*/ p2) { }
  public void restoreEdgeDirections(Object /*?(LayoutGraph2) GraphBase.unwrap(_layoutGraph,(LayoutGraph2.class))*/ p0, Object /*?(DataProvider) GraphBase.unwrap(_layoutDataProvider,(DataProvider.class))*/ p1) { }
}
