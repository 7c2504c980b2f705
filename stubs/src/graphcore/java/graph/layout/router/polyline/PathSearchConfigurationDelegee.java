// Stand-in for the graph library's absent core: the core behind PathSearchConfigurationImpl (called members only; holds what it is given, computes nothing).
package graph.layout.router.polyline;

import C.B.C.C.Zg;
import C.B.C.C.mq;
import app.layout.extras.LayoutGraph2;

public class PathSearchConfigurationDelegee {
  public app.layout.extras.LayoutGraph2 getGraph() { return null; }
  public Object /*Grouping*/ getGrouping() { return null; }
  public C.B.C.C.mq getEdgeRouter() { return null; }
  public long getRemainingTime() { return 0; }
}
