package app.layout.extras;

import app.graph.ComparatorUtil;
import app.reflect.EdgeCursor;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.NodeCursor;
import app.reflect.NodeValueMap;
import app.reflect.ValueReader;

/**
 * Layout stage that sorts the nodes and edges of the graph by the comparable values registered
 * under {@link #COMPARABLE_NODE_KEY} and {@link #COMPARABLE_EDGE_KEY}, processes them in that
 * order and then runs the core layout. Both data providers are required.
 */
public class ComparableOrderLayout extends AbstractLayout {

  /**
   * Key of the data provider holding the comparable values of the nodes.
   */
  public final static Object COMPARABLE_NODE_KEY
      = "y.layout.NormalizingGraphElementOrderStage.COMPARABLE_NODE_DPKEY";

  /**
   * Key of the data provider holding the comparable values of the edges.
   */
  public final static Object COMPARABLE_EDGE_KEY
      = "y.layout.NormalizingGraphElementOrderStage.COMPARABLE_EDGE_DPKEY";

  public ComparableOrderLayout() {
  }

  public ComparableOrderLayout(Layout cf) {
    super(cf);
  }

  /**
   * This implementation always returns <code>true</code>.
   */
  public boolean canLayout(LayoutGraph2 ego2) {
    return true;
  }

  public void doLayout(LayoutGraph2 ego2) {
    final int debug = LayoutGraph2.debugFlag;

    LayoutNode[] oNodes = ego2.getNodeArray();
    LayoutEdge[] oEdges = ego2.getEdgeArray();

    ValueReader oNodeOrder = ego2.getDataProvider(COMPARABLE_NODE_KEY);
    ValueReader oEdgeOrder = ego2.getDataProvider(COMPARABLE_EDGE_KEY);

    // Both providers are checked before sorting, so a missing one throws before any prepare call.
    if (oNodeOrder == null)
      throw new IllegalStateException("Required DataProvider not registered "
        + "with graph using key COMPARABLE_NODE_DPKEY.");
    if (oEdgeOrder == null)
      throw new IllegalStateException("Required DataProvider not registered "
        + "with graph using key COMPARABLE_EDGE_DPKEY.");

    //sort node and edge arrays
    ComparatorUtil.sort(oNodes, ComparatorUtil.comparatorOf(oNodeOrder));
    ComparatorUtil.sort(oEdges, ComparatorUtil.comparatorOf(oEdgeOrder));

    //perform "edge prepare" in correct order
    for (int i = 0; i < oEdges.length; ++i) {
      ego2.prepareEdge(oEdges[i]);
      if (debug != 0) return;
    }

    //perform "node prepare" in correct order
    for (int i = 0; i < oNodes.length; ++i) {
      ego2.prepareNode(oNodes[i]);
      if (debug != 0) return;
    }

    //perform "node finish" in correct order
    for (int i = 0; i < oNodes.length; ++i) {
      ego2.finishNode(oNodes[i]);
      if (debug != 0) return;
    }

    //perform "edge finish" in correct order
    for (int i = 0; i < oEdges.length; ++i) {
      ego2.finishEdge(oEdges[i]);
      if (debug != 0) return;
    }
    // This second edge pass starts only after finishEdge has run for every edge.
    for (int i = 0; i < oEdges.length; ++i) {
      ego2.finishEdgeLast(oEdges[i]);
      if (debug != 0) return;
    }

    // The core layout runs only after all phases have completed for every element.
    doLayoutCore(ego2);
  }

  /**
   * Stores the index of every node and every edge of the graph as an <code>Integer</code> in the
   * given maps.
   */
  public static void assignComparableKeys(Graph2 graph, NodeValueMap nodeIds,
    NodeValueMap edgeIds) {
    final int debug = LayoutGraph2.debugFlag;

    Integer number;
    NodeCursor nc = graph.getNodeCursor();
    while (nc.isValid()) {
      LayoutNode node = nc.current();
      // Values are the indices at call time, so a later sort follows these indices even if the
      // graph order changes.
      number = new Integer(node.getIndex());
      nodeIds.set(node, number);
      nc.next();
      if (debug != 0) break;
    }

    EdgeCursor ec = graph.getEdgeCursor();
    while (ec.isValid()) {
      LayoutEdge edge = ec.current();
      number = new Integer(edge.getIndex());
      edgeIds.set(edge, number);
      ec.next();
      if (debug != 0) break;
    }
  }
}
