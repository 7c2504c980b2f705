// Stand-in for the graph library's absent core: the core behind BorderLineImpl (called members only; holds what it is given, computes nothing).
package app.geom;

public class BorderSegment {

  // members the graph API wrapper BorderLineImpl calls
  public double valueAt(double p0) { return 0; }
  public double end() { return 0; }
  public app.geom.BorderSegment prev() { return null; }
  public app.geom.BorderSegment next() { return null; }
}
