// Stand-in for the graph library's absent core: the level assignment of the layer sorter (assigns no levels)
package app.sequence;

import app.geom.hull.Point2;
import app.layout.extras.LayoutGraph2;
import app.reflect.Mapping;

public class LevelAssigner {
  public static void assignLevels(LayoutGraph2 a0, Mapping a1, Mapping a2, byte a3, int a4, int a5, Point2[] a6) {
  }
}
