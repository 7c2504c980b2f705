// Stand-in for the graph library's absent core: the core behind EnterIntervalCalculatorImpl (called members only; holds what it is given, computes nothing).
package C.B.C.C;

import java.util.List;
import graph.routing.PartitionCellDelegee;
import graph.routing.CellEntranceDelegee;
import graph.routing.CostWeights;
import graph.layout.router.polyline.PathSearchContextDelegee;
import graph.routing.PathVisitor;
import graph.layout.router.polyline.PathSearchConfigurationDelegee;
import graph.routing.OrthogonalIntervalDelegee;
public class Zg {

  // members the graph API wrapper EnterIntervalCalculatorImpl calls
  public void appendEnterIntervals(CellEntranceDelegee p0, PartitionCellDelegee p1, OrthogonalIntervalDelegee p2, List p3, PathSearchContextDelegee p4) { }
}
