// Stand-in for the graph library's absent core: the core behind AffineLineImpl (called members only; holds what it is given, computes nothing).
package app.geom;

import app.geom.hull.Point2;
public class LineEquation {

  // members the graph API wrapper AffineLineImpl calls
  public double coefficientA() { return 0; }
  public double coefficientB() { return 0; }
  public double coefficientC() { return 0; }
  public app.geom.hull.Point2 projectOntoX(Point2 p0) { return null; }
  public app.geom.hull.Point2 projectOntoY(Point2 p0) { return null; }
}
