/*
 * Stands in for one node while its edges are routed. Four point nodes are placed at the corners of
 * the node's bounding box, and the box is later read back from wherever the top-left and
 * bottom-right points end up. Each point is registered in nodeMapper with this state, so a point
 * leads back to its owner. addEdge sorts edges into fixed and free. commit sizes the real node
 * from the corners, reattaches those edges to it and removes the point nodes.
 */
package app.chart.labels;

import app.reflect.EdgeCursor;
import app.reflect.XNodeList;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;
import app.reflect.ValueReader;
import app.geom.hull.Insets2;
import app.geom.hull.Point2;
import app.geom.hull.Rect;
import app.layout.extras.LayoutGraph2;
import app.layout.NodeMargin;

class EdgeNodeState {
    final private LayoutNode node;
    final LayoutNode topLeft;
    final LayoutNode topRight;
    final LayoutNode bottomLeft;
    final LayoutNode bottomRight;
    final private LayoutGraph2 graph;
    final private Mapping nodeMapper;
    final private TNodeList points;
    final private XNodeList fixedEdges;
    final private XNodeList freeEdges;
    final private NodeMargin nodeBox;
    final private Insets2 insets;

    EdgeNodeState(LayoutNode node, LayoutGraph2 graph, Mapping nodeMapper, ValueReader insetsMap) {
        this.node = node;
        this.graph = graph;
        this.nodeMapper = nodeMapper;
        fixedEdges = new XNodeList();
        freeEdges = new XNodeList();
        points = new TNodeList();
        nodeBox = NodeMargin.of(graph, node);

        // Insets come from insetsMap when the map exists and has an entry for the node; otherwise
        // GraphHelper.DEFAULT_INSETS is used.
        Insets2 r = insetsMap == null ? null : (Insets2) insetsMap.get(node);
        insets = r == null ? GraphHelper.DEFAULT_INSETS : r;

        Rect rect = graph.getBoundingBox(node);
        // Corners are added clockwise from top-left, and only topLeft and bottomRight feed
        // getBounds and getContentBounds.
        topLeft = addPoint(rect.getX(), rect.getY());
        topRight = addPoint(rect.getX() + rect.getWidth(), rect.getY());
        bottomRight = addPoint(rect.getX() + rect.getWidth(), rect.getY() + rect.getHeight());
        bottomLeft = addPoint(rect.getX(), rect.getY() + rect.getHeight());
    }

    LayoutNode getNode() {
        return node;
    }

    LayoutGraph2 getGraph() {
        return graph;
    }

    LayoutNode addPoint(double x, double y) {
        LayoutNode n = GraphHelper.createPointNode(graph, x, y);
        nodeMapper.set(n, this);
        points.add(n);
        return n;
    }

    NodeMargin getNodeBox() {
        return nodeBox;
    }

    Insets2 getInsets() {
        return insets;
    }

    void addEdge(LayoutEdge edge, boolean fixed) {
        if (fixed) {
            fixedEdges.add(edge);
        } else {
            freeEdges.add(edge);
        }
    }

    void placeNode() {
        // The node is unhidden, then sized and placed from the current corner positions; commit
        // starts with the same three steps.
        graph.unhide(node);
        Rect r = getBounds();
        graph.setSize(node, r);
        graph.setLocation(node, r.getLocation());
    }

    void hideNode() {
        graph.hide(node);
    }

    void commit() {
        boolean stop = IncrementalLayouter.stopFlag;
        graph.unhide(node);
        Rect r = getBounds();
        graph.setSize(node, r);
        graph.setLocation(node, r.getLocation());

        // Fixed edges are made to start at the node and free edges to end at it. Each end point is
        // read before changeEdge and written back after it, so the edge keeps the point it had.
        for (EdgeCursor ec = fixedEdges.toView(); ec.ok(); ec.next()) {
            LayoutEdge edge = ec.edge();
            Point2 p1 = graph.getSourcePoint(edge);
            graph.changeEdge(edge, node, edge.target());
            graph.setSourcePoint(edge, p1);
            if (stop) {
                break;
            }
        }

        for (EdgeCursor ec = freeEdges.toView(); ec.ok(); ec.next()) {
            LayoutEdge edge = ec.edge();
            Point2 p1 = graph.getTargetPoint(edge);
            graph.changeEdge(edge, edge.source(), node);
            graph.setTargetPoint(edge, p1);
            if (stop) {
                break;
            }
        }

        // The corner points are removed last, once the bounds have been read from them.
        for (NodeCursor nc = points.toView(); nc.ok(); nc.next()) {
            graph.removeNode(nc.current());
            if (stop) {
                break;
            }
        }

    }

    Rect getContentBounds() {
        Point2 topLeft = graph.getCenter(this.topLeft);
        Point2 bottomRight = graph.getCenter(this.bottomRight);
        // The bounds shrunk by the insets. Example: corners at (0,0) and (100,60) with insets of 5
        // on every side give (5,5,90,50).
        return new Rect(topLeft.getX() + insets.left, topLeft.getY() + insets.top, bottomRight.getX() - topLeft.getX() - insets.left - insets.right, bottomRight.getY() - topLeft.getY() - insets.top - insets.bottom);
    }

    Rect getBounds() {
        Point2 topLeft = graph.getCenter(this.topLeft);
        Point2 bottomRight = graph.getCenter(this.bottomRight);
        return new Rect(topLeft.getX(), topLeft.getY(), bottomRight.getX() - topLeft.getX(), bottomRight.getY() - topLeft.getY());
    }
}
