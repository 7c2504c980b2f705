// Stand-in for the graph library's absent core: the core behind PlanarityTestWrapperImpl (called members only; holds what it is given, computes nothing).
package app.layout.planar;

import app.reflect.XNodeList;
public class MouseEventHandler {

  // members the graph API wrapper PlanarityTestWrapperImpl calls
  public void createPlanarization(GraphPath p0) { }
  public app.reflect.XNodeList getHiddenEdges() { return null; }
}
