package app.sequence;
// h26b draft: members from their callers; bodies still to write.

import app.geom.hull.Point2;
import app.layout.extras.LayoutGraph2;
import app.reflect.Mapping;

public class LevelAssigner {
  public static void assignLevels(LayoutGraph2 a0, Mapping a1, Mapping a2, byte a3, int a4, int a5, Point2[] a6) {
  }
}
