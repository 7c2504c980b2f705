// Stand-in for the graph library's absent core: the core behind SimpleEdgeRouterImpl (called members only; holds what it is given, computes nothing).
package app.layout.planar;

import app.reflect.XNodeList;
import app.reflect.LayoutNode;
import app.reflect.LayoutEdge;
import app.reflect.Graph2;
import app.reflect.EdgeSettingsMap;
public class Finisher {

  // members the graph API wrapper SimpleEdgeRouterImpl calls

  public void setEdgeWeight(EdgeSettingsMap p0) { }
  public void insertEdges(XNodeList p0) { }
  public int insertEdgesVirtual(XNodeList p0) { return 0; }
  public void insertEdge(LayoutEdge p0) { }
  public void rerouteEdges(int p0, XNodeList p1) { }
  public void rerouteEdges(XNodeList p0) { }
  public void dijkstra(Graph2 p0, LayoutNode p1, LayoutNode p2, boolean p3, int[] p4, int[] p5, LayoutEdge[] p6) { }
}
