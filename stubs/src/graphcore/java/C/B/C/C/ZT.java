// Stand-in for the graph library's absent core: the core behind ObstacleImpl (called members only; holds what it is given, computes nothing).
package C.B.C.C;

import app.geom.hull.Rect;

public class ZT {
  public app.geom.hull.Rect getBounds() { return null; }
  public Object getData() { return null; }
}
