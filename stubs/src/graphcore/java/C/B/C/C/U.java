// Stand-in for the graph library's absent core: the core behind ObstaclePartitionImpl (called members only; holds what it is given, computes nothing).
package C.B.C.C;

import graph.routing.CellEntranceDelegee;
import graph.routing.CostWeights;
import graph.layout.router.polyline.PathSearchContextDelegee;
import graph.routing.PathVisitor;
import graph.layout.router.polyline.PathSearchConfigurationDelegee;
import graph.routing.OrthogonalIntervalDelegee;
import graph.routing.PartitionCellDelegee;
import app.geom.hull.Rect;
import java.util.List;

public class U {
  public List getNeighbors(PartitionCellDelegee p0) { return null; }
  public List getCells(Rect p0) { return null; }
  public app.geom.hull.Rect getBounds() { return null; }
  public void init(List p0, Rect p1) { }
  public List getObstacles(PartitionCellDelegee p0) { return null; }
  public List getCells(ZT p0) { return null; }
  public void clear() { }
}
