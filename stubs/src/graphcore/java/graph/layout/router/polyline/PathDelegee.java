// Stand-in for the graph library's absent core: the core behind PathImpl (called members only; holds what it is given, computes nothing).
package graph.layout.router.polyline;

import C.B.C.C.Zg;
import graph.routing.CellEntranceDelegee;

public class PathDelegee {
  public double getCost() { return 0; }
  public graph.routing.CellEntranceDelegee getEntrance(int p0) { return null; }
  public void setEntrance(int p0, CellEntranceDelegee p1) { }
  public int positionOf(CellEntranceDelegee p0) { return 0; }
  public int length() { return 0; }
}
