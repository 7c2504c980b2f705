// Stand-in for the graph library's absent core: the core behind PlanarityTestImpl (called members only; holds what it is given, computes nothing).
package app.layout.planar;

import app.reflect.XNodeList;
import app.reflect.Graph2;
public class PlanarityChecker {

  // members the graph API wrapper PlanarityTestImpl calls
  public boolean isPlanar(Graph2 p0) { return false; }
  public boolean embed(GraphPath p0) { return false; }
  public app.reflect.XNodeList getNonEmbeddedEdges() { return null; }
  public boolean embedPlanarSubgraph(GraphPath p0) { return false; }
}
