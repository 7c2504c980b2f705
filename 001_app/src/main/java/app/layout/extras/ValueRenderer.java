/*
 * Runs a core layout and then moves edge end points onto node sides or fixed positions chosen per
 * edge end. doLayout walks each node's edges in an order sorted around the node box. A Selector
 * over the node's port candidate set picks GroupingData for each end, and ends that share a port
 * id are merged so they hold one shared instance. These choices live in an EdgeContext keyed by
 * edge. In compacted mode, open ends are then attached to node boxes, a second strategy is run
 * over unpinned edges, helper edges and nodes are folded back in, and an EdgeCleanupLayout
 * finishes the graph; otherwise each chosen data is written straight into the edge's source or
 * target offset. Sides are coded 1 top, 2 bottom, 8 left and 4 right.
 */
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
    /**
     * Used only by edgeDistance, which divides half the box-to-box distance by this value.
     */
    private static final double SQRT2 = Math.sqrt(2.0);
    /**
     * Tolerance in layout units. nodeBounds grows a node box by this much on every side so that
     * route points lying exactly on the border count as crossings, and sideOfPoint accepts a
     * border match within this distance.
     */
    private static final double EPSILON = 0.001;
    private static final double DEFAULT_SPACING = 50.0;
    
    /**
     * Second layout, run only in compacted mode by applyLayoutStrategy; a null value skips that
     * step. Constructor arguments go to the superclass, not to this field.
     */
    private Layout strategy = new DefaultCoreLayout();
    /**
     * Data key under which the context's data is registered while the strategy runs; the previous
     * reader for the key is put back afterwards.
     */
    private Object layoutKey = DefaultCoreLayout.DEFAULT_LAYOUT_KEY;
    /**
     * Chooses how doLayout ends: false writes offsets directly, true runs the attach, strategy,
     * merge and cleanup passes.
     */
    private boolean compacted = false;

    /**
     * Passes a null core layout to the superclass constructor.
     */
    public ValueRenderer() {
        this(null);
    }

    public ValueRenderer(Layout strategy) {
        super(strategy);
    }

    /**
     * Delegates to the superclass check for the core layout; this class adds no conditions of its
     * own.
     */
    public boolean canLayout(LayoutGraph2 graph) {
        return canLayoutCore(graph);
    }

    public void doLayout(LayoutGraph2 graph) {
        boolean debug = LayoutGraph2.debugFlag != 0;
        // When the graph has no edges, or none of the port candidate, grouping or port constraint
        // and port id data is registered, no endpoint can be adjusted, so only the core layout
        // runs.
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
        // The context is created before the core layout runs. It collects one source and one
        // target GroupingData per edge and is released on both exit paths below.
        EdgeContext context = new EdgeContext(graph, null);
        doLayoutCore(graph);
        // The map is only needed when port ids exist. recordEdgeGroup touches it only for a
        // non-null key, and with both id readers null every key is null, so a null map is never
        // dereferenced.
        HashMap map = null;
        ValueReader sourceIdReader = graph.getData(PortKeys.SOURCE_PORT_ID_KEY);
        ValueReader targetIdReader = graph.getData(PortKeys.TARGET_PORT_ID_KEY);
        if (sourceIdReader != null || targetIdReader != null) {
            map = new HashMap();
        }
        NodeCursor nodeCursor = graph.nodeCursor();

        while (nodeCursor.hasNext()) {
            EdgeCursor nodeEdges;
            LayoutNode node = nodeCursor.current();
            Selector selector = null;

            // Nodes without edges are skipped. offsetFor returns an empty Selector when no
            // candidate data is registered, so selector is never null inside this block.
            if (node.degree() > 0) {
                selector = offsetFor(
                        graph.getData(PortCandidateSet.CANDIDATE_KEY),
                        node);
                // Edges are handed to the selector in the order sorted around the node box, not in
                // graph order, so candidates are matched to edges by where their routes meet the
                // node.
                nodeEdges = sortedEdges(node, graph).toView();

                while (nodeEdges.hasNext()) {
                    LayoutEdge edge = nodeEdges.current();
                    LayoutNode edgeSource = edge.getSource();
                    if (debug) {
                        break;
                    }
                    // The edge belongs to node at its source end exactly when node is its
                    // source; otherwise node is its target.
                    boolean isSourceEdge = edgeSource == node;
                    // Asks the node's selector for the data of this edge end; a null result leaves
                    // the end without a candidate.
                    GroupingData data = selectGrouping(
                            edge, graph, selector, isSourceEdge, context);

                    if (data != null) {
                        if (isSourceEdge) {
                            context.setSourceCandidate(edge, data);
                            if (debug) {
                                context.setTargetCandidate(edge, data);
                            }
                        } else {
                            context.setTargetCandidate(edge, data);
                        }
                    }
                    // The port id is read from the reader for the end of the edge that is attached
                    // to node.
                    ValueReader keyReader = isSourceEdge ? sourceIdReader : targetIdReader;
                    // Files the edge under the node and its port id so routeCollectedEdges can
                    // later give all edges of a port the same data.
                    recordEdgeGroup(node, edge, map, keyReader);


                    // A bidirectional edge also gets a target-end candidate from this same node's
                    // selector, with isA false, in addition to the end chosen above.
                    if (edge.isBidirectional()) {
                        GroupingData targetData = selectGrouping(
                                edge, graph, selector, false, context);
                        if (targetData != null) {
                            context.setTargetCandidate(edge, targetData);
                        }
                    }
                    nodeEdges.advance();
                    if (debug) {
                        break;
                    }
                }
            }

            nodeCursor.advance();
            if (debug) {
                break;
            }
        }

        // Runs after all nodes are visited, so shared group data replaces the data chosen for each
        // edge alone before any offset is written.
        routeCollectedEdges(graph, context, map);

        // Compacted mode: attach open ends, run the strategy with the context visible, merge
        // helper edges back, then clean up. Offsets are not applied one by one here.
        if (isCompacted()) {
            alignPorts(graph, context);
            applyLayoutStrategy(graph, context);
            spreadSegments(graph, context);

            EdgeCleanupLayout cleanup = new EdgeCleanupLayout();
            cleanup.doLayout(graph);
            if (!debug) {
                EdgeContext.release(context);
                return;
            }
        }

        // Direct mode: every edge end with a candidate gets its offset rewritten by applyOffset;
        // ends without one keep the core layout's offset.
        EdgeCursor edgeCursor = graph.edgeCursor();

        while (edgeCursor.hasNext()) {
            LayoutEdge edge = edgeCursor.current();
            GroupingData sourceData = context.getSourceCandidate(edge);
            if (debug) {
                return;
            }
            if (sourceData != null) {
                applyOffset(edge, edge.getSource(), sourceData, graph, true);
            }

            GroupingData targetData = context.getTargetCandidate(edge);
            if (targetData != null) {
                applyOffset(edge, edge.getTarget(), targetData, graph, false);
            }

            edgeCursor.advance();
            if (debug) {
                break;
            }
        }

        EdgeContext.release(context);
    }

    /**
     * For each node and port id whose group holds more than one edge, picks one GroupingData and
     * stores the same instance on the node-side end of every edge in the group. Groups of one keep
     * the data chosen in doLayout.
     */
    private void routeCollectedEdges(LayoutGraph2 graph, EdgeContext context, HashMap map) {
        boolean debug = LayoutGraph2.debugFlag != 0;
        if (map == null || map.isEmpty()) {
            return;
        }
        NodeCursor nodeCursor = graph.nodeCursor();

        while (nodeCursor.hasNext()) {
            Iterator portIds;

            LayoutNode node = nodeCursor.current();
            MapHolder holder = (MapHolder) map.get(node);

            if (holder != null) {
                // The holder maps port id to the list of edges filed under this node for that id.
                portIds = MapHolder.getMap(holder).keySet().iterator();
            } else {
                portIds = null;
            }
            while (portIds != null && portIds.hasNext()) {
                Object portId = portIds.next();
                XNodeList groupEdges = (XNodeList) MapHolder.getMap(holder).get(portId);

                // With a single edge there is nothing to share, so its own candidate stays.
                if (groupEdges.size() > 1) {
                    LayoutEdge chosenEdge = groupEdges.firstElement();
                    GroupingData chosenData = null;
                    EdgeCursor searchCursor = groupEdges.toView();
                    LayoutNode edgeSource = null;
                    LayoutNode groupNode = null;

                    // prefer the first edge of the group whose data has a fixed position
                    while (searchCursor.hasNext()) {
                        LayoutEdge groupEdge = searchCursor.current();
                        LayoutNode sourceNode = groupEdge.getSource();
                        if (debug) {
                            break;
                        }
                        boolean isSourceEdge = sourceNode == node;
                        GroupingData data = (isSourceEdge) ? context.getSourceCandidate(groupEdge) : context.getTargetCandidate(groupEdge);

                        // The first edge always becomes chosenEdge, and while chosenData is null
                        // each next edge takes over. A positioned data wins and ends the search.
                        // Example: e1 no data, e2 side only, e3 positioned picks e3; if no edge
                        // has data, chosenEdge ends as the last edge.
                        if ((chosenData == null) || (data != null && data.hasPosition())) {
                            chosenEdge = groupEdge;
                            chosenData = data;
                        }
                        if ((chosenData != null) && (chosenData.hasPosition()) || debug) {
                            break;
                        }
                        searchCursor.advance();
                        if (debug) {
                            break;
                        }
                    }

                    // If no edge in the group has data, the side is taken from where the chosenEdge
                    // route crosses the node border. The position is taken from chosenEdge's current
                    // offset.
                    if (chosenData == null) {
                        LayoutNode sourceNode = chosenEdge.getSource();
                        boolean isSourceEdge = sourceNode == node;
                        Point2 offset = isSourceEdge ? graph.getEdgeSourceOffset(chosenEdge) : graph.getEdgeTargetOffset(chosenEdge);
                        Point2 anchor = findAnchorPoint(chosenEdge, graph, chosenEdge.getSource() == node);
                        if (anchor == null) {
                            // If the route never crosses this node's box, the point at the opposite
                            // end of the edge is used, as in sortedEdges.
                            anchor = isSourceEdge ? graph.getEdgeTargetPoint(chosenEdge) : graph.getEdgeSourcePoint(chosenEdge);
                        }
                        Rect bounds = graph.getNodeRect(node);
                        // Example: bounds (0,0,100,50) and anchor (0,50) gives 2, since bottom is
                        // tested before left.
                        int side = sideOfPoint(bounds, anchor);

                        chosenData = GroupingData.create(offset.getX(), offset.getY(), side);
                    } else if (!chosenData.hasPosition()) {
                        edgeSource = chosenEdge.getSource();
                        groupNode = node;
                        Point2 offset = (edgeSource == groupNode) ? graph.getEdgeSourceOffset(chosenEdge) : graph.getEdgeTargetOffset(chosenEdge);
                        chosenData = GroupingData.create(offset.getX(), offset.getY(), chosenData.getSide());
                    }

                    // Every edge in the group, chosenEdge included, receives the same chosenData instance on
                    // the end attached to node.
                    EdgeCursor assignCursor = groupEdges.toView();

                    while (assignCursor.hasNext()) {
                        LayoutEdge groupEdge = assignCursor.current();
                        edgeSource = groupEdge.getSource();
                        groupNode = node;
                        if (edgeSource == groupNode) {
                            context.setSourceCandidate(groupEdge, chosenData);
                            if (debug) {
                                context.setTargetCandidate(groupEdge, chosenData);
                            }
                        } else {
                            context.setTargetCandidate(groupEdge, chosenData);
                        }
                        assignCursor.advance();
                        if (debug) {
                            break;
                        }
                    }
                }
            }
            nodeCursor.advance();
            if (debug) {
                break;
            }
        }
    }

    /**
     * Builds the structure node to MapHolder to port id to XNodeList of edges. An edge whose key
     * reader is null or yields null is not grouped at all.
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

    /**
     * For each node that the context resolves, attaches the node-side end of its open, unpinned
     * edges to the resolved node's box at a snapped point on the route.
     */
    private static void alignPorts(LayoutGraph2 graph, EdgeContext context) {
        boolean debug = LayoutGraph2.debugFlag != 0;
        // Nodes and, below, each node's edges are copied into lists before they are walked, so the
        // walk covers the items present at the start.
        TNodeList nodes = new TNodeList(graph.nodeCursor());
        NodeCursor nodeCursor = nodes.toView();

        while (nodeCursor.hasNext()) {
            LayoutNode node = nodeCursor.current();
            // Nodes without a resolved node are skipped; the box comes from the resolved node
            // while the edges come from node itself.
            LayoutNode resolved = EdgeContext.resolveNode(context, node, graph);

            if (resolved != null) {
                LayoutBox box = graph.getNodeBounds(resolved);
                EdgeCursor edgeCursor = new XNodeList(node.newVertexCursor()).toView();
                while (edgeCursor.hasNext()) {
                    LayoutEdge edge = edgeCursor.current();
                    boolean bidirectional = edge.isBidirectional();
                    if (debug) {
                        break;
                    }
                    // Bidirectional edges and edges whose end node rectangles overlap are dropped
                    // from the context and not attached.
                    if ((bidirectional) || (Rect.intersects(graph.getNodeRect(edge.getSource()), graph.getNodeRect(edge.getTarget())))) {
                        context.discard(edge);
                    } else {
                        LabelContext bends = graph.getEdgeBends(edge);

                        // Pinned edges and ends that are not open are left alone. Only the end of
                        // the edge at node is attached.
                        if (node.equals(edge.getSource()) && context.isOpenAtSource(edge) && !context.isPinned(edge)) {
                            // The path runs from this node's box to the target box along the
                            // current bends, so its first point is where the route leaves the
                            // source side.
                            PointPath path = LayoutUtils.buildPath(bends, box, graph.getBox(edge.getTarget()));
                            Point2 portPoint = (path.pointCount() > 0) ? path.firstPoint() : null;

                            // An empty path gives no port point, so the edge is dropped from the
                            // context and resolved there.
                            if (portPoint == null) {
                                context.discard(edge);
                                context.resolve(edge, graph);
                            } else {
                                EdgeContext.attachEdge(context, edge, node, box, EdgeContext.snapPoint(context, graph, portPoint), graph);
                            }
                        } else if (edge.getTarget().equals(node) && context.isOpenAtTarget(edge) && !context.isPinned(edge)) {
                            LayoutNode source = edge.getSource();
                            LayoutBox sourceBox = graph.getBox(source);
                            // For the target end the path runs from the source box into this
                            // node's box, so the last point is the entry point.
                            PointPath path = LayoutUtils.buildPath(bends, sourceBox, box);
                            Point2 portPoint = (path.pointCount() > 0) ? path.lastPoint() : null;

                            if (portPoint == null) {
                                context.discard(edge);
                                context.resolve(edge, graph);
                            } else {
                                EdgeContext.attachEdge(context, edge, node, box, EdgeContext.snapPoint(context, graph, portPoint), graph);
                            }
                        }
                    }
                    edgeCursor.advance();
                    if (debug) {
                        break;
                    }
                }
            }
            nodeCursor.advance();
            if (debug) {
                break;
            }
        }
    }

    /**
     * Runs the strategy with all unpinned edges marked and the context's data registered under the
     * layout key, then restores the key's previous data and the marker.
     */
    private void applyLayoutStrategy(LayoutGraph2 graph, EdgeContext context) {
        boolean debug = LayoutGraph2.debugFlag != 0;
        Layout strategy = getStrategy();

        if (strategy == null) {
            return;
        }

        ItemMarker marker = new ItemMarker(graph);

        EdgeCursor edgeCursor = graph.edgeCursor();
        while (edgeCursor.hasNext()) {
            LayoutEdge edge = edgeCursor.current();
            // Pinned edges are left unmarked.
            if (!context.isPinned(edge)) {
                marker.mark(edge);
            }
            edgeCursor.advance();
            if (debug) {
                break;
            }
        }
        ValueReader previousReader = null;
        Object layoutKey = getLayoutKey();

        if (layoutKey != null) {
            previousReader = graph.getData(layoutKey);
            // The registered value comes from context.toData(), so the strategy reads the context
            // through the usual data lookup.
            graph.setData(layoutKey, context.toData());
        }
        strategy.doLayout(graph);

        // The key's previous reader is put back; if there was none, the key is removed.
        if (previousReader != null) {
            graph.setData(layoutKey, previousReader);
            if (debug) {
                graph.removeData(layoutKey);
            }
        } else {
            graph.removeData(layoutKey);
        }
        marker.restore();
    }

    /**
     * Folds each helper edge from the context back into the original edge it stands for: bends
     * inside the mapped end node are dropped, the helper's points are spliced in through
     * placeSegment, and the end point is moved. Helper edges and removed nodes are then deleted
     * from the graph.
     */
    private static void spreadSegments(LayoutGraph2 graph, EdgeContext context) {
        boolean debug = LayoutGraph2.debugFlag != 0;
        EdgeCursor helperCursor = context.edges().toView();

        while (helperCursor.hasNext()) {
            LayoutEdge helperEdge = helperCursor.current();
            EdgeDirectionInfo directionInfo = context.directionOf(helperEdge);
            boolean isReversed = EdgeDirectionInfo.reversedOf(directionInfo);
            // directionOf gives the original edge and whether the helper runs against it; that
            // flag decides which end of the original edge is rebuilt.
            LayoutEdge originalEdge = EdgeDirectionInfo.edgeOf(directionInfo);

            LayoutNodeList originalPoints = graph.getEdgePointList(originalEdge);
            LayoutNodeList helperPoints = graph.getEdgePointList(helperEdge);
            int side = EdgeContext.spreadIndex(context, graph, helperEdge, isReversed);
            Point2 storedSource = (Point2) EdgeContext.sourcePoints(context).get(helperEdge);
            if (debug) {
                break;
            }
            Point2 storedTarget = (Point2) EdgeContext.targetPoints(context).get(helperEdge);
            // A point stored in the context wins over the helper's current end point.
            Point2 sourcePoint = storedSource != null ? storedSource : graph.getEdgeSourcePoint(helperEdge);
            Point2 targetPoint = storedTarget != null ? storedTarget : graph.getEdgeTargetPoint(helperEdge);

            if (isReversed) {
                // Bends of the original edge that lie inside the box of the node mapped from its
                // source are removed before the helper points are joined.
                originalPoints.removeAll(collectCandidates(graph, originalEdge, originalEdge.getSource(), context));
                placeSegment(sourcePoint, originalPoints, helperPoints, graph.getEdgeTargetPoint(originalEdge), side, true);
                // The helper points are reversed and each is inserted at index 0, so they end up
                // in their original order at the front of the original bends.
                helperPoints.reverse();
                Iterator helperIterator = helperPoints.iterator();

                while (helperIterator.hasNext()) {
                    Point2 point = (Point2) helperIterator.next();
                    originalPoints.add(0, point);
                }

                graph.setEdgeBends(originalEdge, originalPoints);
                graph.setEdgeSourcePoint(originalEdge, targetPoint);
            } else {
                // Mirror case: bends inside the mapped target box are removed and the helper
                // points are appended at the tail.
                originalPoints.removeAll(collectCandidates(graph, originalEdge, originalEdge.getTarget(), context));
                placeSegment(targetPoint, originalPoints, helperPoints, graph.getEdgeSourcePoint(originalEdge), side, false);
                originalPoints.addAll(helperPoints);
                graph.setEdgeBends(originalEdge, originalPoints);
                graph.setEdgeTargetPoint(originalEdge, sourcePoint);
            }

            // The helper edge is removed only after its points have been copied into the original
            // edge.
            graph.removeEdge(helperEdge);
            helperCursor.advance();
            if (debug) {
                break;
            }
        }

        // Nodes the context lists as removed are deleted after all helper edges have been merged.
        NodeCursor nodeCursor = context.removedNodes().toView();

        while (nodeCursor.hasNext()) {
            LayoutNode node = nodeCursor.current();
            graph.removeNode(node);

            nodeCursor.advance();
            if (debug) {
                break;
            }
        }
    }

    private static Point2 endpointOffset(LayoutEdge edge, LayoutGraph2 graph, boolean isAtSource) {
        return isAtSource ? graph.getEdgeSourceOffset(edge) : graph.getEdgeTargetOffset(edge);
    }

    /**
     * Adds portPoint (the port point) to points at its start for a source endpoint, otherwise at
     * its end. The lists are reversed around the work so that both cases can be handled at the
     * tail, then reversed back.
     */
    private static void placeSegment(Point2 portPoint, LayoutNodeList points, LayoutNodeList helperPoints, Point2 nextPoint, int side, boolean isSourceEndpoint) {
        boolean debug = LayoutGraph2.debugFlag != 0;
        // With no helper points there is nothing to bend, so portPoint is just put at the start
        // for a source endpoint or at the end otherwise.
        if (helperPoints.isEmpty()) {
            if (isSourceEndpoint) {
                points.add(0, portPoint);
                if (!debug) {
                    return;
                }
            }
            points.add(portPoint);
            return;
        }

        if (isSourceEndpoint) {
            points.reverse();
            helperPoints.reverse();
        }

        // Trims the helper points past the first one beyond portPoint and puts an aligned corner
        // first; firstHelper below is that corner when a bend was found.
        bendSegment(portPoint, helperPoints, side);
        Point2 firstHelper = (Point2) helperPoints.first();
        // With no existing points, portPoint itself serves as the last point.
        Point2 lastPoint = points.isEmpty() ? portPoint : (Point2) points.last();
        // If the first helper point is not beyond portPoint on the given side, portPoint is simply
        // appended.
        if (isBeyond(firstHelper, portPoint, side)) {
            // When portPoint, firstHelper and lastPoint share the coordinate of the side's axis,
            // nothing is added or removed.
            if (!isAligned(portPoint, firstHelper, lastPoint, side)) {
                ArrayList toRemove = new ArrayList();
                ArrayList toAdd = new ArrayList();

                // With no points, firstHelper is replaced by the point on the line from lastPoint
                // to nextPoint that has firstHelper's coordinate on the side's axis.
                if (points.isEmpty()) {
                    helperPoints.remove(firstHelper);
                    toAdd.add(computeBendPoint(firstHelper, lastPoint, nextPoint, side));
                } else {
                    Point2 anchor = null;
                    Iterator pointIterator = points.iterator();

                    // The first point decides the anchor: itself if it lies before firstHelper,
                    // else nextPoint. Later points before firstHelper mark the anchor for removal;
                    // a point after firstHelper replaces firstHelper with a bend on the anchor to
                    // point line.
                    while (pointIterator.hasNext() && !debug) {
                        Point2 point = (Point2) pointIterator.next();

                        if (anchor == null) {
                            anchor = isBefore(point, firstHelper, side) ? point : nextPoint;
                        } else if (isBefore(point, firstHelper, side)) {
                            toRemove.add(anchor);
                        } else if (isAfter(point, firstHelper, side)) {
                            helperPoints.remove(firstHelper);
                            toAdd.add(computeBendPoint(firstHelper, anchor, point, side));
                        }
                    }
                }

                // Additions and removals are collected first and applied after the walk, so the
                // list is not changed while its iterator is open.
                Iterator iterator = toAdd.iterator();

                while (iterator.hasNext()) {
                    Point2 added = (Point2) iterator.next();
                    points.add(added);
                }

                iterator = toRemove.iterator();

                while (iterator.hasNext()) {
                    Point2 removed = (Point2) iterator.next();
                    points.remove(removed);
                    if (debug) {
                        return;
                    }
                }
            }
        } else {
            points.add(portPoint);
        }

        if (isSourceEndpoint) {
            points.reverse();
            helperPoints.reverse();
        }
    }

    private static boolean isBeyond(Point2 point1, Point2 point2, int side) {
        // Compares along the side's axis with the roles reversed: for side 1 it holds when
        // point2.y is smaller than point1.y, for side 2 when it is larger, for 4 when point2.x is
        // larger and for 8 when it is smaller.
        return (((side == 1) && (point2.getY() < point1.getY())) || ((side == 2) && (point2.getY() > point1.getY())) || ((side == 4) && (point2.getX() > point1.getX())) || ((side == 8) && (point2.getX() < point1.getX())));
    }

    private static boolean isAligned(Point2 point1, Point2 point2, Point2 point3, int side) {
        // Exact equality: for top and bottom all three x values must match, for left and right all
        // three y values; no EPSILON is used.
        return ((((side == 1) || (side == 2)) && (point2.getX() == point3.getX()) && (point3.getX() == point1.getX())) || (((side == 4) || (side == 8)) && (point2.getY() == point3.getY()) && (point3.getY() == point1.getY())));
    }

    private static boolean isBefore(Point2 point1, Point2 point2, int side) {
        // Strict order along the side's axis: for side 1, point1.y below point2.y numerically;
        // mirrored for 2 and for 8. Equal coordinates are neither before nor after.
        return (((side == 1) && (point1.getY() < point2.getY())) || ((side == 2) && (point1.getY() > point2.getY())) || ((side == 4) && (point1.getX() < point2.getX())) || ((side == 8) && (point1.getX() > point2.getX())));
    }

    private static boolean isAfter(Point2 point1, Point2 point2, int side) {
        // The strict opposite of isBefore; points with equal coordinates satisfy neither.
        return (((side == 1) && (point1.getY() > point2.getY())) || ((side == 2) && (point1.getY() < point2.getY())) || ((side == 4) && (point1.getX() > point2.getX())) || ((side == 8) && (point1.getX() < point2.getX())));
    }

    /**
     * Intersects the line through point2 and point3 with the horizontal line y = point1.y for
     * sides 1 and 2, or with the vertical line x = point1.x otherwise. Example: point2 (0,0),
     * point3 (10,20) and point1.y = 10 give slope 2 and (5,10).
     */
    private static Point2 computeBendPoint(Point2 point1, Point2 point2, Point2 point3, int side) {
        if (side == 1 || side == 2) {
            if (point3.getX() != point2.getX()) {
                double slope = (point3.getY() - point2.getY()) / (point3.getX() - point2.getX());
                double bendX = (point1.y - point2.y + (slope * point2.x)) / slope;
                return new Point2(bendX, point1.y);
            } else {
                // A vertical line through point2 and point3 keeps point3's x.
                return new Point2(point3.getX(), point1.y);
            }
        } else {
            if (point3.getY() != point2.getY()) {
                double slope = (point3.getY() - point2.getY()) / (point3.getX() - point2.getX());
                // Example: point2 (0,0), point3 (10,20), point1.x = 4 give slope 2 and bendY 8, so
                // (4,8).
                double bendY = point2.y + (slope * point1.x) - (slope * point2.x);
                return new Point2(point1.x, bendY);
            } else {
                // A horizontal line keeps point3's y.
                return new Point2(point1.x, point3.getY());
            }
        }
    }

    /**
     * Finds the first point that lies on the far side of portPoint for the given side. Every point
     * after it is removed, and a corner point that is aligned with portPoint is put at the front. If
     * no point qualifies, the list is unchanged.
     */
    private static void bendSegment(Point2 portPoint, LayoutNodeList points, int side) {
        boolean debug = LayoutGraph2.debugFlag != 0;
        // Points after the triggering one are gathered here and removed after the walk, so the
        // linked list is not changed while it is being followed.
        LayoutNodeList dropped = new LayoutNodeList();
        Point2 corner = null;
        boolean bend = false;
        Link link = points.head();

        while (link != null) {
            Point2 point = (Point2) link.getValue();
            if (debug) {
                break;
            }

            if (bend) {
                dropped.add(point);
            } else if ((side == 1) && (point.getY() > portPoint.getY()) || (side == 2) && (point.getY() < portPoint.getY())) {
                // Example: side 1 with portPoint (5,0) and a point (8,10) lying below it gives the
                // corner (5,10); the point (8,10) itself stays in the list.
                bend = true;
                // For top and bottom sides, the corner keeps portPoint's x, so the first leg leaves
                // the port vertically.
                corner = new Point2(portPoint.x, point.y);
            } else if ((side == 8) && (point.getX() > portPoint.getX()) || (side == 4) && (point.getX() < portPoint.getX())) {
                bend = true;
                // For left and right sides, the corner keeps portPoint's y, so the first leg leaves
                // the port horizontally.
                corner = new Point2(point.x, portPoint.y);
            }

            link = link.next();
        }

        if (bend) {
            Iterator iterator = dropped.iterator();

            while (iterator.hasNext()) {
                Point2 droppedPoint = (Point2) iterator.next();
                points.remove(droppedPoint);
                if (debug) {
                    return;
                }
            }
            // The corner goes to the front, right after the port, so the route's first leg is
            // straight.
            points.add(0, corner);
        }
    }

    /**
     * Returns the points of the edge's point list that lie inside the rectangle of the node the
     * context maps node to; the caller strips these bends before merging.
     */
    private static List collectCandidates(LayoutGraph2 graph, LayoutEdge edge, LayoutNode node, EdgeContext context) {
        boolean debug = LayoutGraph2.debugFlag != 0;
        ArrayList inside = new ArrayList();
        Rect bounds = graph.getNodeRect(context.mappedNode(node));
        Iterator points = graph.getEdgePointList(edge).iterator();

        while (points.hasNext()) {
            boolean contains = false;
            Point2 point = (Point2) points.next();
            contains = bounds.contains(point);
            if (!contains) {
                continue;
            }

            inside.add(point);
            if (debug) {
                break;
            }
        }
        return inside;
    }

    private static double edgeDistance(LayoutGraph2 graph, LayoutNode node1, LayoutNode node2) {
        double distance = PortDistances.rectToRectDistance(graph.getNodeRect(node1), graph.getNodeRect(node2)) * 0.5;
        return distance / SQRT2;
    }

    /**
     * Returns null for null info. For info using the current position, the point stored in the
     * context for that end, else the graph's current offset, is paired with info's side; otherwise
     * the data is built from info alone.
     */
    private static GroupingData computeEdgeOffset(GroupingInfo info, LayoutGraph2 graph, LayoutEdge edge, boolean usePortA, EdgeContext context) {
        if (info == null) {
            return null;
        }
        if (info.usesCurrentPosition()) {
            Point2 offset;
            EdgeSettingsMap edgeSettingsMap;

            if (usePortA) {
                edgeSettingsMap = EdgeContext.sourcePoints(context);
            } else {
                edgeSettingsMap = EdgeContext.targetPoints(context);
            }

            if (edgeSettingsMap.get(edge) != null) {
                offset = (Point2) edgeSettingsMap.get(edge);
                if (LayoutGraph2.debugFlag != 0) {
                    if (usePortA) {
                        offset = graph.getEdgeSourceOffset(edge);
                    } else {
                        offset = graph.getEdgeTargetOffset(edge);
                    }
                }
            } else {
                if (usePortA) {
                    offset = graph.getEdgeSourceOffset(edge);
                } else {
                    offset = graph.getEdgeTargetOffset(edge);
                }
            }

            return GroupingData.create(offset.getX(), offset.getY(), info.getSide());

        }
        return GroupingData.create(info);
    }

    private XNodeList sortedEdges(LayoutNode node, LayoutGraph2 graph) {
        boolean debug = LayoutGraph2.debugFlag != 0;
        // First pass: each edge gets an anchor where its route crosses the enlarged box of node,
        // or the point at its opposite end when the route never crosses it.
        EdgeSettingsMap edgeSettingsMap = EdgeDescriptors.create();
        EdgeCursor edgeCursor = node.newVertexCursor();

        while (edgeCursor.hasNext()) {
            Point2 anchor;
            LayoutEdge edge = edgeCursor.current();
            LayoutNode nodeA = edge.getSource();
            boolean defaultSource = nodeA == node;

            if ((anchor = findAnchorPoint(edge, graph, defaultSource)) == null) {
                anchor = nodeA == node ? graph.getEdgeTargetPoint(edge) : graph.getEdgeSourcePoint(edge);
            }
            edgeSettingsMap.put(edge, anchor);

            edgeCursor.advance();

            if (debug) {
                break;
            }
        }

        // A fresh list of the node's edges is sorted by the PriorityComparator from their anchors
        // relative to the node rectangle; the node's own edge order is not changed.
        XNodeList edges = new XNodeList(node.newVertexCursor());
        Rect bounds = graph.getNodeRect(node);
        PriorityComparator priorityComparator = new PriorityComparator(bounds, edgeSettingsMap, null);
        edges.sort(priorityComparator);

        return edges;
    }

    // first point where the edge route crosses the border of the (slightly enlarged) node box
    private static Point2 findAnchorPoint(LayoutEdge edge, LayoutGraph2 graph, boolean aIsSource) {
        boolean debug = LayoutGraph2.debugFlag != 0;
        PointPath route = null;
        // For the target end the route is reversed, so in both cases it is walked from the node
        // outward and the first crossing found is the one nearest the node.
        route = aIsSource ? graph.getEdgeRoute(edge) : graph.getEdgeRoute(edge).reversed();

        // The enlarged box is used so that points lying exactly on the border still count as
        // crossing it.
        Rect bounds = nodeBounds(graph, aIsSource ? edge.getSource() : edge.getTarget());

        Point2 topLeft = new Point2(bounds.getX(), bounds.getY());
        Point2 topRight = new Point2(bounds.getX() + bounds.getWidth(), bounds.getY());
        Point2 bottomRight = new Point2(
                bounds.getX() + bounds.getWidth(), bounds.getY() + bounds.getHeight());
        Point2 bottomLeft = new Point2(bounds.getX(), bounds.getY() + bounds.getHeight());
        Point2 crossing = null;
        SegmentIterator segments = route.segments();

        while (segments.hasNext()) {
            LineSegment segment = segments.next();
            // For a segment crossing the box, borders are tried in the order top, right, bottom,
            // left and the first hit is returned. If no segment yields a point, null is returned.
            if (segment.crosses(bounds)) {
                crossing = intersectSegments(segment, new LineSegment(topLeft, topRight));
                if (crossing != null) {
                    return crossing;
                }
                crossing = intersectSegments(segment, new LineSegment(topRight, bottomRight));
                if (crossing != null) {
                    return crossing;
                }
                crossing = intersectSegments(segment, new LineSegment(bottomRight, bottomLeft));
                if (crossing != null) {
                    return crossing;
                }
                crossing = intersectSegments(segment, new LineSegment(bottomLeft, topLeft));
                if (crossing != null) {
                    return crossing;
                }
            }

            segments.advance();
            if (debug) {
                break;
            }
        }
        return crossing;
    }

    /**
     * An endpoint of the segment lying on the border is returned as is, before any computed
     * intersection, so a route ending on the border gives that exact point.
     */
    private static Point2 intersectSegments(LineSegment segment, LineSegment border) {
        Point2 point;
        point = segment.start();
        if (border.containsPoint(point)) {
            return point;
        }

        point = segment.end();
        if (border.containsPoint(point)) {
            return point;
        }

        return LineSegment.intersection(segment, border);
    }

    private static Rect nodeBounds(LayoutGraph2 graph, LayoutNode node) {
        LayoutBox box = graph.getBox(node);
        // Example: a box at (10,20) of size 100 by 50 becomes (9.999, 19.999) of size 100.002 by
        // 50.002.
        return new Rect(box.getX() - EPSILON, box.getY() - EPSILON, box.getWidth() + 2 * EPSILON, box.getHeight() + 2 * EPSILON);
    }

    // 1 = top, 2 = bottom, 8 = left, 4 = otherwise (right)
    private static int sideOfPoint(Rect bounds, Point2 point) {
        // Top is tested first, then bottom, then left, so a corner point gets 1 or 2. Any point on
        // none of those three borders, even one inside the box, counts as right.
        boolean isTop = Math.abs(bounds.getY() - point.getY()) < EPSILON;
        boolean isBottom = Math.abs(bounds.getY() + bounds.getHeight() - point.getY()) < EPSILON;
        boolean isLeft = Math.abs(bounds.getX() - point.getX()) < EPSILON;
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
     * Offsets are relative to the node centre: a fixed position replaces the offset, while a side
     * sets the coordinate across that side to half the node size and keeps the other. Example:
     * height 40 and side 1 give y = -20.
     */
    private static void applyOffset(LayoutEdge edge, LayoutNode node, GroupingData data, LayoutGraph2 graph, boolean usePortA) {
        if (data == null) {
            return;
        }
        DoublePoint nodeSize = graph.getNodeSize(node);
        Point2 offset = endpointOffset(edge, graph, usePortA);

        if (data.hasPosition()) {
            offset = new Point2(data.getX(), data.getY());
        } else if (data.hasSide(1)) {
            offset = new Point2(offset.getX(), -nodeSize.getHeight() * 0.5);
        } else if (data.hasSide(2)) {
            offset = new Point2(offset.getX(), nodeSize.getHeight() * 0.5);
        } else if (data.hasSide(8)) {
            offset = new Point2(-nodeSize.getWidth() * 0.5, offset.getY());
        } else if (data.hasSide(4)) {
            offset = new Point2(nodeSize.getWidth() * 0.5, offset.getY());
        }

        // The same computed offset goes to the source or the target end, chosen by usePortA; with
        // no position or known side, the current offset is written back unchanged.
        if (usePortA) {
            graph.setEdgeSourceOffset(edge, offset);
        } else {
            graph.setEdgeTargetOffset(edge, offset);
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

    public void setCompacted(boolean v) {
        this.compacted = v;
    }

    /**
     * The Selector walks the node's candidate set from its iterator; with no candidate data or no
     * set for this node, an empty Selector is returned.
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

    static int sideOfPointStatic(Rect bounds, Point2 point) {
        return sideOfPoint(bounds, point);
    }
}
