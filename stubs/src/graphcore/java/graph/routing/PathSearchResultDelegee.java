// Stand-in for the graph library's absent core: the core behind PathSearchResultImpl (called members only; holds what it is given, computes nothing).
package graph.routing;

import app.layout.graph.EdgeInfoDelegate;
import app.reflect.LayoutEdge;
import graph.layout.router.polyline.PathDelegee;

public class PathSearchResultDelegee {
  public app.layout.graph.EdgeInfoDelegate getEdgeInfo(LayoutEdge p0) { return null; }
  public void setPath(LayoutEdge p0, PathDelegee p1) { }
  public graph.layout.router.polyline.PathDelegee getPath(LayoutEdge p0) { return null; }
}
