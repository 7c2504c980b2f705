package app.chart.labels;

import app.layout.extras.LayoutGraph2;
import app.geom.hull.Point2;
import app.geom.hull.PointPath;
import app.reflect.EdgeCursor;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.LayoutNodeList;
import app.reflect.Mapping;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;
import app.reflect.XNodeList;
import app.graph.ItemMarker;

/**
 * An edge together with the dummy bend nodes standing in for its route; those nodes are removed
 * from the graph when the route is committed.
 */
class EdgeRoute {
    private final LayoutEdge edge;
    private final LayoutGraph2 graph;
    private final Point2 sourceAnchor;
    private final Point2 targetAnchor;
    private final TNodeList bends;

    EdgeRoute(LayoutEdge x1, LayoutGraph2 m1) {
        edge = x1;
        graph = m1;
        sourceAnchor = m1.getSourcePoint(x1);
        targetAnchor = m1.getTargetPoint(x1);
        bends = new TNodeList();
    }

    void addBend(LayoutNode t) {
        bends.add(t);
    }

    LayoutEdge getEdge() {
        return edge;
    }

    /**
     * Marks each consecutive pair of bends whose centres are not apart, so collectSegments leaves
     * their connecting edges visible.
     */
    void checkBends(Mapping p1) {
        boolean stop = LayoutFlags.stop;
        LayoutNode t = null;
        NodeCursor q = bends.toView();
        do {
            if (!q.ok())
                break;
            LayoutNode t1 = q.node();
            Point2 v = t != null ? graph.getCenter(t) : null;
            Point2 v1 = graph.getCenter(t1);
            if (v != null
                    && !EdgeLabelPlacer.isApart(v, v1))
                BendChecker.markSegment(t, t1, p1);
            t = t1;
            q.next();
        } while (!stop);
    }

    /**
     * Hides, at each bend, the edges whose ends are not apart, except those marked by checkBends.
     */
    void collectSegments(LayoutGraph2 r1, ItemMarker m1, Mapping p1) {
        boolean stop = LayoutFlags.stop;
        NodeCursor q = bends.toView();
        nextBend:
        while (true) {
            boolean flag = q.ok();
            while (flag) {
                LayoutNode t = q.node();
                XNodeList l1 = new XNodeList();
                EdgeCursor w1 = t.edges();
                while (true) {
                    if (w1.ok()) {
                        LayoutEdge x1 = w1.edge();
                        flag = EdgeLabelPlacer.isApart(r1.getSourceLocation(x1), r1.getTargetLocation(x1));
                        if (stop)
                            break;
                        if (!flag && !BendChecker.isMarked(x1, p1))
                            l1.add(x1);
                        w1.next();
                        if (!stop)
                            continue;
                    }
                    m1.hideEdges(l1);
                    q.next();
                    if (stop)
                        return;
                    continue nextBend;
                }
            }
            return;
        }
    }

    /**
     * Returns a new list with source and target added, so bends itself is unchanged.
     */
    TNodeList getPathNodes() {
        TNodeList g1 = new TNodeList(bends);
        g1.addFirst(edge.source());
        g1.addLast(edge.target());
        return g1;
    }

    /**
     * Anchors are offsets from the node centres; the path runs source anchor, each bend's centre
     * and edge points, then target anchor.
     */
    PointPath buildPath() {
        boolean stop = LayoutFlags.stop;
        LayoutNodeList u = new LayoutNodeList();
        Point2 v = graph.getCenter(edge.source());
        u.add(new Point2(v.getX() + sourceAnchor.getX(), v.getY() + sourceAnchor.getY()));
        if (!bends.isEmpty()) {
            u.appendAll(graph.getPoints((bends.firstElement()).firstInEdge()));
            NodeCursor q = bends.toView();
            do {
                if (!q.ok())
                    break;
                LayoutNode t = q.node();
                u.add(graph.getCenter(t));
                u.appendAll(graph.getPoints(t.firstOutEdge()));
                q.next();
            } while (!stop);
        }
        Point2 v1 = graph.getCenter(edge.target());
        u.add(new Point2(v1.getX() + targetAnchor.getX(), v1.getY() + targetAnchor.getY()));
        return new PointPath(u);
    }

    /**
     * Edges with a fixed path are left alone and their bends kept; otherwise each bend's callback
     * is notified and cleared before the node is removed, and the list is emptied.
     */
    void commitRoute(Mapping p1) {
        boolean stop = LayoutFlags.stop;
        if (graph.hasFixedPath(edge))
            return;
        graph.resetPath(edge);
        graph.setPath(edge, buildPath());
        NodeCursor q = bends.toView();
        do {
            if (!q.ok())
                break;
            LayoutNode t = q.node();
            if (stop)
                return;

            RouteCallback r1 = p1 == null ? null : (RouteCallback) p1.get(t);
            if (r1 != null) {
                r1.onRemove(t);
                p1.set(t, null);
            }
            graph.removeNode(t);

            q.next();
        } while (!stop);

        bends.clear();
    }

    /**
     * Valid only when the endpoints and every bend sit at the centres stored in p1; each node must
     * have a Point2 there.
     */
    boolean isRouteValid(Mapping p1) {
        boolean stop = LayoutFlags.stop;

        if (!((Point2) p1.get(edge.source())).equals(graph.getCenter(edge.source()))
                || !((Point2) p1.get(edge.target())).equals(graph.getCenter(edge.target())))
            return false;
        NodeCursor q = bends.toView();
        boolean flag1;
        do {
            if (!q.ok())
                break;
            LayoutNode t = q.node();
            flag1 = ((Point2) p1.get(t)).equals(
                    graph.getCenter(t));
            if (stop)
                return flag1;
            if (!flag1)
                return false;
            q.next();
        } while (!stop);

        return true;
    }

    static LayoutEdge edgeOf(EdgeRoute n1) {
        return n1.edge;
    }
}
