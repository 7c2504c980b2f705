package app.layout.extras;

import app.geom.hull.DoublePoint;
import app.geom.hull.LineSegment;
import app.geom.hull.Point2;
import app.geom.hull.PointPath;
import app.geom.hull.Rect;
import app.geom.hull.SegmentIterator;
import app.util.EdgeDescriptors;
import app.graph.ItemMarker;
import app.layout.extras.core.DefaultCoreLayout;
import app.reflect.EdgeCursor;
import app.reflect.EdgeSettingsMap;
import app.reflect.Link;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.LayoutNodeList;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;
import app.reflect.ValueReader;
import app.reflect.XNodeList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ValueRenderer extends AbstractLayout {
    private static final double SQRT2 = Math.sqrt(2.0);
    private static final double EPSILON = 0.001;
    private static final double DEFAULT_SPACING = 50.0;
    
    private Layout strategy = new DefaultCoreLayout();
    private Object layoutKey = DefaultCoreLayout.DEFAULT_LAYOUT_KEY;
    private boolean compacted = false;

    public ValueRenderer() {
        this(null);
    }

    public ValueRenderer(Layout strategy) {
        super(strategy);
    }

    public boolean canLayout(LayoutGraph2 graph) {
        return canLayoutCore(graph);
    }

    public void doLayout(LayoutGraph2 graph) {
        boolean debug = LayoutGraph2.debugFlag != 0;
        // With no edges, or with none of the port or grouping data keys set, only the core layout
        // runs and no port offsets are touched.
        if (graph.getEdgeCount() == 0 ||
            (graph.getData(PortCandidateSet.CANDIDATE_KEY) == null &&
             graph.getData(GroupingData.GROUPING_DATA_KEY) == null &&
             graph.getData(GroupingData.GROUPING_INFO_KEY) == null &&
             graph.getData(PortKeys.SOURCE_PORT_CONSTRAINT_KEY) == null &&
             graph.getData(PortKeys.TARGET_PORT_CONSTRAINT_KEY) == null &&
             graph.getData(PortKeys.SOURCE_PORT_ID_KEY) == null &&
             graph.getData(PortKeys.TARGET_PORT_ID_KEY) == null)) {
            doLayoutCore(graph);
            if (!debug) {
                return;
            }
        }
        EdgeContext context = new EdgeContext(graph, null);
        doLayoutCore(graph);
        HashMap map = null;
        ValueReader sourceIdReader = graph.getData(PortKeys.SOURCE_PORT_ID_KEY);
        ValueReader targetIdReader = graph.getData(PortKeys.TARGET_PORT_ID_KEY);
        // The map exists only if at least one port id reader is present. Without a reader,
        // recordEdgeGroup always gets a null key and never touches the map.
        if (sourceIdReader != null || targetIdReader != null) {
            map = new HashMap();
        }
        NodeCursor nodeCursor1 = graph.nodeCursor();

        while (nodeCursor1.hasNext()) {
            EdgeCursor edgeCursor2;
            LayoutNode node1 = nodeCursor1.current();
            Selector selector = null;

            if (node1.degree() > 0) {
                selector = offsetFor(
                        graph.getData(PortCandidateSet.CANDIDATE_KEY),
                        node1);
                // Edges are handled in the order PriorityComparator gives, based on where each
                // edge crosses this node's box. The selector's candidates are therefore handed out
                // in that order.
                edgeCursor2 = sortedEdges(node1, graph).toView();

                while (edgeCursor2.hasNext()) {
                    LayoutEdge edge1 = edgeCursor2.current();
                    LayoutNode node2 = edge1.getSource();
                    if (debug) {
                        break;
                    }
                    // The edge belongs to node1 at its source end exactly when node1 is its
                    // source; otherwise node1 is its target.
                    boolean isSourceEdge = node2 == node1;
                    GroupingData data1 = selectGrouping(
                            edge1, graph, selector, isSourceEdge, context);

                    if (data1 != null) {
                        if (isSourceEdge) {
                            context.setSourceCandidate(edge1, data1);
                            if (debug) {
                                context.setTargetCandidate(edge1, data1);
                            }
                        } else {
                            context.setTargetCandidate(edge1, data1);
                        }
                    }
                    // The port id is read from the reader for the end of the edge that is attached
                    // to node1.
                    ValueReader keyReader = isSourceEdge ? sourceIdReader : targetIdReader;
                    recordEdgeGroup(node1, edge1, map, keyReader);


                    // A bidirectional edge also gets a target candidate from the same selector, on
                    // top of the one chosen above.
                    if (edge1.isBidirectional()) {
                        GroupingData data2 = selectGrouping(
                                edge1, graph, selector, false, context);
                        if (data2 != null) {
                            context.setTargetCandidate(edge1, data2);
                        }
                    }
                    edgeCursor2.advance();
                    if (debug) {
                        break;
                    }
                }
            }

            nodeCursor1.advance();
            if (debug) {
                break;
            }
        }

        // This must run after every edge has its candidates, because it reads them back and
        // overwrites them for grouped edges.
        routeCollectedEdges(graph, context, map);

        // In compacted mode, the context routes are merged back into the graph here, and the
        // method ends before the per-edge offsets below are applied.
        if (isCompacted()) {
            alignPorts(graph, context);
            applyLayoutStrategy(graph, context);
            spreadSegments(graph, context);

            EdgeCleanupLayout layout1 = new EdgeCleanupLayout();
            layout1.doLayout(graph);
            if (!debug) {
                EdgeContext.release(context);
                return;
            }
        }

        // Otherwise each chosen candidate is written directly as the source or target offset of
        // its edge.
        EdgeCursor edgeCursor1 = graph.edgeCursor();

        while (edgeCursor1.hasNext()) {
            LayoutEdge edge1 = edgeCursor1.current();
            GroupingData data1 = context.getSourceCandidate(edge1);
            if (debug) {
                return;
            }
            if (data1 != null) {
                applyOffset(edge1, edge1.getSource(), data1, graph, true);
            }

            GroupingData data2 = context.getTargetCandidate(edge1);
            if (data2 != null) {
                applyOffset(edge1, edge1.getTarget(), data2, graph, false);
            }

            edgeCursor1.advance();
            if (debug) {
                break;
            }
        }

        EdgeContext.release(context);
    }

    /**
     * Edges at one node that share a port id, in groups of two or more, are given one common
     * GroupingData so they meet at the same port. Groups of one edge are left as they are.
     */
    private void routeCollectedEdges(LayoutGraph2 graph, EdgeContext context, HashMap map) {
        boolean debug = LayoutGraph2.debugFlag != 0;
        if (map == null || map.isEmpty()) {
            return;
        }
        NodeCursor nodeCursor1 = graph.nodeCursor();

        while (nodeCursor1.hasNext()) {
            Iterator iterator1;

            LayoutNode node1 = nodeCursor1.current();
            MapHolder holder1 = (MapHolder) map.get(node1);

            if (holder1 != null) {
                iterator1 = MapHolder.getMap(holder1).keySet().iterator();
            } else {
                iterator1 = null;
            }
            while (iterator1 != null && iterator1.hasNext()) {
                Object object1 = iterator1.next();
                XNodeList list1 = (XNodeList) MapHolder.getMap(holder1).get(object1);

                if (list1.size() > 1) {
                    LayoutEdge edge1 = list1.firstElement();
                    GroupingData data1 = null;
                    EdgeCursor edgeCursor1 = list1.toView();
                    LayoutNode node2 = null;
                    LayoutNode node3 = null;

                    // prefer the first edge of the group whose data has a fixed position
                    while (edgeCursor1.hasNext()) {
                        LayoutEdge edge2 = edgeCursor1.current();
                        LayoutNode node4 = edge2.getSource();
                        if (debug) {
                            break;
                        }
                        boolean isSourceEdge = node4 == node1;
                        GroupingData data2 = (isSourceEdge) ? context.getSourceCandidate(edge2) : context.getTargetCandidate(edge2);

                        if ((data1 == null) || (data2 != null && data2.hasPosition())) {
                            edge1 = edge2;
                            data1 = data2;
                        }
                        if ((data1 != null) && (data1.hasPosition()) || debug) {
                            break;
                        }
                        edgeCursor1.advance();
                        if (debug) {
                            break;
                        }
                    }

                    // If no edge in the group has data, the side is taken from where the edge1
                    // route crosses the node border. The position is taken from edge1's current
                    // offset.
                    if (data1 == null) {
                        LayoutNode node5 = edge1.getSource();
                        boolean isSourceEdge = node5 == node1;
                        Point2 point1 = isSourceEdge ? graph.getEdgeSourceOffset(edge1) : graph.getEdgeTargetOffset(edge1);
                        Point2 point2 = findAnchorPoint(edge1, graph, edge1.getSource() == node1);
                        if (point2 == null) {
                            // If the route never crosses this node's box, the point at the opposite
                            // end of the edge is used, as in sortedEdges.
                            point2 = isSourceEdge ? graph.getEdgeTargetPoint(edge1) : graph.getEdgeSourcePoint(edge1);
                        }
                        Rect rect1 = graph.getNodeRect(node1);
                        int side = sideOfPoint(rect1, point2);

                        data1 = GroupingData.create(point1.getX(), point1.getY(), side);
                    } else if (!data1.hasPosition()) {
                        node2 = edge1.getSource();
                        node3 = node1;
                        Point2 point1 = (node2 == node3) ? graph.getEdgeSourceOffset(edge1) : graph.getEdgeTargetOffset(edge1);
                        data1 = GroupingData.create(point1.getX(), point1.getY(), data1.getSide());
                    }

                    // Every edge in the group, edge1 included, receives the same data1 instance on
                    // the end attached to node1.
                    EdgeCursor edgeCursor2 = list1.toView();

                    while (edgeCursor2.hasNext()) {
                        LayoutEdge edge2 = edgeCursor2.current();
                        node2 = edge2.getSource();
                        node3 = node1;
                        if (node2 == node3) {
                            context.setSourceCandidate(edge2, data1);
                            if (debug) {
                                context.setTargetCandidate(edge2, data1);
                            }
                        } else {
                            context.setTargetCandidate(edge2, data1);
                        }
                        edgeCursor2.advance();
                        if (debug) {
                            break;
                        }
                    }
                }
            }
            nodeCursor1.advance();
            if (debug) {
                break;
            }
        }
    }

    /**
     * Groups edges by node, then by port id. Edges with a null id are never grouped.
     */
    private void recordEdgeGroup(LayoutNode nodeA, LayoutEdge edge, HashMap map, ValueReader keyReader) {
        Object key = (keyReader != null) ? keyReader.get(edge) : null;
        if (key != null) {
            if (!map.containsKey(nodeA)) {
                map.put(nodeA, new MapHolder(null));
            }
            Map groups = MapHolder.getMap((MapHolder) map.get(nodeA));

            if (!groups.containsKey(key)) {
                groups.put(key, new XNodeList());
            }

            ((XNodeList) groups.get(key)).add(edge);
        }
    }

    private static void alignPorts(LayoutGraph2 graph, EdgeContext context) {
        boolean debug = LayoutGraph2.debugFlag != 0;
        TNodeList list1 = new TNodeList(graph.nodeCursor());
        NodeCursor nodeCursor1 = list1.toView();

        while (nodeCursor1.hasNext()) {
            LayoutNode node1 = nodeCursor1.current();
            // Nodes that the context does not resolve are skipped.
            LayoutNode node2 = EdgeContext.resolveNode(context, node1, graph);

            if (node2 != null) {
                LayoutBox box1 = graph.getNodeBounds(node2);
                EdgeCursor edgeCursor2 = new XNodeList(node1.newVertexCursor()).toView();
                while (edgeCursor2.hasNext()) {
                    LayoutEdge edge1 = edgeCursor2.current();
                    boolean bidirectional = edge1.isBidirectional();
                    if (debug) {
                        break;
                    }
                    // Bidirectional edges, and edges whose end nodes overlap, are dropped from the
                    // context rather than attached.
                    if ((bidirectional) || (Rect.intersects(graph.getNodeRect(edge1.getSource()), graph.getNodeRect(edge1.getTarget())))) {
                        context.discard(edge1);
                    } else {
                        LabelContext bendList1 = graph.getEdgeBends(edge1);

                        // Pinned edges and ends that are not open are left alone. Only the end of
                        // the edge at node1 is attached.
                        if (node1.equals(edge1.getSource()) && context.isOpenAtSource(edge1) && !context.isPinned(edge1)) {
                            PointPath polyline1 = LayoutUtils.buildPath(bendList1, box1, graph.getBox(edge1.getTarget()));
                            Point2 point1 = (polyline1.pointCount() > 0) ? polyline1.firstPoint() : null;

                            // If the built path has no points, there is no port point to snap, so
                            // the edge is discarded and resolved instead.
                            if (point1 == null) {
                                context.discard(edge1);
                                context.resolve(edge1, graph);
                            } else {
                                EdgeContext.attachEdge(context, edge1, node1, box1, EdgeContext.snapPoint(context, graph, point1), graph);
                            }
                        } else if (edge1.getTarget().equals(node1) && context.isOpenAtTarget(edge1) && !context.isPinned(edge1)) {
                            LayoutNode node3 = edge1.getSource();
                            LayoutBox box2 = graph.getBox(node3);
                            PointPath polyline2 = LayoutUtils.buildPath(bendList1, box2, box1);
                            Point2 point2 = (polyline2.pointCount() > 0) ? polyline2.lastPoint() : null;

                            if (point2 == null) {
                                context.discard(edge1);
                                context.resolve(edge1, graph);
                            } else {
                                EdgeContext.attachEdge(context, edge1, node1, box1, EdgeContext.snapPoint(context, graph, point2), graph);
                            }
                        }
                    }
                    edgeCursor2.advance();
                    if (debug) {
                        break;
                    }
                }
            }
            nodeCursor1.advance();
            if (debug) {
                break;
            }
        }
    }

    /**
     * Non-pinned edges are marked, and the marker is restored afterwards. The context data is
     * shown to the strategy only for the duration of its doLayout call.
     */
    private void applyLayoutStrategy(LayoutGraph2 graph, EdgeContext context) {
        boolean debug = LayoutGraph2.debugFlag != 0;
        Layout layout1 = getStrategy();

        if (layout1 == null) {
            return;
        }

        ItemMarker marker1 = new ItemMarker(graph);

        EdgeCursor edgeCursor1 = graph.edgeCursor();
        while (edgeCursor1.hasNext()) {
            LayoutEdge edge1 = edgeCursor1.current();
            if (!context.isPinned(edge1)) {
                marker1.mark(edge1);
            }
            edgeCursor1.advance();
            if (debug) {
                break;
            }
        }
        ValueReader valueReader1 = null;
        Object object1 = getLayoutKey();

        if (object1 != null) {
            valueReader1 = graph.getData(object1);
            graph.setData(object1, context.toData());
        }
        layout1.doLayout(graph);

        // Any reader that was under the layout key before is put back; if there was none, the key
        // is cleared.
        if (valueReader1 != null) {
            graph.setData(object1, valueReader1);
            if (debug) {
                graph.removeData(object1);
            }
        } else {
            graph.removeData(object1);
        }
        marker1.restore();
    }

    /**
     * Merges each helper edge created by the context back into its original edge, then deletes the
     * helper edges and the helper nodes.
     */
    private static void spreadSegments(LayoutGraph2 graph, EdgeContext context) {
        boolean debug = LayoutGraph2.debugFlag != 0;
        EdgeCursor edgeCursor1 = context.edges().toView();

        while (edgeCursor1.hasNext()) {
            LayoutEdge edge1 = edgeCursor1.current();
            EdgeDirectionInfo directionInfo = context.directionOf(edge1);
            boolean isReversed = EdgeDirectionInfo.reversedOf(directionInfo);
            LayoutEdge edge2 = EdgeDirectionInfo.edgeOf(directionInfo);

            LayoutNodeList nodeList1 = graph.getEdgePointList(edge2);
            LayoutNodeList pointList2 = graph.getEdgePointList(edge1);
            int side = EdgeContext.spreadIndex(context, graph, edge1, isReversed);
            Point2 point1 = (Point2) EdgeContext.sourcePoints(context).get(edge1);
            if (debug) {
                break;
            }
            Point2 point2 = (Point2) EdgeContext.targetPoints(context).get(edge1);
            // Points stored in the context take precedence over the current endpoint points of the
            // helper edge.
            Point2 point3 = point1 != null ? point1 : graph.getEdgeSourcePoint(edge1);
            Point2 point4 = point2 != null ? point2 : graph.getEdgeTargetPoint(edge1);

            // For a reversed edge, the helper points are placed at the source end of the original
            // edge. They are prepended in reverse order, so the route still runs from source to
            // target.
            if (isReversed) {
                nodeList1.removeAll(collectCandidates(graph, edge2, edge2.getSource(), context));
                placeSegment(point3, nodeList1, pointList2, graph.getEdgeTargetPoint(edge2), side, true);
                pointList2.reverse();
                Iterator iterator1 = pointList2.iterator();

                while (iterator1.hasNext()) {
                    Point2 point5 = (Point2) iterator1.next();
                    nodeList1.add(0, point5);
                }

                graph.setEdgeBends(edge2, nodeList1);
                graph.setEdgeSourcePoint(edge2, point4);
            } else {
                // Bends of the original edge that lie inside the mapped end node are removed
                // before the helper points are appended.
                nodeList1.removeAll(collectCandidates(graph, edge2, edge2.getTarget(), context));
                placeSegment(point4, nodeList1, pointList2, graph.getEdgeSourcePoint(edge2), side, false);
                nodeList1.addAll(pointList2);
                graph.setEdgeBends(edge2, nodeList1);
                graph.setEdgeTargetPoint(edge2, point3);
            }

            graph.removeEdge(edge1);
            edgeCursor1.advance();
            if (debug) {
                break;
            }
        }

        NodeCursor nodeCursor1 = context.removedNodes().toView();

        while (nodeCursor1.hasNext()) {
            LayoutNode node1 = nodeCursor1.current();
            graph.removeNode(node1);

            nodeCursor1.advance();
            if (debug) {
                break;
            }
        }
    }

    private static Point2 endpointOffset(LayoutEdge edge, LayoutGraph2 graph, boolean isAtSource) {
        return isAtSource ? graph.getEdgeSourceOffset(edge) : graph.getEdgeTargetOffset(edge);
    }

    /**
     * Adds point1 (the port point) to nodeList1 at its start for a source endpoint, otherwise at
     * its end. The lists are reversed around the work so that both cases can be handled at the
     * tail, then reversed back.
     */
    private static void placeSegment(Point2 point1, LayoutNodeList nodeList1, LayoutNodeList nodeList2, Point2 nextPoint, int side, boolean isSourceEndpoint) {
        boolean debug = LayoutGraph2.debugFlag != 0;
        if (nodeList2.isEmpty()) {
            if (isSourceEndpoint) {
                nodeList1.add(0, point1);
                if (!debug) {
                    return;
                }
            }
            nodeList1.add(point1);
            return;
        }

        if (isSourceEndpoint) {
            nodeList1.reverse();
            nodeList2.reverse();
        }

        bendSegment(point1, nodeList2, side);
        Point2 point2 = (Point2) nodeList2.first();
        Point2 point3 = nodeList1.isEmpty() ? point1 : (Point2) nodeList1.last();
        // If the first helper point is not beyond point1 on the given side, point1 is simply
        // appended.
        if (isBeyond(point2, point1, side)) {
            if (!isAligned(point1, point2, point3, side)) {
                ArrayList arrayList1 = new ArrayList();
                ArrayList arrayList2 = new ArrayList();

                if (nodeList1.isEmpty()) {
                    nodeList2.remove(point2);
                    arrayList2.add(computeBendPoint(point2, point3, nextPoint, side));
                } else {
                    Point2 point4 = null;
                    Iterator iterator1 = nodeList1.iterator();

                    while (iterator1.hasNext() && !debug) {
                        Point2 point5 = (Point2) iterator1.next();

                        if (point4 == null) {
                            point4 = isBefore(point5, point2, side) ? point5 : nextPoint;
                        } else if (isBefore(point5, point2, side)) {
                            arrayList1.add(point4);
                        } else if (isAfter(point5, point2, side)) {
                            nodeList2.remove(point2);
                            arrayList2.add(computeBendPoint(point2, point4, point5, side));
                        }
                    }
                }

                Iterator iterator2 = arrayList2.iterator();

                while (iterator2.hasNext()) {
                    Point2 point6 = (Point2) iterator2.next();
                    nodeList1.add(point6);
                }

                iterator2 = arrayList1.iterator();

                while (iterator2.hasNext()) {
                    Point2 point7 = (Point2) iterator2.next();
                    nodeList1.remove(point7);
                    if (debug) {
                        return;
                    }
                }
            }
        } else {
            nodeList1.add(point1);
        }

        if (isSourceEndpoint) {
            nodeList1.reverse();
            nodeList2.reverse();
        }
    }

    /**
     * Side codes are 1 top, 2 bottom, 4 right, 8 left. For example, with side 1 this is true when
     * point2 lies above point1, which means a smaller y.
     */
    private static boolean isBeyond(Point2 point1, Point2 point2, int side) {
        return (((side == 1) && (point2.getY() < point1.getY())) || ((side == 2) && (point2.getY() > point1.getY())) || ((side == 4) && (point2.getX() > point1.getX())) || ((side == 8) && (point2.getX() < point1.getX())));
    }

    private static boolean isAligned(Point2 point1, Point2 point2, Point2 point3, int side) {
        return ((((side == 1) || (side == 2)) && (point2.getX() == point3.getX()) && (point3.getX() == point1.getX())) || (((side == 4) || (side == 8)) && (point2.getY() == point3.getY()) && (point3.getY() == point1.getY())));
    }

    private static boolean isBefore(Point2 point1, Point2 point2, int side) {
        return (((side == 1) && (point1.getY() < point2.getY())) || ((side == 2) && (point1.getY() > point2.getY())) || ((side == 4) && (point1.getX() < point2.getX())) || ((side == 8) && (point1.getX() > point2.getX())));
    }

    private static boolean isAfter(Point2 point1, Point2 point2, int side) {
        return (((side == 1) && (point1.getY() > point2.getY())) || ((side == 2) && (point1.getY() < point2.getY())) || ((side == 4) && (point1.getX() > point2.getX())) || ((side == 8) && (point1.getX() < point2.getX())));
    }

    /**
     * Intersects the line through point2 and point3 with the horizontal line through point1 for
     * sides 1 and 2, or with the vertical line through point1 for sides 4 and 8. For example, with
     * point2 (0,0), point3 (10,20) and side 1 at point1.y = 10, the slope is 2 and the result is
     * (5,10).
     */
    private static Point2 computeBendPoint(Point2 point1, Point2 point2, Point2 point3, int side) {
        if (side == 1 || side == 2) {
            if (point3.getX() != point2.getX()) {
                double d1 = (point3.getY() - point2.getY()) / (point3.getX() - point2.getX());
                double d2 = (point1.y - point2.y + (d1 * point2.x)) / d1;
                Point2 point4 = new Point2(d2, point1.y);
                return point4;
            } else {
                return new Point2(point3.getX(), point1.y);
            }
        } else {
            if (point3.getY() != point2.getY()) {
                double d1 = (point3.getY() - point2.getY()) / (point3.getX() - point2.getX());
                // y = y2 + slope * (x1 - x2). For example, with point2 (0,0), point3 (10,20) and
                // point1.x = 4, this gives y = 8.
                double d2 = point2.y + (d1 * point1.x) - (d1 * point2.x);
                Point2 point4 = new Point2(point1.x, d2);
                return point4;
            } else {
                return new Point2(point1.x, point3.getY());
            }
        }
    }

    /**
     * Finds the first point that lies on the far side of point1 for the given side. Every point
     * after it is removed, and a corner point that is aligned with point1 is put at the front. If
     * no point qualifies, the list is unchanged.
     */
    private static void bendSegment(Point2 point1, LayoutNodeList nodeList1, int side) {
        boolean debug = LayoutGraph2.debugFlag != 0;
        LayoutNodeList list1 = new LayoutNodeList();
        Point2 point2 = null;
        boolean bend = false;
        Link link1 = nodeList1.head();

        while (link1 != null) {
            Point2 point3 = (Point2) link1.getValue();
            if (debug) {
                break;
            }

            if (bend) {
                list1.add(point3);
            } else if ((side == 1) && (point3.getY() > point1.getY()) || (side == 2) && (point3.getY() < point1.getY())) {
                bend = true;
                // For top and bottom sides, the corner keeps point1's x, so the first leg leaves
                // the port vertically.
                point2 = new Point2(point1.x, point3.y);
            } else if ((side == 8) && (point3.getX() > point1.getX()) || (side == 4) && (point3.getX() < point1.getX())) {
                bend = true;
                // For left and right sides, the corner keeps point1's y, so the first leg leaves
                // the port horizontally.
                point2 = new Point2(point3.x, point1.y);
            }

            link1 = link1.next();
        }

        if (bend) {
            Iterator iterator1 = list1.iterator();

            while (iterator1.hasNext()) {
                Point2 point4 = (Point2) iterator1.next();
                nodeList1.remove(point4);
                if (debug) {
                    return;
                }
            }
            nodeList1.add(0, point2);
        }
    }

    /**
     * Returns the route points of the edge that lie inside the rectangle of the node the context
     * maps to the given node.
     */
    private static List collectCandidates(LayoutGraph2 graph, LayoutEdge edge, LayoutNode node, EdgeContext context) {
        boolean debug = LayoutGraph2.debugFlag != 0;
        ArrayList list1 = new ArrayList();
        Rect rect1 = graph.getNodeRect(context.mappedNode(node));
        Iterator iterator1 = graph.getEdgePointList(edge).iterator();

        while (iterator1.hasNext()) {
            boolean contains = false;
            Point2 point1 = (Point2) iterator1.next();
            contains = rect1.contains(point1);
            if (!contains) {
                continue;
            }

            list1.add(point1);
            if (debug) {
                break;
            }
        }
        return list1;
    }

    private static double edgeDistance(LayoutGraph2 graph, LayoutNode node1, LayoutNode node2) {
        double d1 = PortDistances.rectToRectDistance(graph.getNodeRect(node1), graph.getNodeRect(node2)) * 0.5;
        return d1 / SQRT2;
    }

    private static GroupingData computeEdgeOffset(GroupingInfo info, LayoutGraph2 graph, LayoutEdge edge, boolean usePortA, EdgeContext context) {
        if (info == null) {
            return null;
        }
        if (info.usesCurrentPosition()) {
            Point2 point1;
            EdgeSettingsMap edgeSettingsMap;

            if (usePortA) {
                edgeSettingsMap = EdgeContext.sourcePoints(context);
            } else {
                edgeSettingsMap = EdgeContext.targetPoints(context);
            }

            if (edgeSettingsMap.get(edge) != null) {
                point1 = (Point2) edgeSettingsMap.get(edge);
                if (LayoutGraph2.debugFlag != 0) {
                    if (usePortA) {
                        point1 = graph.getEdgeSourceOffset(edge);
                    } else {
                        point1 = graph.getEdgeTargetOffset(edge);
                    }
                }
            } else {
                if (usePortA) {
                    point1 = graph.getEdgeSourceOffset(edge);
                } else {
                    point1 = graph.getEdgeTargetOffset(edge);
                }
            }

            return GroupingData.create(point1.getX(), point1.getY(), info.getSide());

        }
        return GroupingData.create(info);
    }

    private XNodeList sortedEdges(LayoutNode node, LayoutGraph2 graph) {
        boolean debug = LayoutGraph2.debugFlag != 0;
        EdgeSettingsMap edgeSettingsMap = EdgeDescriptors.create();
        EdgeCursor edgeCursor1 = node.newVertexCursor();

        while (edgeCursor1.hasNext()) {
            Point2 point1;
            LayoutEdge edge1 = edgeCursor1.current();
            LayoutNode nodeA = edge1.getSource();
            boolean defaultSource = nodeA == node;

            if ((point1 = findAnchorPoint(edge1, graph, defaultSource)) == null) {
                // If the route never crosses this node's box, the point at the opposite end of the
                // edge is used as the sort key.
                point1 = nodeA == node ? graph.getEdgeTargetPoint(edge1) : graph.getEdgeSourcePoint(edge1);
            }
            edgeSettingsMap.put(edge1, point1);

            edgeCursor1.advance();

            if (debug) {
                break;
            }
        }

        XNodeList list1 = new XNodeList(node.newVertexCursor());
        Rect rect1 = graph.getNodeRect(node);
        PriorityComparator priorityComparator = new PriorityComparator(rect1, edgeSettingsMap, null);
        list1.sort(priorityComparator);

        return list1;
    }

    // first point where the edge route crosses the border of the (slightly enlarged) node box
    private static Point2 findAnchorPoint(LayoutEdge edge, LayoutGraph2 graph, boolean aIsSource) {
        boolean debug = LayoutGraph2.debugFlag != 0;
        PointPath polyline1 = null;
        // For the target end, the route is reversed so the scan starts at this node in both cases.
        polyline1 = aIsSource ? graph.getEdgeRoute(edge) : graph.getEdgeRoute(edge).reversed();

        Rect rect1 = nodeBounds(graph, aIsSource ? edge.getSource() : edge.getTarget());

        Point2 point1 = new Point2(rect1.getX(), rect1.getY());
        Point2 point2 = new Point2(rect1.getX() + rect1.getWidth(), rect1.getY());
        Point2 point3 = new Point2(
                rect1.getX() + rect1.getWidth(), rect1.getY() + rect1.getHeight());
        Point2 point4 = new Point2(rect1.getX(), rect1.getY() + rect1.getHeight());
        Point2 point5 = null;
        SegmentIterator segmentIterator1 = polyline1.segments();

        while (segmentIterator1.hasNext()) {
            LineSegment lineSegment1 = segmentIterator1.next();
            // The borders are tried in the order top, right, bottom, left, and the first hit is
            // returned. The result is null if no segment crosses the box.
            if (lineSegment1.crosses(rect1)) {
                point5 = intersectSegments(lineSegment1, new LineSegment(point1, point2));
                if (point5 != null) {
                    return point5;
                }
                point5 = intersectSegments(lineSegment1, new LineSegment(point2, point3));
                if (point5 != null) {
                    return point5;
                }
                point5 = intersectSegments(lineSegment1, new LineSegment(point3, point4));
                if (point5 != null) {
                    return point5;
                }
                point5 = intersectSegments(lineSegment1, new LineSegment(point4, point1));
                if (point5 != null) {
                    return point5;
                }
            }

            segmentIterator1.advance();
            if (debug) {
                break;
            }
        }
        return point5;
    }

    /**
     * An endpoint of the first segment that lies on the border is returned before the general
     * intersection is tried, so routes that end exactly on the border are still found.
     */
    private static Point2 intersectSegments(LineSegment lineSegment1, LineSegment lineSegment2) {
        Point2 point;
        point = lineSegment1.start();
        if (lineSegment2.containsPoint(point)) {
            return point;
        }

        point = lineSegment1.end();
        if (lineSegment2.containsPoint(point)) {
            return point;
        }

        return LineSegment.intersection(lineSegment1, lineSegment2);
    }

    /**
     * The box is grown by EPSILON on each side, so points lying exactly on the border count as
     * crossings. For example, a width of 30 becomes 30.002.
     */
    private static Rect nodeBounds(LayoutGraph2 graph, LayoutNode node) {
        LayoutBox box1 = graph.getBox(node);
        return new Rect(box1.getX() - EPSILON, box1.getY() - EPSILON, box1.getWidth() + 2 * EPSILON, box1.getHeight() + 2 * EPSILON);
    }

    // 1 = top, 2 = bottom, 8 = left, 4 = otherwise (right)
    private static int sideOfPoint(Rect rect1, Point2 point1) {
        // Top is tested before bottom and left, so a corner point counts as top or bottom. A point
        // on none of these borders, including one off the border entirely, yields 4.
        boolean isTop = Math.abs(rect1.getY() - point1.getY()) < EPSILON;
        boolean isBottom = Math.abs(rect1.getY() + rect1.getHeight() - point1.getY()) < EPSILON;
        boolean isLeft = Math.abs(rect1.getX() - point1.getX()) < EPSILON;
        if (isTop) {
            return 1;
        }
        if (isBottom) {
            return 2;
        }
        return (isLeft) ? 8 : 4;
    }

    private static GroupingData selectGrouping(LayoutEdge edge, LayoutGraph2 graph, Selector selector, boolean isA, EdgeContext context) {
        return Selector.selectFor(selector, edge, isA, graph, context);
    }

    /**
     * Offsets are relative to the node center. A fixed position wins over a side. A side snaps one
     * coordinate to that border and keeps the other from the current offset; for example, with
     * height 40 and side 1, y becomes -20.
     */
    private static void applyOffset(LayoutEdge edge, LayoutNode node, GroupingData data, LayoutGraph2 graph, boolean usePortA) {
        if (data == null) {
            return;
        }
        DoublePoint nodeSize = graph.getNodeSize(node);
        Point2 point1 = endpointOffset(edge, graph, usePortA);

        if (data.hasPosition()) {
            point1 = new Point2(data.getX(), data.getY());
        } else if (data.hasSide(1)) {
            point1 = new Point2(point1.getX(), -nodeSize.getHeight() * 0.5);
        } else if (data.hasSide(2)) {
            point1 = new Point2(point1.getX(), nodeSize.getHeight() * 0.5);
        } else if (data.hasSide(8)) {
            point1 = new Point2(-nodeSize.getWidth() * 0.5, point1.getY());
        } else if (data.hasSide(4)) {
            point1 = new Point2(nodeSize.getWidth() * 0.5, point1.getY());
        }

        if (usePortA) {
            graph.setEdgeSourceOffset(edge, point1);
        } else {
            graph.setEdgeTargetOffset(edge, point1);
        }
    }

    private Layout getStrategy() {
        return strategy;
    }

    private void setStrategy(Layout layout) {
        this.strategy = layout;
    }

    private Object getLayoutKey() {
        return layoutKey;
    }

    private void setLayoutKey(Object obj) {
        this.layoutKey = obj;
    }

    public boolean isCompacted() {
        return compacted;
    }

    /**
     * When set, doLayout merges the context routes through alignPorts, the strategy and
     * spreadSegments, instead of only writing port offsets.
     */
    public void setCompacted(boolean v) {
        this.compacted = v;
    }

    /**
     * A node without a candidate set gets a Selector built with no arguments.
     */
    private static Selector offsetFor(ValueReader candidateSupplier, LayoutNode node) {
        if (candidateSupplier != null) {
            PortCandidateSet candidateSet = (PortCandidateSet) candidateSupplier.get(node);

            if (candidateSet != null) {
                return new Selector(candidateSet.iterator(), null);
            }
        }
        return new Selector();
    }

    // bridges for the helpers of this class (Selector, PriorityComparator)
    static Point2 findAnchorPointStatic(LayoutEdge edge, LayoutGraph2 graph, boolean aIsSource) {
        return findAnchorPoint(edge, graph, aIsSource);
    }

    static GroupingData computeEdgeOffsetStatic(GroupingInfo info, LayoutGraph2 graph, LayoutEdge edge, boolean usePortA, EdgeContext context) {
        return computeEdgeOffset(info, graph, edge, usePortA, context);
    }

    static int sideOfPointStatic(Rect rect1, Point2 point1) {
        return sideOfPoint(rect1, point1);
    }
}
