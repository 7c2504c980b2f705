// Stand-in for the graph library's absent core: the core behind IntervalImpl (called members only; holds what it is given, computes nothing).
package C.B.C.C;

import graph.routing.PartitionCellDelegee;
import graph.routing.CellEntranceDelegee;
import graph.routing.CostWeights;
import graph.layout.router.polyline.PathSearchContextDelegee;
import graph.routing.PathVisitor;
import graph.layout.router.polyline.PathSearchConfigurationDelegee;
import graph.routing.OrthogonalIntervalDelegee;
public class mM {
  public double getMin() { return 0; }
  public double getMax() { return 0; }
  public double getCenter() { return 0; }
  public boolean contains(double p0) { return false; }
  public double getSize() { return 0; }
  public boolean intersects(mM p0) { return false; }
  public boolean intersects(mM p0, double p1) { return false; }
  public double distanceTo(double p0) { return 0; }
  public double distanceTo(mM p0) { return 0; }
  public boolean coveredBy(mM p0) { return false; }
  public boolean coveredBy(mM p0, double p1) { return false; }
  public double getClosest(double p0) { return 0; }
  public boolean isLessThan(mM p0) { return false; }
  public boolean isGreaterThan(mM p0) { return false; }
  public boolean hasSameRange(mM p0) { return false; }
  public boolean hasSameRange(mM p0, double p1) { return false; }
}
