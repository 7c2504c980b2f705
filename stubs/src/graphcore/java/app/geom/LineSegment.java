// Stand-in for the graph library's absent core: the core behind LineSegmentImpl (called members only; holds what it is given, computes nothing).
package app.geom;

import app.geom.hull.Point2;
import app.geom.hull.Rect;

public class LineSegment {
  public boolean isVertical() { return false; }
  public boolean isHorizontal() { return false; }
  public app.geom.hull.Point2 firstEndPoint() { return null; }
  public app.geom.hull.Point2 secondEndPoint() { return null; }
  public boolean isInYIntervall(double p0) { return false; }
  public boolean isInXIntervall(double p0) { return false; }
  public double xOffset() { return 0; }
  public double scope() { return 0; }
  public double length() { return 0; }
  public app.geom.hull.Rect boundingBox() { return null; }
  public boolean intersects(Rect p0) { return false; }
  public boolean contains(Point2 p0) { return false; }
  public boolean intersects(Point2 p0) { return false; }
  public Object /*YVector*/ toYVector() { return null; }
  public app.geom.LineEquation toAffineLine() { return null; }
  public double deltaX() { return 0; }
  public double deltaY() { return 0; }
}
