package layout.organic.force;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Node bounds by node index, one registry per context: horizontal (x, width, min x) and vertical
 * (y, height, min y) values as the node change events report them.
 */
public class BoundsRegistry {
  /**
   * Weak keys: a registry is dropped once nothing else holds its context.
   */
  private static final Map<Object, BoundsRegistry> REGISTRIES = new WeakHashMap<>();

  private final Map<Integer, double[]> horizontal = new HashMap<>();
  private final Map<Integer, double[]> vertical = new HashMap<>();

  /**
   * Synchronized because all contexts share this map; a registry's own maps are not synchronized.
   */
  public static synchronized BoundsRegistry forContext(Object context) {
    return REGISTRIES.computeIfAbsent(context, c -> new BoundsRegistry());
  }

  public void setHorizontal(int index, double x, double width, double minX) {
    // Array order is x, width, min x. A later call for the same index replaces the earlier values.
    horizontal.put(index, new double[] {x, width, minX});
  }

  public void setVertical(int index, double y, double height, double minY) {
    vertical.put(index, new double[] {y, height, minY});
  }

  public double[] getHorizontal(int index) {
    // Null for an index never set.
    return horizontal.get(index);
  }

  public double[] getVertical(int index) {
    return vertical.get(index);
  }
}
