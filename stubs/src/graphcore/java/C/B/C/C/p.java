// Stand-in for the graph library's absent core: the core behind GraphPartitionExtensionAdapterImpl (called members only; holds what it is given, computes nothing).
package C.B.C.C;

import graph.routing.CellEntranceDelegee;
import graph.routing.CostWeights;
import graph.layout.router.polyline.PathSearchContextDelegee;
import graph.routing.PathVisitor;
import graph.routing.OrthogonalIntervalDelegee;
import graph.routing.PartitionCellDelegee;
import graph.layout.router.polyline.PathSearchConfigurationDelegee;
import java.util.List;

public class p {
  public void onCellCreated(PartitionCellDelegee p0) { }
  public void onCellSubdivided(PartitionCellDelegee p0, List p1) { }
  public void onCellFinalized(PartitionCellDelegee p0) { }
  public void preparePartition(PathSearchConfigurationDelegee p0, Zm p1) { }
  public void cleanup() { }
}
