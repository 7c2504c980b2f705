/*
 * Mutable point list with separate start and end points, both Point2.ORIGIN until set. The copy
 * constructor reads the source one index at a time through size and getPoint, then takes its start
 * and end. setPoint puts a new Point2 at an index that must already hold a point.
 */
package app.layout.extras;

import app.geom.hull.Point2;

import java.util.ArrayList;

/**
 * LabelContext implemented using an ArrayList
 */
public class PointPath2 implements LabelContext {

  private ArrayList points;
  private Point2 startPoint = Point2.ORIGIN;
  private Point2 endPoint = Point2.ORIGIN;

  public PointPath2() {
    points = new ArrayList(5);
  }

  public PointPath2(LabelContext source) {
    this();

    int i = 0;
    while (i < source.size()) {
      points.add(source.getPoint(i));
      i++;
    }

    startPoint = source.getStart();
    endPoint = source.getEnd();
  }

  public int size() {
    return points.size();
  }

  public Point2 getPoint(int i) {
    return (Point2)points.get(i);
  }

  public void setPoint(int i, double x, double y) {
    points.set(i,new Point2(x, y));
  }

  public void addPoint(double x, double y) {
    points.add(new Point2(x,y));
  }

  public void clear() {
    points.clear();
  }

  public Point2 getStart() {
    return startPoint;
  }

  public Point2 getEnd() {
    return endPoint;
  }

  public void setStart(Point2 v) {
    startPoint = v;
  }

  public void setEnd(Point2 v) {
    endPoint = v;
  }

  // LabelContext's names for the members above.
  public int getCount() { return size(); }
  public void setPointAt(int i, double x, double y) { setPoint(i, x, y); }
  /**
   * moveBy appends a point instead of shifting the existing ones, and getBounds and getOrigin
   * return the start and end points.
   */
  public void moveBy(double x, double y) { addPoint(x, y); }
  public void reset() { clear(); }
  public Point2 getBounds() { return getStart(); }
  public Point2 getOrigin() { return getEnd(); }
  public void setAnchor(Point2 p) { setStart(p); }
  public void setTarget(Point2 p) { setEnd(p); }
}
