// Stand-in for the graph library's absent core: the core behind GraphPartitionExtensionImpl (called members only; holds what it is given, computes nothing).
package C.B.C.C;

import graph.routing.PartitionCellDelegee;
import graph.layout.router.polyline.PathSearchConfigurationDelegee;
import java.util.List;

public class m {
  public void onCellCreated(mV p0) { }
  public void onCellSubdivided(mV p0, List p1) { }
  public void onCellFinalized(mV p0) { }
  public void preparePartition(CV p0, Zm p1) { }
  public void cleanup() { }
}
