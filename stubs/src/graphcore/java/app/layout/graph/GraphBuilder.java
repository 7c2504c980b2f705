// Stand-in for the graph library's absent core: the partial graph copy builder (ranks, info store, copy links; copies nothing itself)
package app.layout.graph;

import app.layout.extras.EdgeLabelLayout2;
import app.layout.extras.LayoutGraph2;
import app.layout.extras.NodeLabelLayout2;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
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

    private final Map<Object, Object> edgeData = new HashMap<>();
    private final Map<LayoutNode, NodeInfoDelegate> nodeInfos = new HashMap<>();
    private final Map<LayoutEdge, EdgeInfoDelegate> edgeInfos = new HashMap<>();
    private final Map<NodeLabelLayout2, NodeLabelInfoDelegate> portInfos = new HashMap<>();
    private final Map<EdgeLabelLayout2, EdgeLabelInfoDelegate> labelInfos = new HashMap<>();
    private final Map<LayoutNode, Object> nodeValues = new HashMap<>();
    private final Map<Object, Object> replacements = new HashMap<>();
    private final Map<Object, LayoutNode> keyNodes = new HashMap<>();
    private final Graph2 keyGraph = new Graph2();

    public void setEdgeData(Object edge, Object data) { edgeData.put(edge, data); }
    public NodeInfoDelegate nodeInfo(LayoutNode n) { return nodeInfos.get(n); }
    public EdgeInfoDelegate edgeInfo(LayoutEdge e) { return edgeInfos.get(e); }
    public NodeLabelInfoDelegate portInfo(NodeLabelLayout2 p) { return portInfos.get(p); }
    public EdgeLabelInfoDelegate labelInfo(EdgeLabelLayout2 l) { return labelInfos.get(l); }
    public void setNodeValue(LayoutNode n, Object value) { nodeValues.put(n, value); }
    public Object nodeValue(LayoutNode n) { return nodeValues.get(n); }
    private final Map<LayoutEdge, Object> edgeValues = new HashMap<>();
    public void setEdgeValue(LayoutEdge e, Object value) { edgeValues.put(e, value); }
    public Object replacementOf(Object key) { return replacements.get(key); }
    /** The node that stands for the key, or null. */
    public LayoutNode lookupNode(Object key) { return keyNodes.get(key); }
    /** A new node that stands for the key from now on. */
    public LayoutNode newNode(Object key) {
      LayoutNode n = keyGraph.createNode();
      keyNodes.put(key, n);
      return n;
    }
  }

  public static boolean checksEnabled;
  private static final Map<Object, Object> COPIES = new HashMap<>();
  private static final Set<Object> EXCLUDED_KEYS = new HashSet<>();

  private final InfoStore infoStore = new InfoStore();
  private final Map<LayoutGraph2, double[]> ranks = new HashMap<>();
  private final Object rootKey;

  public GraphBuilder(Object rootKey) { this.rootKey = rootKey; }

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
