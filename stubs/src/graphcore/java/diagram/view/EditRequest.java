// Stand-in for the graph library's absent core: the result of a hit test on a view
package diagram.view;

import app.reflect.EdgeCursor;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.LayoutNodeList;
import app.reflect.Navigable;
import app.reflect.NodeCursor;

/**
 * What lies under a point of a view: the first node, edge, bend, node label, edge label, node port and edge port
 * found, and all of them in the order they were found.
 */
public class EditRequest {
    private LayoutNode node;
    private LayoutEdge edge;
    private ControlPoint bend;
    private EditableLabel nodeLabel;
    private LabelBinding edgeLabel;
    private GraphItem port;
    private Locator edgePort;
    private final LayoutNodeList hits = new LayoutNodeList();

    public EditRequest() {
    }

    /**
     * Tests the items of the view's graph at the world point (x, y), kind by kind in the given order: 0 bends,
     * 1 edge ports, 2 edge labels, 3 edges, 4 nodes, 5 node labels, 6 node ports. With firstHitOnly the test stops
     * at the first hit.
     */
    public EditRequest(final Canvas view, final double x, final double y, final boolean firstHitOnly, final int... kinds) {
        final Graph2 g = view.getGraph();
        final double tol = 3 / view.getZoom();
        for (int k = 0; k < kinds.length; k++) {
            if (firstHitOnly && !this.hits.isEmpty()) {
                return;
            }
            switch (kinds[k]) {
                case 0:
                case 1:
                case 2:
                case 3:
                    for (EdgeCursor ec = g.edges(); ec.ok(); ec.next()) {
                        testEdge(g.getRealizer(ec.edge()), kinds[k], x, y, tol);
                    }
                    break;
                default:
                    for (NodeCursor nc = g.nodes(); nc.ok(); nc.next()) {
                        testNode(g, nc.current(), kinds[k], x, y);
                    }
            }
        }
    }

    private void testEdge(final BaseShape r, final int kind, final double x, final double y, final double tol) {
        if (kind == 0) {
            for (int i = 0; i < r.bendCount(); i++) {
                final ControlPoint b = r.getBend(i);
                if (Math.abs(b.getX() - x) <= tol && Math.abs(b.getY() - y) <= tol) {
                    if (this.bend == null) this.bend = b;
                    hit(b);
                }
            }
        } else if (kind == 1) {
            if (r.getSourcePoint().distance(new app.geom.hull.Point2(x, y)) <= tol) {
                if (this.edgePort == null) this.edgePort = r.getSourcePort();
                hit(r.getSourcePort());
            }
            if (r.getTargetPoint().distance(new app.geom.hull.Point2(x, y)) <= tol) {
                if (this.edgePort == null) this.edgePort = r.getTargetPort();
                hit(r.getTargetPort());
            }
        } else if (kind == 2) {
            for (int i = 0; i < r.labelCount(); i++) {
                if (r.getLabel(i).contains(x, y)) {
                    if (this.edgeLabel == null) this.edgeLabel = r.getLabel(i);
                    hit(r.getLabel(i));
                }
            }
        } else if (r.contains(x, y)) {
            if (this.edge == null) this.edge = r.getEdge();
            hit(r.getEdge());
        }
    }

    private void testNode(final Graph2 g, final LayoutNode v, final int kind, final double x, final double y) {
        final Diagram r = g.getRealizer(v);
        if (kind == 4) {
            if (r.contains(x, y)) {
                if (this.node == null) this.node = v;
                hit(v);
            }
        } else if (kind == 5) {
            for (int i = 0; i < r.labelCount(); i++) {
                if (r.getLabel(i).contains(x, y)) {
                    if (this.nodeLabel == null) this.nodeLabel = r.getLabel(i);
                    hit(r.getLabel(i));
                }
            }
        } else {
            for (java.util.Iterator it = r.handleKeys(); it.hasNext(); ) {
                final GraphItem port = (GraphItem) it.next();
                if (port.contains(x, y)) {
                    if (this.port == null) this.port = port;
                    hit(port);
                }
            }
        }
    }

    private void hit(final Object o) {
        if (o != null) {
            this.hits.add(o);
        }
    }

    public Navigable hitObjects() {
        return this.hits.cursor();
    }

    public LayoutNode getNode() {
        return this.node;
    }

    public boolean hasNode() {
        return this.node != null;
    }

    public void setNode(final LayoutNode node) {
        this.node = node;
        hit(node);
    }

    public LayoutEdge getEdge() {
        return this.edge;
    }

    public LayoutEdge getHitEdge() {
        return this.edge;
    }

    public boolean isEdgeHit() {
        return this.edge != null;
    }

    public void setEdge(final LayoutEdge edge) {
        this.edge = edge;
        hit(edge);
    }

    public ControlPoint getBend() {
        return this.bend;
    }

    public ControlPoint getPoint() {
        return this.bend;
    }

    public ControlPoint getHitBend() {
        return this.bend;
    }

    public boolean isBendHit() {
        return this.bend != null;
    }

    public EditableLabel getNodeLabel() {
        return this.nodeLabel;
    }

    public void setNodeLabel(final EditableLabel label) {
        this.nodeLabel = label;
        hit(label);
    }

    public LabelBinding getEdgeLabel() {
        return this.edgeLabel;
    }

    public LabelBinding getHitLabel() {
        return this.edgeLabel;
    }

    public boolean isLabelHit() {
        return this.edgeLabel != null;
    }

    public void setEdgeLabel(final LabelBinding label) {
        this.edgeLabel = label;
        hit(label);
    }

    public GraphItem getPort() {
        return this.port;
    }

    public void setPort(final GraphItem port) {
        this.port = port;
        hit(port);
    }

    public Locator getHitPort() {
        return this.edgePort;
    }

    public boolean isPortHit() {
        return this.edgePort != null;
    }

    /** A request that inserts the hit node (into a group, for instance). */
    public boolean isInsert() {
        return this.node != null;
    }

    /** A request that moves what was hit, a bend or an edge. */
    public boolean isMove() {
        return this.bend != null || this.edge != null;
    }

    /** The first thing hit. */
    public Object getTarget() {
        return this.hits.isEmpty() ? null : this.hits.first();
    }
}
