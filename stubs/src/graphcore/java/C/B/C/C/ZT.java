// Stand-in for the graph library's absent core: the core behind ObstacleImpl (called members only; holds what it is given, computes nothing).
package C.B.C.C;

import graph.routing.PartitionCellDelegee;
import graph.routing.CellEntranceDelegee;
import graph.routing.CostWeights;
import graph.layout.router.polyline.PathSearchContextDelegee;
import graph.routing.PathVisitor;
import graph.layout.router.polyline.PathSearchConfigurationDelegee;
import graph.routing.OrthogonalIntervalDelegee;
import app.geom.hull.Rect;

public class ZT {
  public app.geom.hull.Rect getBounds() { return null; }
  public Object getData() { return null; }
}
