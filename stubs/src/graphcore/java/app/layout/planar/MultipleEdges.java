// Stand-in for the graph library's absent core: the core behind MultipleEdgesToolImpl (called members only; holds what it is given, computes nothing).
package app.layout.planar;

import app.reflect.XNodeList;
import app.reflect.Graph2;
public class MultipleEdges {

  // members the graph API wrapper MultipleEdgesToolImpl calls
  public void hideMultipleEdges(Graph2 p0) { }
  public void reinsertMultipleEdges(GraphPath p0, XNodeList p1) { }
  public void dispose() { }
}
