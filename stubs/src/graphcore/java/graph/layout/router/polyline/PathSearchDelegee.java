// Stand-in for the graph library's absent core: the core behind PathSearchImpl (called members only; holds what it is given, computes nothing).
package graph.layout.router.polyline;

import C.B.C.C.Zg;
import app.reflect.LayoutEdge;

public class PathSearchDelegee {
  public boolean addPathSearchExtension(PathSearchExtensionDelegee p0) { return false; }
  public boolean removePathSearchExtension(PathSearchExtensionDelegee p0) { return false; }
  public boolean addAdditionalEnterIntervalCalculator(Zg p0) { return false; }
  public boolean removeAdditionalEnterIntervalCalculator(Zg p0) { return false; }
  public void init(PathSearchConfigurationDelegee p0) { }
  public void clear() { }
  public graph.layout.router.polyline.PathDelegee getFinalizedPath(LayoutEdge p0) { return null; }
  public void findPaths(PathSearchContextDelegee p0) { }
}
