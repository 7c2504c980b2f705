// Stand-in for the graph library's absent core: the core behind GraphPartitionImpl (called members only; holds what it is given, computes nothing).
package C.B.C.C;

import graph.routing.PathVisitor;
import graph.routing.PartitionCellDelegee;
import graph.layout.router.polyline.PathSearchConfigurationDelegee;
import app.geom.hull.Rect;
import app.reflect.LayoutNode;
import java.util.List;

public class Zm {
  public void addDynamicDecompositionListener(CZ p0) { }
  public void removeDynamicDecompositionListener(CZ p0) { }
  public void init(CV p0) { }
  public List getNeighbors(mV p0) { return null; }
  public List getNodes(mV p0) { return null; }
  public List getObstacles(mV p0) { return null; }
  public List getCells(LayoutNode p0) { return null; }
  public List getCells(Rect p0) { return null; }
  public app.geom.hull.Rect getBounds() { return null; }
  public void clear() { }
  public void onCellSubdivided(mV p0, List p1) { }
  public void onCellFinalized(mV p0) { }
  public void onCellCreated(mV p0) { }
  public C.B.C.C.ZT createObstacle(Rect p0, Object p1) { return null; }
  public C.B.C.C.ZT getObstacle(Object p0) { return null; }
}
