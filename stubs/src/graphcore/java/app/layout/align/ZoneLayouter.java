// Stand-in for the graph library's absent core: the zone layouter (node distances and zones, as set)
package app.layout.align;

import app.reflect.LayoutNode;
import app.reflect.NodeValueMap;
import java.util.HashMap;
import java.util.Map;

public class ZoneLayouter {
  /** A zone index. */
  public static final class Zone {
    private final int value;

    public Zone(int value) { this.value = value; }

    public int getValue() { return value; }
  }

  private final NodeValueMap distances;
  private final Map<LayoutNode, Zone> zones = new HashMap<>();

  public ZoneLayouter(NodeValueMap distances) { this.distances = distances; }

  public static NodeValueMap distances(ZoneLayouter z) { return z.distances; }

  /** The zone set for the node, or zone 0. */
  public Zone zoneOf(LayoutNode node) { return zones.getOrDefault(node, new Zone(0)); }
}
