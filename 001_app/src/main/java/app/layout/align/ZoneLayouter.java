package app.layout.align;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.LayoutNode;

public class ZoneLayouter {
  public static double distances(ZoneLayouter a0) {
    return 0;
  }

  public int zoneOf(LayoutNode a0) {
    return 0;
  }
}
