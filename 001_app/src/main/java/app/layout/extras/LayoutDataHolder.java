/*
 * Builds a layout graph that mirrors a ValueMap. Each object from the map's iterator becomes a
 * layout node and each object from its valueIterator becomes a layout edge; bounds, bend paths and
 * label layouts come from a LayoutDataProvider2 and are copied into objects the holder owns. Maps
 * link each holder node, edge and label back to its source, and elementHandles links each source
 * object to its handle. registerFactories exposes every data accessor of the source map as a data
 * provider of this graph. build resynchronizes with the source after it changes, and applyLayout
 * writes bounds, bends and labels back through the provider.
 */
package app.layout.extras;

import app.geom.hull.Constraint;
import app.geom.hull.Point2;
import app.graph.NetworkConfig;
import app.reflect.EdgeCursor;
import app.reflect.EdgeSettingsMap;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.NodeCursor;
import app.reflect.Putter;
import app.reflect.ValueMap;
import app.reflect.ValueReader;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/*
 * Layout graph that mirrors the nodes, edges and labels of a ValueMap
 * and can write the computed layout back to it.
 */
public class LayoutDataHolder extends LayoutGraph2 {

  // LayoutNode -> LayoutBox
  private Mapping nodeBounds;
  // LayoutEdge -> LabelContext
  private EdgeSettingsMap edgeBounds;

  // Node -> NodeLabelLayout[]
  private Mapping nodePorts;

  // Edge -> EdgeLabelLayout[]
  private EdgeSettingsMap edgePorts;

  // NodeLabelLayout -> LayoutNode
  private Map portOwners = new HashMap();

  // EdgeLabelLayout -> LayoutEdge
  private Map portEdges = new HashMap();

  /**
   * LayoutNode -> Object
   */
  private Mapping nodeSources;
  // NodeLabelLayout -> NodeLabelLayout
  private Map portSources;

  // Edge -> Object
  private EdgeSettingsMap edgeSources;
  // EdgeLabelLayout -> EdgeLabelLayout
  private Map edgePortSources;

  // Object -> LayoutNode / LayoutEdge
  private Map elementHandles;

  private ValueMap graph;
  private LayoutDataProvider2 factory;

  /**
   * Runtime classes of the node and edge maps that a plain Graph2 creates. They are recorded once
   * in the static block, which disposes the sample maps and keeps only their classes, and
   * registerElementFactories compares against them.
   */
  private static final Object mappingClass;
  private static final Object readerClass;
  static {
    Graph2 g = new Graph2();

    Mapping map = g.createNodeMap();
    mappingClass = map.getClass();
    g.disposeNodeMap(map);

    EdgeSettingsMap rd = g.createEdgeMap();
    readerClass = rd.getClass();
    g.disposeEdgeMap(rd);
  }

  /**
   * The single graph acts both as the source ValueMap and as the provider of boxes, bend paths and
   * labels.
   */
  public LayoutDataHolder(LayoutGraph2 g) {
    this(g, g);
  }

  public LayoutDataHolder(ValueMap g, LayoutDataProvider2 factory) {
    this(g, factory, true);
  }

  /**
   * Nodes are added before edges because addEdge looks up its end nodes in elementHandles. Passing
   * false for doC skips registering data providers.
   */
  LayoutDataHolder(ValueMap g, LayoutDataProvider2 factory, boolean doC) {
    this.graph = g;
    this.factory = factory;

    this.nodeBounds = createNodeMap();
    this.nodePorts = createNodeMap();
    this.edgeBounds = createEdgeMap();
    this.edgePorts = createEdgeMap();
    this.nodeSources = createNodeMap();
    this.edgeSources = createEdgeMap();
    this.edgePortSources = new HashMap();
    this.portSources = new HashMap();
    this.elementHandles = new HashMap();

    addNodes(g);
    addEdges(g);

    if (doC)
      registerFactories();
  }

  private void registerFactories() {
    registerElementFactories(graph);

    // The id keys are registered after the generic pass over all accessors, using adapters that
    // read through the source's id accessors.
    ValueReader idStrategy =
            graph.accessor(Layout.NODE_ID_KEY);
    addDataProvider(Layout.NODE_ID_KEY, new FilteredNodeMap(this, idStrategy));
    idStrategy =
            graph.accessor(Layout.EDGE_ID_KEY);
    addDataProvider(Layout.EDGE_ID_KEY, new EdgeSourceLookup(this, idStrategy));
  }

  private void registerElementFactories(ValueMap g) {
    Object[] elementProps = g.toArray();
    for (int k = 0; k < elementProps.length; k++) {

      // The class tests use ==, so only accessors of exactly the plain Graph2 node or edge map
      // class get the node or edge adapters. A subclass of those classes falls through to the
      // Putter test, and any other accessor gets a ValueHandler.
      ValueReader da = g.accessor(elementProps[k]);
      // make adaptive containers
      if (da.getClass() == mappingClass) {
        addDataProvider(elementProps[k], new ComponentFactory(this, (Mapping) da));
      } else if (da.getClass() == readerClass) {
        addDataProvider(elementProps[k], new SettingsAdapter(this, (EdgeSettingsMap) da));
      } else if (da instanceof Putter) {
        addDataProvider(elementProps[k], new RowTableModel(this, da));
      } else {
        addDataProvider(elementProps[k], new ValueHandler(this, da));
      }
    }
  }

  private void addEdges(ValueMap g) {
    Iterator it = g.valueIterator();
    while (it.hasNext())
      addEdge(it.next());
  }

  public LayoutEdge addEdge(Object e) {
    // Both end objects must already have nodes in elementHandles; otherwise the lookup gives null
    // for that end.
    LayoutNode source = (LayoutNode) elementHandles.get(graph.sourceOf(e));
    LayoutNode target = (LayoutNode) elementHandles.get(graph.targetOf(e));

    LayoutEdge edge = createEdge(source, target);
    edgeSources.set(edge, e);
    elementHandles.put(e, edge);
    // The bend path starts from the provider's candidate list for e, wrapped in a new PointPath2.
    edgeBounds.set(edge, new PointPath2(factory.getCandidateList(e)));

    EdgeLabelLayout2[] edgeLabels = factory.getPorts(e);
    // Each source label gets a new EdgeStyleHolder. Its constraint is a new Constraint built from
    // the source's, while the oriented box, label model and model parameter are set to what the
    // source returns. The holder label is mapped to this edge in portEdges and to its source label
    // in edgePortSources, which applyLayout uses to write results back.
    EdgeLabelLayout2[] sharedLabels = new EdgeLabelLayout2[edgeLabels.length];
    for (int j = 0; j < sharedLabels.length; j++) {
      sharedLabels[j] = new EdgeStyleHolder();
      ((EdgeStyleHolder) sharedLabels[j]).setConstraint(new Constraint(edgeLabels[j].getConstraint()));
      ((EdgeStyleHolder) sharedLabels[j]).setOrientedBox(edgeLabels[j].getOrientedBox());
      ((EdgeStyleHolder) sharedLabels[j]).setLabelModel(edgeLabels[j].getLabelModel());
      ((EdgeStyleHolder) sharedLabels[j]).setModelParameter(edgeLabels[j].getModelParameter());
      portEdges.put(sharedLabels[j], edge);
      edgePortSources.put(sharedLabels[j], edgeLabels[j]);
    }
    edgePorts.set(edge, sharedLabels);

    return edge;
  }

  protected NetworkConfig createStyle() {
    return new HolderNetworkConfig(this);
  }

  private void addNodes(ValueMap g) {
    Iterator it = g.iterator();
    while (it.hasNext())
      addNode(it.next());

  }

  public LayoutNode addNode(Object e) {
    // Mirrors addEdge for nodes. Node labels become StyledShape objects, and only the constraint,
    // oriented box and label model are carried over.
    LayoutNode v = createNode();
    elementHandles.put(e, v);
    nodeSources.set(v, e);
    nodeBounds.set(v, new NodeBounds(factory.getBox(e)));
    NodeLabelLayout2[] nodeLabels = factory.getLabels(e);
    NodeLabelLayout2[] sharedLabels = new NodeLabelLayout2[nodeLabels.length];
    for (int j = 0; j < sharedLabels.length; j++) {
      sharedLabels[j] = new StyledShape();
      ((StyledShape) sharedLabels[j]).setConstraint(new Constraint(nodeLabels[j].getConstraint()));
      ((StyledShape) sharedLabels[j]).setOrientedBox(nodeLabels[j].getOrientedBox());
      ((StyledShape) sharedLabels[j]).setLabelModel(nodeLabels[j].getLabelModel());
      portOwners.put(sharedLabels[j], v);
      portSources.put(sharedLabels[j], nodeLabels[j]);
    }
    nodePorts.set(v, sharedLabels);

    return v;
  }

  /**
   * Removes nodes and edges whose source objects are gone and
   * adds those that are missing.
   */
  public void build() {
    // Nodes are synced first so that edges added in pruneEdges can find their end nodes, including
    // nodes that were just re-added.
    pruneNodes();
    pruneEdges();
  }

  private void pruneEdges() {
    // The set holds the edge objects now in the graph.
    HashSet elements = new HashSet();

    // view all elements used in this data
    Iterator it = graph.valueIterator();
    while (it.hasNext())
      elements.add(it.next());

      // prune for element survivors
    EdgeCursor vc = edgeCursor();
    // Edges whose source object no longer appears in the map's valueIterator are removed, but
    // their elementHandles entries stay in place.
    while (vc.ok()) {
      LayoutEdge e = vc.edge();
      Object eClass = getEdgeSource(e);
      if (!elements.contains(eClass)) {
        // gone
        removeEdge(e);
      }
      vc.next();
    }

    // build for elements without data
    it = elements.iterator();
    while (it.hasNext()) {
      Object n = it.next();
      LayoutEdge handle = getEdgeOf(n);
      // The edge is added again when its handle is missing, or when the handle is still mapped but
      // no longer belongs to a graph after removal. The objects come from a HashSet, so new edges
      // are added in hash order rather than source order.
      if (handle == null || handle.getGraph() == null)
        addEdge(n);
    }
  }

  private void pruneNodes() {
    HashSet elements = new HashSet();

    // view all node objects used in this data
    Iterator nv = graph.iterator();
    while (nv.hasNext())
      elements.add(nv.next());

      // remove handles with data not in structure
    NodeCursor vc = nodeCursor();
    while (vc.ok()) {
      LayoutNode e = vc.node();
      Object n = getNodeSource(e);
      // Nodes follow the same rule as pruneEdges: unknown source objects cause removal, and
      // missing or stale handles cause addNode.
      if (!elements.contains(n)) {
        // gone
        removeNode(e);
      }
      vc.next();
    }

    // build for needed data handles
    nv = elements.iterator();
    while (nv.hasNext()) {
      Object n = nv.next();
      LayoutNode handle = getNodeOf(n);
      if (handle == null || handle.getGraph() == null)
        addNode(n);
    }
  }

  public LayoutBox getNodeBounds(LayoutNode e) {
    LayoutBox box = (LayoutBox) nodeBounds.get(e);
    // Uses the same lazy default as CachedGraph, but always a plain NodeBounds. Nodes added
    // through addNode already have bounds.
    if (box == null) {
      box = new NodeBounds(); // new sparse rep
      nodeBounds.set(e, box);
    }
    return box;
  }

  public LabelContext getEdgeBends(LayoutEdge x) {
    LabelContext z = (LabelContext) edgeBounds.get(x);
    if (z == null) {
      z = new PointPath2(); // new sparse rep
      edgeBounds.set(x, z);
    }
    return z;
  }

  public NodeLabelLayout2[] getNodePorts(LayoutNode n) {
    NodeLabelLayout2[] badges = (NodeLabelLayout2[]) nodePorts.get(n);
    // When none exists, a zero-length array is stored and returned, so callers never get null.
    if (badges == null) {
      badges = new NodeLabelLayout2[0];
      nodePorts.set(n, badges);
    }
    return badges;
  }

  public EdgeLabelLayout2[] getEdgePorts(LayoutEdge x) {
    EdgeLabelLayout2[] labels = (EdgeLabelLayout2[]) edgePorts.get(x);
    if (labels == null) {
      labels = new EdgeLabelLayout2[0];
      edgePorts.set(x, labels);
    }
    return labels;
  }

  public LayoutNode getNodeOfPort(NodeLabelLayout2 p) {
    return (LayoutNode) portOwners.get(p);
  }

  public LayoutEdge getEdgeOfPort(EdgeLabelLayout2 p) {
    return (LayoutEdge) portEdges.get(p);
  }

  /**
   * Each call returns a new HolderDataProvider bound to this holder.
   */
  public LayoutDataProvider2 createDataProvider() {
    return new HolderDataProvider(this);
  }

  /**
   * Smoozes the modified layout data back to your
   * original graph.
   */
  public void applyLayout() {

    // Every holder node that has a recorded source object writes its bounds into the box the
    // provider returns for that source, setting the size before the location.
    NodeCursor holderNodes = nodeCursor();
    while (holderNodes.ok()) {
      LayoutNode holderNode = holderNodes.node();

      Object sourceNode = nodeSources.get(holderNode);
      // The for loop runs at most once; it serves as a block that break can leave.
      for (; sourceNode != null; ) {
        LayoutBox box = getNodeBounds(holderNode);
        if (box != null) {
          LayoutBox sourceBox = factory.getBox(sourceNode);
          sourceBox.setSize(box.getWidth(), box.getHeight());
          sourceBox.setLocation(box.getX(), box.getY());
        }

        NodeLabelLayout2[] ports = getNodePorts(holderNode);
        if (ports == null)
          break;
        for (int k = 0; k < ports.length; k++) {
          // Only holder labels created by addNode have a source label; any other label is skipped.
          NodeLabelLayout2 sourceLabel =
                  (NodeLabelLayout2) portSources.get(ports[k]);
          if (sourceLabel != null) {
            sourceLabel.setOrientedBox(ports[k].getOrientedBox());
            // The result is copied into the source label's existing constraint via setFrom instead
            // of replacing that constraint.
            sourceLabel.getConstraint().setFrom(ports[k].getConstraint());
          }
        }
        break;
      }

      holderNodes.next();
    }

    EdgeCursor holderEdges = edgeCursor();
    while (holderEdges.ok()) {
      LayoutEdge holderEdge = holderEdges.edge();

      Object sourceEdge = edgeSources.get(holderEdge);
      for (; sourceEdge != null; ) {
        LabelContext bends = getEdgeBends(holderEdge);
        if (bends != null) {
          LabelContext sourceBends = factory.getCandidateList(sourceEdge);
          // End points are always copied. Bends are rebuilt when the counts differ and updated in
          // place otherwise. Example: 3 holder bends against 2 source bends clears the source and
          // adds 3 points, while 2 against 2 calls setPoint for indexes 0 and 1.
          sourceBends.setSourcePoint(bends.getSourcePoint());
          sourceBends.setTargetPoint(bends.getTargetPoint());

          if (sourceBends.pointCount() != bends.pointCount()) {
            sourceBends.clearPoints();
            for (int k = 0; k < bends.pointCount(); k++) {
              Point2 p = bends.getPoint(k);
              sourceBends.addPoint(p.getX(), p.getY());
            }
          } else {
            for (int k = 0; k < bends.pointCount(); k++) {
              Point2 p = bends.getPoint(k);
              sourceBends.setPoint(k, p.getX(), p.getY());
            }
          }
        }

        EdgeLabelLayout2[] ports = getEdgePorts(holderEdge);
        if (ports == null)
          break;
        for (int k = 0; k < ports.length; k++) {
          EdgeLabelLayout2 sourceLabel =
                  (EdgeLabelLayout2) edgePortSources.get(ports[k]);
          if (sourceLabel != null) {
            sourceLabel.setOrientedBox(ports[k].getOrientedBox());
            sourceLabel.getConstraint().setFrom(ports[k].getConstraint());
          }
        }

        break;
      }

      holderEdges.next();
    }
  }

  public Object getNodeSource(LayoutNode x) {
    return nodeSources.get(x);
  }

  public Object getEdgeSource(LayoutEdge x) {
    return edgeSources.get(x);
  }

  /**
   * Nodes and edges share elementHandles, so getNodeOf and getEdgeOf differ only in the cast
   * applied to the result.
   */
  public LayoutNode getNodeOf(Object o) {
    return (LayoutNode) elementHandles.get(o);
  }

  public LayoutEdge getEdgeOf(Object o) {
    return (LayoutEdge) elementHandles.get(o);
  }

  public ValueMap getGraph() {
    return graph;
  }

  public LayoutDataProvider2 getFactory() {
    return factory;
  }

  protected LayoutCore createLayout() {
    return new Layout2Style(this, null);
  }

  /**
   * These static accessors return the live internal maps and provider, so classes in this package
   * read and change holder state directly.
   */
  static Mapping getNodeSourceMap(LayoutDataHolder x) {
    return x.nodeSources;
  }

  static EdgeSettingsMap getEdgeSourceMap(LayoutDataHolder x) {
    return x.edgeSources;
  }

  static Map getPortSourceMap(LayoutDataHolder x) {
    return x.portSources;
  }

  static Map getEdgePortSourceMap(LayoutDataHolder x) {
    return x.edgePortSources;
  }

  static Map getElementMap(LayoutDataHolder x) {
    return x.elementHandles;
  }

  static LayoutDataProvider2 getFactoryOf(LayoutDataHolder x) {
    return x.factory;
  }

  static Map getPortOwnerMap(LayoutDataHolder x) {
    return x.portOwners;
  }

  static Map getPortEdgeMap(LayoutDataHolder x) {
    return x.portEdges;
  }

  static Mapping getNodePortMap(LayoutDataHolder x) {
    return x.nodePorts;
  }

  static EdgeSettingsMap getEdgePortMap(LayoutDataHolder x) {
    return x.edgePorts;
  }

  public LayoutDataProvider2 createFactory() {
    return createDataProvider();
  }

  /** The node of this holder made for the given original node. */
  public LayoutNode copyOf(Object original) {
    // Returns null for an object that was never added.
    return getNodeOf(original);
  }
}
