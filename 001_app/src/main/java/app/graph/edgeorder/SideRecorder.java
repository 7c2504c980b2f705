package app.graph.edgeorder;

import app.reflect.EdgeSettingsMap;
import java.util.Comparator;

/**
 * Orders a node's edges by the side recorded for each.
 */
public class SideRecorder implements Comparator {
  private final PlanarEmbedder owner;
  private final EdgeSettingsMap sides;

  public SideRecorder(PlanarEmbedder owner, EdgeSettingsMap sides) {
    this.owner = owner;
    this.sides = sides;
  }

  public int compare(Object a, Object b) {
    // Edges with the smaller recorded side come first. Integer.compare avoids the overflow of
    // subtraction.
    return Integer.compare(sides.getInt(a), sides.getInt(b));
  }
}
