// Stand-in for the graph library's absent core: the core behind SubdivisionHandlerImpl (called members only; holds what it is given, computes nothing).
package app.layout.planar;

import app.reflect.LayoutEdge;
public class BaseDocument {

  // members the graph API wrapper SubdivisionHandlerImpl calls
  public void subdivide(LayoutEdge p0, LayoutEdge[] p1) { }
  public void unsubdivide(LayoutEdge[] p0, LayoutEdge p1) { }
  public void splitFace(LayoutEdge p0, PlanarFace[] p1, PlanarFace[] p2) { }
  public void unsplitFace(LayoutEdge p0, PlanarFace[] p1, PlanarFace[] p2) { }
}
