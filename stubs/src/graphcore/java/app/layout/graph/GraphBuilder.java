// Stand-in for the graph library's absent core: the partial graph copy builder (ranks, info store, copy links; copies nothing itself)
package app.layout.graph;

import app.layout.extras.LayoutGraph2;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GraphBuilder {
  /** The data the copies get: per node, label and port. */
  public static final class InfoStore {
    private final Map<Object, Object> nodeData = new HashMap<>();
    private final Map<Object, Object> labelData = new HashMap<>();
    private final Map<Object, Object> portData = new HashMap<>();

    public void setNodeData(Object node, Object data) { nodeData.put(node, data); }
    public void setLabelData(Object label, Object data) { labelData.put(label, data); }
    public void setPortData(Object port, Object data) { portData.put(port, data); }
    public Object getNodeData(Object node) { return nodeData.get(node); }
    public Object getLabelData(Object label) { return labelData.get(label); }
    public Object getPortData(Object port) { return portData.get(port); }
  }

  public static boolean checksEnabled;
  private static final Map<Object, Object> COPIES = new HashMap<>();
  private static final Set<Object> EXCLUDED_KEYS = new HashSet<>();

  private final InfoStore infoStore = new InfoStore();
  private final Map<LayoutGraph2, double[]> ranks = new HashMap<>();
  private final Object rootKey;

  public GraphBuilder(Object rootKey) { this.rootKey = rootKey; }

  public void setRanks(LayoutGraph2 graph, double xRank, double yRank) { ranks.put(graph, new double[] {xRank, yRank}); }

  /** The x rank set for the graph, or 0. */
  public static double xRank(GraphBuilder b, LayoutGraph2 g) { double[] r = b.ranks.get(g); return r == null ? 0 : r[0]; }

  /** The y rank set for the graph, or 0. */
  public static double yRank(GraphBuilder b, LayoutGraph2 g) { double[] r = b.ranks.get(g); return r == null ? 0 : r[1]; }

  public static InfoStore infoStoreOf(GraphBuilder b) { return b.infoStore; }

  /** Records that the second item is a copy of the first. */
  public static void linkCopies(Object original, Object copy) { COPIES.put(copy, original); }

  /** The data keys not copied. */
  public static Set<Object> excludedKeys() { return EXCLUDED_KEYS; }

  public static Object rootKey(GraphBuilder b) { return b.rootKey; }
}
