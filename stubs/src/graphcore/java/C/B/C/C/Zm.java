// Stand-in for the graph library's absent core: the core behind GraphPartitionImpl (called members only; holds what it is given, computes nothing).
package C.B.C.C;

import graph.routing.CellEntranceDelegee;
import graph.routing.CostWeights;
import graph.layout.router.polyline.PathSearchContextDelegee;
import graph.routing.OrthogonalIntervalDelegee;
import graph.routing.PathVisitor;
import graph.routing.PartitionCellDelegee;
import graph.layout.router.polyline.PathSearchConfigurationDelegee;
import app.geom.hull.Rect;
import app.reflect.LayoutNode;
import java.util.List;

public class Zm {
  public void addDynamicDecompositionListener(PathVisitor p0) { }
  public void removeDynamicDecompositionListener(PathVisitor p0) { }
  public void init(PathSearchConfigurationDelegee p0) { }
  public List getNeighbors(PartitionCellDelegee p0) { return null; }
  public List getNodes(PartitionCellDelegee p0) { return null; }
  public List getObstacles(PartitionCellDelegee p0) { return null; }
  public List getCells(LayoutNode p0) { return null; }
  public List getCells(Rect p0) { return null; }
  public app.geom.hull.Rect getBounds() { return null; }
  public void clear() { }
  public void onCellSubdivided(PartitionCellDelegee p0, List p1) { }
  public void onCellFinalized(PartitionCellDelegee p0) { }
  public void onCellCreated(PartitionCellDelegee p0) { }
  public C.B.C.C.ZT createObstacle(Rect p0, Object p1) { return null; }
  public C.B.C.C.ZT getObstacle(Object p0) { return null; }
}
