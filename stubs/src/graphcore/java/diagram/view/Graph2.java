// Stand-in for the graph library's absent core: the view graph (nodes and edges with their realizers)
package diagram.view;

import app.reflect.ValueReader;
import app.reflect.EdgeSettingsMap;
import app.geom.hull.Point2;
import app.graph.NetworkConfig;
import app.graph.grouping.EditModel;
import app.layout.extras.EdgeLabelLayout2;
import app.layout.extras.LabelContext;
import app.layout.extras.LayoutBox;
import app.layout.extras.LayoutCore;
import app.layout.extras.LayoutGraph2;
import app.layout.extras.NodeLabelLayout2;
import app.reflect.EdgeCursor;
import app.reflect.GraphListener;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.Navigable;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;
import app.reflect.XNodeList;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A graph whose nodes and edges carry realizers (kept in plain maps) and which knows the views that show it.
 * Selection is the realizers' selected flag; an update bracket counts nesting and refreshes the views at the end.
 */
public class Graph2 extends LayoutGraph2 {
    private final Map nodeRealizers = new HashMap();
    private final Map edgeRealizers = new HashMap();
    private Diagram defaultNodeRealizer = new Diagram();
    private BaseShape defaultEdgeRealizer = new BaseShape();
    private final List views = new ArrayList();
    private EditorHost currentView;
    private final List graphListeners = new ArrayList();
    private final List graph2DListeners = new ArrayList();
    private final List selectionListeners = new ArrayList();
    private final List editListeners = new ArrayList();
    private EditModel editModel;
    private URL url;
    private int updateDepth;

    public Graph2() {
    }

    /** A copy of the source graph with copies of its realizers. */
    public Graph2(final Graph2 source) {
        this.defaultNodeRealizer = source.defaultNodeRealizer.createCopy();
        this.defaultEdgeRealizer = source.defaultEdgeRealizer.createCopy();
        final Map copies = new HashMap();
        for (NodeCursor nc = source.nodes(); nc.ok(); nc.next()) {
            final LayoutNode v = nc.current();
            copies.put(v, createNode(source.getRealizer(v).createCopy()));
        }
        for (EdgeCursor ec = source.edges(); ec.ok(); ec.next()) {
            final LayoutEdge e = ec.edge();
            createEdge((LayoutNode) copies.get(e.source()), (LayoutNode) copies.get(e.target()),
                    source.getRealizer(e).createCopy());
        }
    }

    // --- LayoutGraph2: the realizers are the layouts

    protected NetworkConfig createStyle() {
        return new NetworkConfig() {
            public app.reflect.Graph2 create() {
                return new Graph2();
            }

            public LayoutNode copyNode(final app.reflect.Graph2 target, final LayoutNode node) {
                final Graph2 g = (Graph2) target;
                final Graph2 from = (Graph2) node.getGraph();
                return g.createNode(from.getRealizer(node).createCopy());
            }

            public LayoutEdge copyEdge(final app.reflect.Graph2 target, final LayoutNode s, final LayoutNode t,
                                       final LayoutEdge edge) {
                final Graph2 from = (Graph2) edge.getGraph();
                return ((Graph2) target).createEdge(s, t, from.getRealizer(edge).createCopy());
            }

            public void copy(final app.reflect.Graph2 source, final app.reflect.Graph2 target) {
                copy(source, target, new HashMap(), new HashMap());
            }

            public void copy(final app.reflect.Graph2 source, final app.reflect.Graph2 target, final Map nodeMap,
                             final Map edgeMap) {
                for (NodeCursor nc = source.nodes(); nc.ok(); nc.next()) {
                    nodeMap.put(nc.current(), copyNode(target, nc.current()));
                }
                for (EdgeCursor ec = source.edges(); ec.ok(); ec.next()) {
                    final LayoutEdge e = ec.edge();
                    edgeMap.put(e, copyEdge(target, (LayoutNode) nodeMap.get(e.source()),
                            (LayoutNode) nodeMap.get(e.target()), e));
                }
            }
        };
    }

    protected LayoutCore createLayout() {
        return new LayoutCore() {
        };
    }

    public LayoutBox getNodeBounds(final LayoutNode node) {
        return getRealizer(node);
    }

    public LabelContext getEdgeBends(final LayoutEdge edge) {
        final BaseShape r = getRealizer(edge);
        return new LabelContext() {
            public int getCount() {
                return r.getCount();
            }

            public Point2 getPoint(final int i) {
                return r.getPoint(i);
            }

            public void setPointAt(final int i, final double x, final double y) {
                r.setPointAt(i, x, y);
            }

            public void moveBy(final double dx, final double dy) {
                r.moveBy(dx, dy);
            }

            public void reset() {
                r.reset();
            }

            public Point2 getBounds() {
                return r.getBounds();
            }

            public Point2 getOrigin() {
                return r.getOrigin();
            }

            public void setAnchor(final Point2 p) {
                r.setAnchor(p);
            }

            public void setTarget(final Point2 p) {
                r.setTarget(p);
            }
        };
    }

    public NodeLabelLayout2[] getNodePorts(final LayoutNode node) {
        final Diagram r = getRealizer(node);
        final NodeLabelLayout2[] labels = new NodeLabelLayout2[r.labelCount()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = r.getLabel(i);
        }
        return labels;
    }

    /** Edge labels take no part in the layout here. */
    public EdgeLabelLayout2[] getEdgePorts(final LayoutEdge edge) {
        return new EdgeLabelLayout2[0];
    }

    public LayoutNode getNodeOfPort(final NodeLabelLayout2 label) {
        return ((EditableLabel) label).getParentNode();
    }

    public LayoutEdge getEdgeOfPort(final EdgeLabelLayout2 label) {
        return null;
    }

    // --- creation with realizers

    public LayoutNode createNode() {
        return createNode(this.defaultNodeRealizer.createCopy());
    }

    public LayoutNode createNode(final Diagram realizer) {
        final LayoutNode v = super.createNode();
        setRealizer(v, realizer);
        return v;
    }

    /**
     * The realizer of the node once it is in this graph: a node of another graph is added as a new node with a copy
     * of its realizer.
     */
    public Diagram addNode(final LayoutNode template) {
        final app.reflect.Graph2 g = template.getGraph();
        if (g == this) {
            return getRealizer(template);
        }
        if (g == null) {
            reInsertNode(template);
            return getRealizer(template);
        }
        return getRealizer(g instanceof Graph2 ? createNode(((Graph2) g).getRealizer(template).createCopy()) : createNode());
    }

    public LayoutEdge createEdge(final LayoutNode v, final LayoutEdge vAnchor, final LayoutNode w,
                                 final LayoutEdge wAnchor, final int vDir, final int wDir) {
        final LayoutEdge e = super.createEdge(v, vAnchor, w, wAnchor, vDir, wDir);
        if (!this.edgeRealizers.containsKey(e)) {
            setRealizer(e, this.defaultEdgeRealizer.createCopy());
        }
        return e;
    }

    public LayoutEdge createEdge(final LayoutNode v, final LayoutNode w, final BaseShape realizer) {
        final LayoutEdge e = super.createEdge(v, null, w, null, 0, 0);
        setRealizer(e, realizer);
        return e;
    }

    public LayoutEdge connect(final LayoutNode v, final LayoutNode w) {
        return createEdge(v, w);
    }

    public LayoutEdge getEdge(final LayoutNode v, final LayoutNode w) {
        for (EdgeCursor ec = edges(); ec.ok(); ec.next()) {
            final LayoutEdge e = ec.edge();
            if (e.source() == v && e.target() == w) {
                return e;
            }
        }
        return null;
    }

    public void remove(final LayoutNode v) {
        removeNode(v);
    }

    public boolean canRemoveNode(final LayoutNode v) {
        return v.getGraph() == this;
    }

    public boolean canRemoveEdge(final LayoutEdge e) {
        return e.getGraph() == this;
    }

    // --- realizers

    public Diagram getRealizer(final LayoutNode v) {
        return (Diagram) this.nodeRealizers.get(v);
    }

    public BaseShape getRealizer(final LayoutEdge e) {
        return (BaseShape) this.edgeRealizers.get(e);
    }

    public void setRealizer(final LayoutNode v, final Diagram r) {
        this.nodeRealizers.put(v, r);
        r.setNode(v);
    }

    public void setRealizer(final LayoutEdge e, final BaseShape r) {
        this.edgeRealizers.put(e, r);
        r.setEdge(e);
        r.setOwner(this);
    }

    public Diagram getNodeRealizer(final LayoutNode v) {
        return getRealizer(v);
    }

    public Diagram getDiagram(final LayoutNode v) {
        return getRealizer(v);
    }

    public BaseShape getEdgeRealizer(final LayoutEdge e) {
        return getRealizer(e);
    }

    public BaseShape getShape(final LayoutEdge e) {
        return getRealizer(e);
    }

    public void setNodeRealizer(final LayoutNode v, final Diagram r) {
        setRealizer(v, r);
    }

    public void setDiagram(final LayoutNode v, final Diagram r) {
        setRealizer(v, r);
    }

    public void setEdgeRealizer(final LayoutEdge e, final BaseShape r) {
        setRealizer(e, r);
    }

    public Diagram getDefaultNodeRealizer() {
        return this.defaultNodeRealizer;
    }

    public BaseShape getDefaultEdgeRealizer() {
        return this.defaultEdgeRealizer;
    }

    public void setDefaultRealizer(final Diagram r) {
        this.defaultNodeRealizer = r;
    }

    public void setDefaultRealizer(final BaseShape r) {
        this.defaultEdgeRealizer = r;
    }

    public String getLabelText(final LayoutNode v) {
        return getRealizer(v).getLabelText();
    }

    public String getLabelText(final LayoutEdge e) {
        final BaseShape r = getRealizer(e);
        return r.labelCount() > 0 ? r.getLabel(0).getText() : "";
    }

    public void removeLabel(final EditableLabel label) {
        final Diagram host = label.getHost();
        if (host != null) {
            host.removeLabel(label);
        }
    }

    // --- geometry

    public double getX(final LayoutNode v) {
        return getRealizer(v).getX();
    }

    public double getY(final LayoutNode v) {
        return getRealizer(v).getY();
    }

    public double getWidth(final LayoutNode v) {
        return getRealizer(v).getWidth();
    }

    public double getHeight(final LayoutNode v) {
        return getRealizer(v).getHeight();
    }

    public Point2 getSourcePoint(final LayoutEdge e) {
        return getRealizer(e).getSourcePoint();
    }

    public Point2 getTargetPoint(final LayoutEdge e) {
        return getRealizer(e).getTargetPoint();
    }

    /** The bends' positions of an edge. */
    public XNodeList getPath(final LayoutEdge e) {
        final XNodeList points = new XNodeList();
        final BaseShape r = getRealizer(e);
        for (int i = 0; i < r.bendCount(); i++) {
            points.add(r.getBend(i).getLocation());
        }
        return points;
    }

    /** The bounds of all realizers. */
    public Rectangle getBounds() {
        final Rectangle r = getPaintBounds();
        return r.width < 0 ? new Rectangle() : r;
    }

    /** The union of all realizers' bounds; negative size when the graph is empty. */
    public Rectangle getPaintBounds() {
        final Rectangle2D r = new Rectangle2D.Double(0, 0, -1, -1);
        for (Iterator it = this.nodeRealizers.values().iterator(); it.hasNext(); ) {
            ((Diagram) it.next()).calcBounds(r);
        }
        for (Iterator it = this.edgeRealizers.values().iterator(); it.hasNext(); ) {
            ((BaseShape) it.next()).calcBounds(r);
        }
        return r.getWidth() < 0 ? new Rectangle(0, 0, -1, -1) : r.getBounds();
    }

    public LayoutBox nodeBox(final Object v) {
        return getRealizer((LayoutNode) v);
    }

    public BaseShape edgeBox(final Object e) {
        return getRealizer((LayoutEdge) e);
    }

    // --- selection

    public boolean isSelected(final LayoutNode v) {
        return getRealizer(v).isSelected();
    }

    public boolean isSelected(final LayoutEdge e) {
        return getRealizer(e).isSelected();
    }

    public boolean isNodeSelected(final LayoutNode v) {
        return isSelected(v);
    }

    public boolean isEdgeSelected(final LayoutEdge e) {
        return isSelected(e);
    }

    public boolean isMarkedNode(final LayoutNode v) {
        return isSelected(v);
    }

    public boolean isMarkedEdge(final LayoutEdge e) {
        return isSelected(e);
    }

    public boolean isSelectable(final LayoutNode v) {
        return getRealizer(v).isVisible();
    }

    public boolean isSelectableNode(final LayoutNode v) {
        return isSelectable(v);
    }

    public void setSelected(final LayoutNode v, final boolean b) {
        final Diagram r = getRealizer(v);
        if (r.isSelected() != b) {
            r.setSelected(b);
            fireSelection(v);
        }
    }

    public void setSelected(final LayoutEdge e, final boolean b) {
        final BaseShape r = getRealizer(e);
        if (r.isSelected() != b) {
            r.setSelected(b);
            fireSelection(e);
        }
    }

    public void setLabelSelected(final ClassLookup label, final boolean b) {
        label.setSelected(b);
    }

    public void select(final NodeCursor nc) {
        for (nc.toFirst(); nc.ok(); nc.next()) {
            setSelected(nc.current(), true);
        }
    }

    public void select(final EdgeCursor ec) {
        for (ec.toFirst(); ec.ok(); ec.next()) {
            setSelected(ec.edge(), true);
        }
    }

    public NodeCursor selectedNodes() {
        final TNodeList sel = new TNodeList();
        for (NodeCursor nc = nodes(); nc.ok(); nc.next()) {
            if (isSelected(nc.current())) {
                sel.add(nc.current());
            }
        }
        return sel.nodeCursor();
    }

    public NodeCursor getSelectedNodes() {
        return selectedNodes();
    }

    public EdgeCursor selectedEdges() {
        final XNodeList sel = new XNodeList();
        for (EdgeCursor ec = edges(); ec.ok(); ec.next()) {
            if (isSelected(ec.edge())) {
                sel.add(ec.edge());
            }
        }
        return sel.edges();
    }

    public boolean isSelectionEmpty() {
        return !selectedNodes().ok() && !selectedEdges().ok();
    }

    public void unselectAll() {
        for (NodeCursor nc = nodes(); nc.ok(); nc.next()) {
            setSelected(nc.current(), false);
        }
        for (EdgeCursor ec = edges(); ec.ok(); ec.next()) {
            setSelected(ec.edge(), false);
        }
    }

    public void clearSelection() {
        unselectAll();
    }

    public void setSelectionMode(final byte mode) {
    }

    public NodeCursor getAllNodes() {
        return nodes();
    }

    public Supplier getControlPoints() {
        final List bends = new ArrayList();
        for (EdgeCursor ec = edges(); ec.ok(); ec.next()) {
            final BaseShape r = getRealizer(ec.edge());
            for (int i = 0; i < r.bendCount(); i++) {
                if (r.getBend(i).isSelected()) {
                    bends.add(r.getBend(i));
                }
            }
        }
        final BaseShape holder = new BaseShape();
        for (int i = 0; i < bends.size(); i++) {
            holder.graph.add(bends.get(i));
        }
        return holder.bends();
    }

    public void addSelectionListener(final SelectionListener l) {
        this.selectionListeners.add(l);
    }

    public void removeSelectionListener(final SelectionListener l) {
        this.selectionListeners.remove(l);
    }

    public void setSelectionListener(final SelectionListener l) {
        this.selectionListeners.clear();
        this.selectionListeners.add(l);
    }

    public Iterator getSelectionListeners() {
        return new ArrayList(this.selectionListeners).iterator();
    }

    private void fireSelection(final Object subject) {
        if (this.selectionListeners.isEmpty()) {
            return;
        }
        final Selection ev = new C.f.Selection(this, subject);
        for (Iterator it = new ArrayList(this.selectionListeners).iterator(); it.hasNext(); ) {
            ((SelectionListener) it.next()).onGraph2DSelectionEvent(ev);
        }
    }

    // --- listeners

    public void addGraphListener(final GraphListener l) {
        super.addGraphListener(l);
        this.graphListeners.add(l);
    }

    public void removeGraphListener(final GraphListener l) {
        super.removeGraphListener(l);
        this.graphListeners.remove(l);
    }

    public Iterator getGraphListeners() {
        return new ArrayList(this.graphListeners).iterator();
    }

    public void addGraph2DListener(final Graph2DListener l) {
        this.graph2DListeners.add(l);
    }

    public Iterator getGraph2DListeners() {
        return new ArrayList(this.graph2DListeners).iterator();
    }

    /** The history hears the graph's changes (and the states recorded before changes). */
    public void addListener(final EditHistory history) {
        this.editListeners.add(history);
        addGraphListener(history);
        addBackupListener(history);
    }

    // --- hierarchy

    public EditModel getEditModel() {
        return this.editModel;
    }

    public EditModel getGroupingModel() {
        return this.editModel;
    }

    public void setEditModel(final EditModel model) {
        this.editModel = model;
    }

    public boolean isGroupNode(final LayoutNode v) {
        return this.editModel != null && this.editModel.isGroupNode(v);
    }

    // --- views

    public void registerView(final EditorHost view) {
        if (!this.views.contains(view)) {
            this.views.add(view);
        }
        if (this.currentView == null) {
            this.currentView = view;
        }
    }

    public void removeView(final EditorHost view) {
        this.views.remove(view);
        if (this.currentView == view) {
            this.currentView = this.views.isEmpty() ? null : (EditorHost) this.views.get(0);
        }
    }

    public EditorHost getCurrentView() {
        return this.currentView;
    }

    public EditorHost getEditorHost() {
        return this.currentView;
    }

    public void setCurrentView(final EditorHost view) {
        registerView(view);
        this.currentView = view;
    }

    public void setCanvas(final Canvas view) {
        setCurrentView(view);
    }

    /** The views, as a cursor over EditorHosts. */
    public Navigable itemCursor() {
        return new app.reflect.LayoutNodeList(this.views).cursor();
    }

    public void updateViews() {
        for (Iterator it = new ArrayList(this.views).iterator(); it.hasNext(); ) {
            ((EditorHost) it.next()).refresh();
        }
    }

    public void refresh() {
        updateViews();
    }

    public void refresh(final EdgeCursor edges) {
        updateViews();
    }

    public void update(final NodeCursor nodes) {
        updateViews();
    }

    public void update(final EdgeCursor edges) {
        updateViews();
    }

    public void draw(final Canvas view) {
        view.repaint();
    }

    public void addDrawable(final Drawable d) {
        if (this.currentView instanceof Canvas) {
            ((Canvas) this.currentView).addDrawable(d);
        }
    }

    public void removeDrawable(final Drawable d) {
        if (this.currentView instanceof Canvas) {
            ((Canvas) this.currentView).removeDrawable(d);
        }
    }

    // --- update brackets

    public void beginUpdate() {
        this.updateDepth++;
    }

    public void endUpdate() {
        if (this.updateDepth > 0 && --this.updateDepth == 0) {
            updateViews();
        }
    }

    public void beginEdit() {
        beginUpdate();
    }

    public void endEdit() {
        endUpdate();
    }

    public void beginTransaction() {
        beginUpdate();
    }

    public void endTransaction() {
        endUpdate();
    }

    public void commit() {
        updateViews();
    }

    // --- misc

    public URL getUrl() {
        return this.url;
    }

    public void setUrl(final URL url) {
        this.url = url;
    }

    // --- names the edit modes use

    /** The selected bends. */
    public BendCursor getNodeIterator() {
        return (BendCursor) getControlPoints();
    }

    public void selectOnly(final EdgeCursor edges) {
        unselectAll();
        select(edges);
    }

    public void addViewListener(final GraphListener l) {
        addGraphListener(l);
    }

    public void removeViewListener(final GraphListener l) {
        removeGraphListener(l);
    }

    /** Adds a bend at the point to the edge's realizer. */
    public void addBend(final LayoutEdge e, final Point2 p) {
        getRealizer(e).appendBend(p.getX(), p.getY());
    }

    /** Removes the edge realizer's bend at the point, if there is one. */
    public void removeBend(final LayoutEdge e, final Point2 p) {
        final BaseShape r = getRealizer(e);
        for (int i = 0; i < r.bendCount(); i++) {
            if (r.getBend(i).getX() == p.getX() && r.getBend(i).getY() == p.getY()) {
                r.removeBend(r.getBend(i));
                return;
            }
        }
    }

    // --- names the view's helpers use

    public Diagram getRealizerOf(final LayoutNode v) {
        return getRealizer(v);
    }

    public Diagram viewFor(final LayoutNode v) {
        return v == null ? null : getRealizer(v);
    }

    /** What paints the node: its realizer. */
    public Drawable getPainter(final LayoutNode v) {
        return getRealizer(v);
    }

    public void removeListener(final GraphListener l) {
        removeGraphListener(l);
    }

    /** The first node of the graph; null when it is empty. */
    public LayoutNode getRootNode() {
        return firstNode();
    }

    /** A fresh node map for counting. */
    public Mapping getCounts() {
        return createNodeMap();
    }

    /** Tells the Graph2D listeners that a property of an item (a realizer or a label) changed. */
    public void changed(final Object item, final String property, final Object oldValue, final Object newValue) {
        final ViewEvent e = new ViewEvent(this, item, property, oldValue, newValue);
        for (final Object l : this.graph2DListeners.toArray()) {
            ((Graph2DListener) l).onGraph2DEvent(e);
        }
    }

    public BaseShape shapeOf(final LayoutEdge e) {
        return getRealizer(e);
    }

    /** Paints the drawable with the graph (a transformed painter of an animation). */
    public void registerCoords(final Drawable d) {
        addDrawable(d);
    }

    public void remove(final Drawable d) {
        removeDrawable(d);
    }

    private final List backupListeners = new ArrayList();

    public void addBackupListener(final BackupListener l) {
        this.backupListeners.add(l);
    }

    public void removeBackupListener(final BackupListener l) {
        this.backupListeners.remove(l);
    }

    /** Hands an element's state to the backup listeners before the element changes. */
    public void record(final Object state) {
        for (final Object l : this.backupListeners.toArray()) {
            ((BackupListener) l).record(state);
        }
    }

    public URL getURL() {
        return getUrl();
    }

    /** A snapshot of the realizers of the nodes and edges, for {@link #restoreState}. */
    public Object saveState() {
        return new Map[] {new HashMap(this.nodeRealizers), new HashMap(this.edgeRealizers)};
    }

    /** Puts back the realizers of a snapshot of {@link #saveState}. */
    public void restoreState(final Object state) {
        final Map[] maps = (Map[]) state;
        this.nodeRealizers.clear();
        this.nodeRealizers.putAll(maps[0]);
        this.edgeRealizers.clear();
        this.edgeRealizers.putAll(maps[1]);
    }

    /** Puts the edge's source end at the absolute point (kept as an offset from the source node's centre). */
    public void setSourcePoint(final LayoutEdge e, final Point2 p) {
        final Diagram s = getRealizer(e.getSource());
        getRealizer(e).setSourcePoint(new Point2(p.getX() - s.getCenterX(), p.getY() - s.getCenterY()));
    }

    public void setTargetPoint(final LayoutEdge e, final Point2 p) {
        final Diagram t = getRealizer(e.getTarget());
        getRealizer(e).setTargetPoint(new Point2(p.getX() - t.getCenterX(), p.getY() - t.getCenterY()));
    }

    /** Records, for undo, the realizers of the edges as they are now. */
    public void saveState(final EdgeCursor edges) {
        for (; edges.ok(); edges.next()) {
            final LayoutEdge e = edges.edge();
            record(new RealizerBackup(this, e, getRealizer(e).copy()));
        }
    }

    /** Centres the node's realizer on the point (GroupAction). */
    public void placeAt(final LayoutNode v, final double x, final double y) {
        getRealizer(v).setCenter(x, y);
    }

    /** The graph's copy factory; its graph is this graph (for ClosurePropagator). */
    public NetworkConfig getNetworkConfig() {
        final NetworkConfig style = createStyle();
        final Graph2 self = this;
        return new NetworkConfig() {
            public app.reflect.Graph2 create() {
                return style.create();
            }

            public app.reflect.Graph2 getGraph() {
                return self;
            }

            public LayoutNode copyNode(final app.reflect.Graph2 target, final LayoutNode node) {
                return style.copyNode(target, node);
            }

            public LayoutEdge copyEdge(final app.reflect.Graph2 target, final LayoutNode s, final LayoutNode t,
                                       final LayoutEdge edge) {
                return style.copyEdge(target, s, t, edge);
            }

            public void copy(final app.reflect.Graph2 source, final app.reflect.Graph2 target) {
                style.copy(source, target);
            }

            public void copy(final app.reflect.Graph2 source, final app.reflect.Graph2 target, final Map nodeMap,
                             final Map edgeMap) {
                style.copy(source, target, nodeMap, edgeMap);
            }
        };
    }

    // --- names ElementCollection uses

    /** Makes the realizer the template of new nodes. */
    public void add(final Diagram nodeTemplate) {
        setDefaultRealizer(nodeTemplate);
    }

    /** Makes the realizer the template of new edges. */
    public void add(final BaseShape edgeTemplate) {
        setDefaultRealizer(edgeTemplate);
    }

    public BaseShape realizerOf(final Object edge) {
        return getRealizer((LayoutEdge) edge);
    }

    public Rectangle boundingBox() {
        return getBounds();
    }

    /** The topmost node whose realizer contains the point; null when there is none. */
    public LayoutNode findNodeAt(final double x, final double y) {
        LayoutNode hit = null;
        for (NodeCursor nc = nodes(); nc.ok(); nc.next()) {
            if (getRealizer(nc.current()).contains(x, y)) {
                hit = nc.current();
            }
        }
        return hit;
    }

    /** Moves the nodes and the edges between them into target, with their realizers. */
    public void moveNodes(final TNodeList nodes, final app.reflect.Graph2 target) {
        final Map realizers = new HashMap();
        for (NodeCursor nc = nodes.toView(); nc.ok(); nc.next()) {
            final LayoutNode v = nc.current();
            realizers.put(v, getRealizer(v));
            for (EdgeCursor ec = v.outEdges(); ec.ok(); ec.next()) {
                realizers.put(ec.current(), getRealizer((LayoutEdge) ec.current()));
            }
        }
        super.moveNodes(nodes, target);
        if (target instanceof Graph2) {
            for (Iterator it = realizers.entrySet().iterator(); it.hasNext(); ) {
                final Map.Entry entry = (Map.Entry) it.next();
                if (entry.getKey() instanceof LayoutNode && ((LayoutNode) entry.getKey()).getGraph() == target) {
                    ((Graph2) target).setRealizer((LayoutNode) entry.getKey(), (Diagram) entry.getValue());
                } else if (entry.getKey() instanceof LayoutEdge && ((LayoutEdge) entry.getKey()).getGraph() == target) {
                    ((Graph2) target).setRealizer((LayoutEdge) entry.getKey(), (BaseShape) entry.getValue());
                }
            }
        }
    }

    // --- node names (for the hierarchy tree model and its comparators)

    /** The text of the node's label; empty when it has none. */
    public String getNodeName(final LayoutNode v) {
        final Diagram r = getRealizer(v);
        final String text = r != null && r.labelCount() > 0 ? r.getLabelText() : null;
        return text != null ? text : "";
    }

    public void setNodeName(final LayoutNode v, final String name) {
        getRealizer(v).setLabelText(name);
    }

    /** What nodes are sorted by in the hierarchy tree: their names. */
    public String sortKeyOf(final LayoutNode v) {
        return getNodeName(v);
    }

    public void deselectNodes(final NodeCursor nodes) {
        for (; nodes.ok(); nodes.next()) {
            setSelected(nodes.current(), false);
        }
    }

    /** An edge's realizer before a change: undo puts it back, redo the one it replaced. */
    private static final class RealizerBackup implements Action2 {
        private final Graph2 graph;
        private final LayoutEdge edge;
        private BaseShape other;

        RealizerBackup(final Graph2 graph, final LayoutEdge edge, final BaseShape saved) {
            this.graph = graph;
            this.edge = edge;
            this.other = saved;
        }

        public void undo() {
            swap();
        }

        public void redo() {
            swap();
        }

        private void swap() {
            final BaseShape current = this.graph.getRealizer(this.edge);
            this.graph.setRealizer(this.edge, this.other);
            this.other = current;
        }
    }

    /**
     * The nodes below the group node (null: the whole hierarchy), each group before its content;
     * all nodes when the graph has no hierarchy (for the hierarchy walks).
     */
    public Iterator nodesUnder(final LayoutNode group) {
        final List result = new ArrayList();
        if (this.editModel == null) {
            for (NodeCursor nc = nodes(); nc.ok(); nc.next()) {
                result.add(nc.current());
            }
            return result.iterator();
        }
        final List stack = new ArrayList();
        stack.add(group);
        while (!stack.isEmpty()) {
            final LayoutNode v = (LayoutNode) stack.remove(stack.size() - 1);
            if (v != group) {
                result.add(v);
            }
            final List children = new ArrayList();
            for (NodeCursor nc = this.editModel.getChildren(v); nc.ok(); nc.next()) {
                children.add(nc.current());
            }
            for (int i = children.size() - 1; i >= 0; i--) {
                stack.add(children.get(i));
            }
        }
        return result.iterator();
    }

    // members the graph API's JBGraph2D overrides and calls
    /** A copy of the source graph made by the given copy factory. */
    public Graph2(final Graph2 source, final NetworkConfig factory) {
        factory.copy(source, this);
    }

    /** An edge with the given realizer, inserted at the given anchor edges (the directions are the insertion sides). */
    public LayoutEdge createEdge(final LayoutNode v, final LayoutEdge vAnchor, final LayoutNode w, final LayoutEdge wAnchor,
                                 final int vDir, final int wDir, final BaseShape realizer) {
        final LayoutEdge e = super.createEdge(v, vAnchor, w, wAnchor, vDir, wDir);
        setRealizer(e, realizer);
        return e;
    }

    public void setSelected(final NodeCursor nodes, final boolean b) {
        for (; nodes.ok(); nodes.next()) {
            setSelected(nodes.current(), b);
        }
    }

    public void setSelected(final EdgeCursor edges, final boolean b) {
        for (; edges.ok(); edges.next()) {
            setSelected(edges.edge(), b);
        }
    }

    public EditModel getGroupingManager() {
        return getEditModel();
    }
}
