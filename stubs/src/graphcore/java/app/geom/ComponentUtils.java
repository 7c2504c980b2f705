// Stand-in for the graph library's absent core: the core behind BorderLineImpl (called members only; holds what it is given, computes nothing).
package app.geom;

import app.reflect.Link;
public class ComponentUtils {

  // members the graph API wrapper BorderLineImpl calls
  public app.geom.ComponentUtils createCopy(boolean p0, boolean p1) { return null; }
  public void setMinValue(double p0, double p1, double p2) { }
  public void setMaxValue(double p0, double p1, double p2) { }
  public void adoptValues(ComponentUtils p0) { }
  public void setValue(double p0, double p1, double p2) { }
  public void setSloped(double p0, double p1, double p2, double p3) { }
  public void addValueOffset(double p0) { }
  public void addOffset(double p0) { }
  public double getMin() { return 0; }
  public double getMax() { return 0; }
  public double getMinValue() { return 0; }
  public double getMaxValue() { return 0; }
  public double getValueAt(double p0) { return 0; }
  public double getValueAt(Link p0, double p1) { return 0; }
  public double getValueAt(BorderSegment p0, double p1) { return 0; }
  public app.geom.ComponentUtils createMax(ComponentUtils p0) { return null; }
  public app.geom.ComponentUtils createMin(ComponentUtils p0) { return null; }
  public void mergeWithMax(ComponentUtils p0) { }
  public void mergeWithMin(ComponentUtils p0) { }
  public double getValue(BorderSegment p0) { return 0; }
  public double getMin(BorderSegment p0) { return 0; }
  public double getSlope(BorderSegment p0) { return 0; }
  public app.geom.BorderSegment getSegmentAt(double p0) { return null; }
  public double getMax(BorderSegment p0) { return 0; }
  public app.geom.BorderSegment firstSegment() { return null; }
  public app.geom.BorderSegment lastSegment() { return null; }
  public app.geom.BorderSegment prev(BorderSegment p0) { return null; }
  public app.geom.BorderSegment next(BorderSegment p0) { return null; }
  public double getMaxValue(double p0, double p1) { return 0; }
  public double getMinValue(double p0, double p1) { return 0; }
  public double getDistanceTo(ComponentUtils p0) { return 0; }
  public void grow(double p0, double p1, boolean p2) { }
}
