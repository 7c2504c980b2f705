// Stand-in for the graph library's absent core: the multi-page layouter's shared state (edge key flags, copied edge data, element aliases)
package app.layout.graph;

import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public final class MultiPageCore {
  /** Key of the data provider that gives each edge its origin id. */
  public static final Object ORIGIN_KEY = "y.layout.multipage.EDGE_ID_DPKEY";

  private static final Map<ElementInfoManager, Integer> FLAGS = new IdentityHashMap<>();
  private static final Map<Object, Object> ALIASES = new IdentityHashMap<>();
  private static final List<Object[]> COPIES = new ArrayList<>();

  private MultiPageCore() {
  }

  /** The flags recorded for the manager (0 when none were). */
  public static int flagsOf(ElementInfoManager manager) {
    Integer f = FLAGS.get(manager);
    return f == null ? 0 : f;
  }

  /** Records that the edge data of the first edge was copied to the second. */
  public static void copyEdgeData(LayoutEdge from, LayoutEdge to, LayoutContext2 context) {
    COPIES.add(new Object[] {from, to, context});
  }

  public static void linkAlias(LayoutNode original, LayoutNode alias) {
    ALIASES.put(alias, original);
  }

  public static void linkAlias(LayoutEdge original, LayoutEdge alias) {
    ALIASES.put(alias, original);
  }
}
