// Stand-in for the graph library's absent core: the core behind VertexOrderImpl (called members only; holds what it is given, computes nothing).
package app.layout.planar;

import java.util.ArrayList;
import app.reflect.TNodeList;
import app.reflect.Graph2;
public class VertexOrdering {

  // members the graph API wrapper VertexOrderImpl calls
  private Graph2 graph;

  public void setGraph(Graph2 p0) { this.graph = p0; }
  public void setAllowRandomization(boolean p0) { }
  public void computeVertexOrder(TNodeList p0) { }
  public void selectNode(ArrayList p0, ArrayList p1, ArrayList p2, TNodeList p3) { }
}
