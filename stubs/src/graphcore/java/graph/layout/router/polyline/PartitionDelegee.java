// Stand-in for the graph library's absent core: the core behind PartitionImpl (called members only; holds what it is given, computes nothing).
package graph.layout.router.polyline;

import C.B.C.C.Zg;
import app.geom.hull.Rect;
import graph.routing.PartitionCellDelegee;
import java.util.List;

public class PartitionDelegee {
  public List getNeighbors(PartitionCellDelegee p0) { return null; }
  public List getCells(Rect p0) { return null; }
  public app.geom.hull.Rect getBounds() { return null; }
}
