package app.layout.extras;
// h26b draft: members from their callers; bodies still to write.

import app.geom.hull.Rect;

public class PortRegion {
  public boolean overlaps(Rect a0, double a1) {
    return false;
  }
}
