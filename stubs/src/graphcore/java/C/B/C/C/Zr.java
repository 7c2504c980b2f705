// Stand-in for the graph library's absent core: the core behind GridImpl (called members only; holds what it is given, computes nothing).
package C.B.C.C;

import graph.routing.PartitionCellDelegee;
import graph.routing.CellEntranceDelegee;
import graph.routing.CostWeights;
import graph.layout.router.polyline.PathSearchContextDelegee;
import graph.routing.PathVisitor;
import graph.layout.router.polyline.PathSearchConfigurationDelegee;
import graph.routing.OrthogonalIntervalDelegee;
public class Zr {
  public double getOriginX() { return 0; }
  public double getOriginY() { return 0; }
  public double getSpacing() { return 0; }
}
