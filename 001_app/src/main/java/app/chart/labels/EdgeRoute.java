/*
 * Holds one edge together with an ordered chain of bend nodes that stand in for its route in the
 * layout graph, and turns that chain back into the edge's control-point path. Bends are appended
 * with addBend. checkBends and collectSegments then use EdgeLabelPlacer.isApart to mark, or to
 * hide through an ItemMarker, the bend edges whose ends coincide. buildPath reads the current
 * centres and edge points, commitRoute writes that path to the edge and deletes the bend nodes,
 * and isRouteValid compares the current centres with a stored snapshot.
 */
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

class EdgeRoute {
    private final LayoutEdge edge;
    private final LayoutGraph2 graph;
    private final Point2 sourceAnchor;
    private final Point2 targetAnchor;
    private final TNodeList bends;

    EdgeRoute(LayoutEdge edge, LayoutGraph2 graph) {
        this.edge = edge;
        this.graph = graph;
        // Both anchors are read once, before any bend exists. buildPath treats them as offsets and
        // adds them to the end nodes' centres as they are when the path is built.
        sourceAnchor = graph.getSourcePoint(edge);
        targetAnchor = graph.getTargetPoint(edge);
        bends = new TNodeList();
    }

    void addBend(LayoutNode bend) {
        bends.add(bend);
    }

    LayoutEdge getEdge() {
        return edge;
    }

    /**
     * Walks the bends in insertion order and has BendChecker mark the segment between each
     * consecutive pair whose centres isApart reports as not apart. The first bend has no
     * predecessor and is only remembered, so fewer than two bends mark nothing.
     */
    void checkBends(Mapping marks) {
        boolean stop = LayoutFlags.stop;
        LayoutNode previous = null;
        NodeCursor bendCursor = bends.toView();
        do {
            if (!bendCursor.ok())
                break;
            LayoutNode bend = bendCursor.node();
            Point2 previousCenter = previous != null ? graph.getCenter(previous) : null;
            Point2 center = graph.getCenter(bend);
            if (previousCenter != null
                    && !EdgeLabelPlacer.isApart(previousCenter, center))
                BendChecker.markSegment(previous, bend, marks);
            previous = bend;
            bendCursor.next();
        } while (!stop);
    }

    /**
     * For each bend, collects the incident edges whose end locations are not apart and that are
     * not marked, then hides that batch before moving on. Running checkBends first with the same
     * marks keeps its marked segments visible. An empty bend list returns at once.
     */
    void collectSegments(LayoutGraph2 layoutGraph, ItemMarker marker, Mapping marks) {
        boolean stop = LayoutFlags.stop;
        NodeCursor bendCursor = bends.toView();
        nextBend:
        while (true) {
            boolean flag = bendCursor.ok();
            while (flag) {
                LayoutNode bend = bendCursor.node();
                XNodeList hiddenEdges = new XNodeList();
                EdgeCursor edgeCursor = bend.edges();
                while (true) {
                    if (edgeCursor.ok()) {
                        LayoutEdge bendEdge = edgeCursor.edge();
                        flag = EdgeLabelPlacer.isApart(layoutGraph.getSourceLocation(bendEdge), layoutGraph.getTargetLocation(bendEdge));
                        if (stop)
                            break;
                        if (!flag && !BendChecker.isMarked(bendEdge, marks))
                            hiddenEdges.add(bendEdge);
                        edgeCursor.next();
                        if (!stop)
                            continue;
                    }
                    marker.hideEdges(hiddenEdges);
                    bendCursor.next();
                    if (stop)
                        return;
                    continue nextBend;
                }
            }
            return;
        }
    }

    /**
     * The path runs from the source through each bend in insertion order to the target.
     */
    TNodeList getPathNodes() {
        TNodeList path = new TNodeList(bends);
        path.addFirst(edge.source());
        path.addLast(edge.target());
        return path;
    }

    /**
     * Points come in this order: source centre plus anchor, the points of the edge entering the
     * first bend, then each bend's centre followed by the points of its first outgoing edge, and
     * last the target centre plus anchor. Example: a source centre of (10, 20) with anchor (5, 0)
     * starts the path at (15, 20). With no bends, only the two anchored end points remain.
     */
    PointPath buildPath() {
        boolean stop = LayoutFlags.stop;
        LayoutNodeList points = new LayoutNodeList();
        Point2 sourceCenter = graph.getCenter(edge.source());
        points.add(new Point2(sourceCenter.getX() + sourceAnchor.getX(), sourceCenter.getY() + sourceAnchor.getY()));
        if (!bends.isEmpty()) {
            points.appendAll(graph.getPoints((bends.firstElement()).firstInEdge()));
            NodeCursor bendCursor = bends.toView();
            do {
                if (!bendCursor.ok())
                    break;
                LayoutNode bend = bendCursor.node();
                points.add(graph.getCenter(bend));
                points.appendAll(graph.getPoints(bend.firstOutEdge()));
                bendCursor.next();
            } while (!stop);
        }
        Point2 targetCenter = graph.getCenter(edge.target());
        points.add(new Point2(targetCenter.getX() + targetAnchor.getX(), targetCenter.getY() + targetAnchor.getY()));
        return new PointPath(points);
    }

    void commitRoute(Mapping callbacks) {
        boolean stop = LayoutFlags.stop;
        // An edge with a fixed path keeps its bends. Otherwise the path is built before any bend
        // is removed, because buildPath reads the bend centres and bend-edge points from the
        // graph.
        if (graph.hasFixedPath(edge))
            return;
        graph.resetPath(edge);
        graph.setPath(edge, buildPath());
        NodeCursor bendCursor = bends.toView();
        do {
            if (!bendCursor.ok())
                break;
            LayoutNode bend = bendCursor.node();
            if (stop)
                return;

            // callbacks may be null. A registered callback hears about the bend before its node
            // leaves the graph, and its entry is then cleared so it fires only once for that node.
            RouteCallback callback = callbacks == null ? null : (RouteCallback) callbacks.get(bend);
            if (callback != null) {
                callback.onRemove(bend);
                callbacks.set(bend, null);
            }
            graph.removeNode(bend);

            bendCursor.next();
        } while (!stop);

        // The bend nodes are no longer in the graph, so the list is emptied.
        bends.clear();
    }

    /**
     * Valid only when the endpoints and every bend sit at the centres stored in centers; each node must
     * have a Point2 there.
     */
    boolean isRouteValid(Mapping centers) {
        boolean stop = LayoutFlags.stop;

        if (!((Point2) centers.get(edge.source())).equals(graph.getCenter(edge.source()))
                || !((Point2) centers.get(edge.target())).equals(graph.getCenter(edge.target())))
            return false;
        NodeCursor bendCursor = bends.toView();
        boolean atCenter;
        do {
            if (!bendCursor.ok())
                break;
            LayoutNode bend = bendCursor.node();
            atCenter = ((Point2) centers.get(bend)).equals(
                    graph.getCenter(bend));
            if (stop)
                return atCenter;
            if (!atCenter)
                return false;
            bendCursor.next();
        } while (!stop);

        return true;
    }

    static LayoutEdge edgeOf(EdgeRoute route) {
        return route.edge;
    }
}
