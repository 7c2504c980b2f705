// Stand-in for the graph library's absent core: the core behind OrthogonalIntervalImpl (called members only; holds what it is given, computes nothing).
package graph.routing;

import C.B.C.C.mM;
import app.geom.hull.Point2;

public class OrthogonalIntervalDelegee {
  public boolean isVertical() { return false; }
  public double getMin() { return 0; }
  public double getMax() { return 0; }
  public double getSize() { return 0; }
  public C.B.C.C.mM getRange() { return null; }
  public double getLocation() { return 0; }
  public app.geom.hull.Point2 getCenter() { return null; }
  public boolean crosses(OrthogonalIntervalDelegee p0) { return false; }
  public double distanceTo(OrthogonalIntervalDelegee p0) { return 0; }
  public double manhattanDistanceTo(OrthogonalIntervalDelegee p0) { return 0; }
  public boolean intersects(OrthogonalIntervalDelegee p0) { return false; }
  public boolean intersects(OrthogonalIntervalDelegee p0, double p1) { return false; }
  public boolean coveredBy(OrthogonalIntervalDelegee p0) { return false; }
  public boolean hasSameRange(OrthogonalIntervalDelegee p0) { return false; }
}
