package app.layout.extras;

import app.geom.hull.Point2;
import app.reflect.EdgeCursor;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.LayoutNodeList;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;
import app.reflect.ValueReader;
import app.reflect.XNodeList;

import java.util.HashMap;

/**
 * A layouter that converts each bend of an edge into a small node, runs its core layout algorithm
 * and afterwards turns these nodes back into bends of the original edge.
 */
public class BendConverter implements Layouter {
  public static final Object SCOPE_KEY = "y.layout.BendConverter#SCOPE_DPKEY";

  private Layout coreLayouter;

  private ValueReader bendPathHolder;
  private ValueReader portHolder;
  private ValueReader labelHolder;
  private ValueReader portOwnerHolder;
  private ValueReader scopeDataHolder;
  private HashMap bendOwnerMap;
  private HashMap pathEdgeMap;
  private XNodeList edgeChains;
  private boolean convertEdges;
  private boolean convertPorts;
  private boolean convertLabels;
  private double size;
  Object scopeValue;

  /**
   * Creates a new bend converter.
   * The size of inserted bend nodes is set to 1 by default.
   */
  public BendConverter() {
    this(1.0d);
  }

  /**
   * Creates a new bend converter.
   * The size of inserted bend nodes is set to 1 by default.
   *
   * @param coreLayouter layout algorithm to apply
   */
  public BendConverter(Layout coreLayouter) {
    this(1.0d);
    this.coreLayouter = coreLayouter;
  }

  /**
   * Creates a new bend converter.
   *
   * The size is used as width and height of inserted bend nodes.
   *
   * @throws IllegalArgumentException if <code>size</code> is negative
   */
  public BendConverter(double size) {
    if (size < 0) {
      throw new IllegalArgumentException("Size must be non-negative");
    }
    this.size = size;
    convertEdges = true;
    convertPorts = true;
    convertLabels = true;
    scopeValue = Layout.SELECTED_EDGES_KEY;
  }

  /**
   * Only the core layout can refuse a graph; with no core layout any graph is accepted.
   */
  public boolean canLayout(final LayoutGraph2 graph) {
    if (coreLayouter != null) {
      if (!coreLayouter.canLayout(graph)) {
        return false;
      }
    }
    return true;
  }

  public void doLayout(final LayoutGraph2 graph) {
    // Bend nodes exist only while the core layout runs, so collectBends, the core call and
    // applyBends must run in this order. Without a core layout nothing is converted and the graph
    // stays untouched.
    if (coreLayouter != null) {
      collectBends(graph);
      coreLayouter.doLayout(graph);
      applyBends(graph);
    }
  }

  /**
   * Replaces the bends of the edges in scope by chains of nodes and wraps the registered data.
   */
  protected void collectBends(LayoutGraph2 graph) {
    pathEdgeMap = new HashMap();
    bendOwnerMap = new HashMap();
    edgeChains = new XNodeList();

    final ValueReader scopeData = graph.getDataValue(SCOPE_KEY);

    EdgeCursor edgeCursor = graph.edgeCursor();
    while (edgeCursor.valid()) {
      final LayoutEdge edge = edgeCursor.current();
      // Without scope data every edge is in scope; with it, only edges whose scope value is true
      // are converted.
      if (scopeData == null || scopeData.getBool(edge)) {
        final LabelContext pointDP = graph.getCandidateList(edge);
        // Edges without bends keep their identity and are left out of the chains and maps.
        if (pointDP.size() > 0) {
          // create node chain
          final TNodeList chain = new TNodeList();
          pathEdgeMap.put(edge, chain);
          edgeChains.add(edge);

          LayoutNode node, lastNode;

          lastNode = edge.getSource();
          for (int i = 0; i < pointDP.size(); i++) {
            Point2 p = pointDP.get(i);
            node = graph.createNode();
            LayoutBox box = graph.getBox(node);
            chain.add(node);
            // adjust bounding box
            box.setSize(size, size);
            // The point given by the bend is the center of the node; with size 1 a bend at (10,
            // 20) yields a box at (9.5, 19.5).
            box.setLocation(p.x - size * 0.5d, p.y - size * 0.5d);
            // create edge to chain node
            LayoutEdge newEdge = graph.createEdge(lastNode, node);
            // Each new edge maps back to the edge it replaces, so the helpers reached through
            // getBendOwnerMap can resolve it.
            bendOwnerMap.put(newEdge, edge);
            lastNode = node;
          }
          // create edge to original target
          final LayoutEdge newEdge = graph.createEdge(lastNode, edge.getTarget());
          bendOwnerMap.put(newEdge, edge);
          // adjust source and target constraints
          graph.getCandidateList(newEdge).setTargetPoint(pointDP.getTargetPoint());
          graph.getCandidateList(chain.firstElement().getYHead()).setSourcePoint(pointDP.getSourcePoint());
          // notify subclass
          onPathCollected(graph, edge, chain);
          // finally remove the original edge
          graph.removeEdge(edge);
        }
      }
      edgeCursor.advance();
    }

    // The original data is kept in holders before the replacement is registered, so the
    // replacement can delegate to it and applyBends can put it back.
    bendPathHolder = graph.getDataValue(PortKeys.SOURCE_PORT_CONSTRAINT_KEY);
    if (bendPathHolder != null && isConvertPorts()) {
      graph.setDataValue(PortKeys.SOURCE_PORT_CONSTRAINT_KEY, new PortListener(this));
    }
    portHolder = graph.getDataValue(PortKeys.TARGET_PORT_CONSTRAINT_KEY);
    if (portHolder != null && isConvertPorts()) {
      graph.setDataValue(PortKeys.TARGET_PORT_CONSTRAINT_KEY, new LabelListener(this));
    }
    portOwnerHolder = graph.getDataValue(PortKeys.SOURCE_GROUP_ID_KEY);
    if (portOwnerHolder != null && isConvertLabels()) {
      graph.setDataValue(PortKeys.SOURCE_GROUP_ID_KEY, new GroupListener(this));
    }
    labelHolder = graph.getDataValue(PortKeys.TARGET_GROUP_ID_KEY);
    if (labelHolder != null && isConvertLabels()) {
      graph.setDataValue(PortKeys.TARGET_GROUP_ID_KEY, new LabelGroupListener(this));
    }
    // The scope key is read on each call, so changing it between collectBends and applyBends would
    // leave the wrong data registered.
    scopeDataHolder = graph.getDataValue(getScopeValue());
    if (scopeDataHolder != null && isConvertEdges()) {
      graph.setDataValue(getScopeValue(), new ScopeListener(this));
    }
  }


  /**
   * Gathers all bend path information, removes all pseudo bend nodes and their incident edges,
   * sets the paths of the original edges and restores the registered data.
   */
  protected void applyBends(LayoutGraph2 graph) {
    Object scopeValue;

    EdgeCursor hec = edgeChains.toView();
    while (hec.valid()) {
      LayoutEdge edge = hec.current();
      // the original edge was removed in collectBends
      graph.reInsertEdge(edge);

      // Bends from before the core layout are dropped; the new path is built entirely from the
      // chain.
      graph.removeBends(edge);

      LabelContext pointDP = graph.getCandidateList(edge);
      TNodeList nodes = (TNodeList)pathEdgeMap.get(edge);
      LayoutNodeList points = new LayoutNodeList();

      LayoutNode firstNode = nodes.firstElement();
      LayoutNode lastNode = nodes.lastElement();

      // The edge that ends at the first chain node; its points come before the first bend.
      LayoutEdge lastEdge = firstNode.getYHead();

      // set up new path
      Point2 sourceConstraint = graph.getCandidateList(firstNode.getYHead()).getSourcePoint();
      Point2 targetConstraint = graph.getCandidateList(lastNode.getXHead()).getTargetPoint();

      // create bends from chain nodes
      points.appendPoints(graph.getEdgePoints(lastEdge));
      NodeCursor nc = nodes.toView();
      while (nc.valid()) {
        LayoutNode node = nc.current();
        // create segment
        LayoutBox box = graph.getBox(node);
        // The center of each bend node becomes a bend, matching the centering applied in
        // collectBends.
        Point2 bend = new Point2(
                box.getX() + .5d * box.getWidth(),
                box.getY() + .5d * box.getHeight());
        points.add(bend);

        LayoutEdge newEdge = node.getXHead();

        points.appendPoints(graph.getEdgePoints(newEdge));
        // Removing the node also removes its incident chain edges, so all of their points must be
        // read before this call.
        graph.removeNode(node);
        nc.advance();
      }

      // set original path again
      pointDP.setTargetPoint(targetConstraint);
      pointDP.setSourcePoint(sourceConstraint);
      graph.setEdgeBends(edge, points);

      hec.advance();
    }

    scopeValue = this.getScopeValue();
    // remove handlers, edge attributes and dps
    graph.removeDataValue(scopeValue);
    if (scopeDataHolder != null) {
      graph.setDataValue(scopeValue, scopeDataHolder);
    }
    scopeDataHolder = null;

    graph.removeDataValue(PortKeys.SOURCE_PORT_CONSTRAINT_KEY);
    if (bendPathHolder != null) {
      graph.setDataValue(PortKeys.SOURCE_PORT_CONSTRAINT_KEY, bendPathHolder);
    }
    bendPathHolder = null;

    graph.removeDataValue(PortKeys.TARGET_PORT_CONSTRAINT_KEY);
    if (portHolder != null) {
      graph.setDataValue(PortKeys.TARGET_PORT_CONSTRAINT_KEY, portHolder);
    }
    portHolder = null;

    graph.removeDataValue(PortKeys.SOURCE_GROUP_ID_KEY);
    if (portOwnerHolder != null) {
      graph.setDataValue(PortKeys.SOURCE_GROUP_ID_KEY, portOwnerHolder);
    }
    portOwnerHolder = null;

    graph.removeDataValue(PortKeys.TARGET_GROUP_ID_KEY);
    if (labelHolder != null) {
      graph.setDataValue(PortKeys.TARGET_GROUP_ID_KEY, labelHolder);
    }
    labelHolder = null;

    // Clearing the maps makes the static accessors return null outside of a layout run.
    bendOwnerMap = null;
    pathEdgeMap = null;
    edgeChains = null;
  }

  private boolean skipsStartNode(LayoutEdge edge, HashMap edgeMap) {
    // False only when the source has degree 1 and the edge stored for that node is a key of the
    // map.
    return !(edge.getSource().degree() == 1 && edgeMap.get(edge.getSource().getYHead()) != null);
  }

  private boolean skipsEndNode(LayoutEdge edge, HashMap edgeMap) {
    return !(edge.getTarget().degree() == 1 && edgeMap.get(edge.getTarget().getXHead()) != null);
  }

  /**
   * Returns the layout algorithm that is called by this layout algorithm
   * while the bends are converted into nodes.
   */
  public Layout getCoreLayouter() {
    return coreLayouter;
  }

  /**
   * Sets the layout algorithm that is called by this layout algorithm
   * while the bends are converted into nodes.
   *
   * @param coreLayouter layout algorithm to apply
   */
  public void setCoreLayouter(Layout coreLayouter) {
    this.coreLayouter = coreLayouter;
  }

  /**
   * Returns whether the data registered for the source and target group id keys
   * is replaced while the core layout algorithm runs.
   *
   * @return true if the group id data is replaced
   */
  public boolean isConvertLabels() {
    return convertLabels;
  }

  /**
   * Sets whether the data registered for the source and target group id keys
   * is replaced while the core layout algorithm runs.
   *
   * @param convertLabels true if the group id data should be replaced
   */
  public void setConvertLabels(boolean convertLabels) {
    this.convertLabels = convertLabels;
  }

  /**
   * Returns whether the data registered for the source and target port constraint keys
   * is replaced while the core layout algorithm runs.
   *
   * @return true if the port constraint data is replaced
   */
  public boolean isConvertPorts() {
    return convertPorts;
  }

  /**
   * Sets whether the data registered for the source and target port constraint keys
   * is replaced while the core layout algorithm runs.
   *
   * @param convertPorts true if the port constraint data should be replaced
   */
  public void setConvertPorts(boolean convertPorts) {
    this.convertPorts = convertPorts;
  }

  /**
   * Returns whether the data registered for the scope key
   * is replaced while the core layout algorithm runs.
   *
   * @return <code>true</code> if the scope data is replaced
   */
  public boolean isConvertEdges() {
    return convertEdges;
  }

  /**
   * Sets whether the data registered for the scope key
   * is replaced while the core layout algorithm runs.
   *
   * @param b <code>true</code> if the scope data should be replaced
   */
  public void setConvertEdges(boolean b) {
    this.convertEdges = b;
  }

  /**
   * Callback for subclasses that is called when a path of an edge has been collected.
   * By default, this method does nothing.
   */
  protected void onPathCollected(LayoutGraph2 graph, LayoutEdge edge, TNodeList nodeChain) {
  }

  /**
   * Returns the key whose registered data is replaced while the core layout algorithm runs.
   */
  public Object getScopeValue() {
    return scopeValue;
  }

  /**
   * Sets the key whose registered data is replaced while the core layout algorithm runs.
   * @param scopeValue a non-<code>null</code> key to use.
   * @throws IllegalArgumentException <code>scopeValue == null</code>.
   */
  public void setScopeValue(Object scopeValue) {
    if (scopeValue == null) {
      throw new IllegalArgumentException("null");
    }
    this.scopeValue = scopeValue;
  }

  /**
   * These static accessors let helper classes of this package read the per-run state of a
   * converter.
   */
  static HashMap getBendOwnerMap(BendConverter o) {
    return o.bendOwnerMap;
  }

  static ValueReader getEdgeHolder(BendConverter bendConverter) {
    return bendConverter.bendPathHolder;
  }

  static boolean skipsStartNodeOf(BendConverter bendConverter, LayoutEdge edge, HashMap map) {
    return bendConverter.skipsStartNode(edge, map);
  }

  static ValueReader getPortHolder(BendConverter bendConverter) {
    return bendConverter.portHolder;
  }

  static boolean skipsEndNodeOf(BendConverter bendConverter, LayoutEdge edge, HashMap map) {
    return bendConverter.skipsEndNode(edge, map);
  }

  static ValueReader getPortOwnerHolder(BendConverter bendConverter) {
    return bendConverter.portOwnerHolder;
  }

  static ValueReader getLabelHolder(BendConverter bendConverter) {
    return bendConverter.labelHolder;
  }

  static ValueReader getScopeDataHolder(BendConverter bendConverter) {
    return bendConverter.scopeDataHolder;
  }
}
