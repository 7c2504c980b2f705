/*
 * Builds one LabelRecord per edge, holding a source-side and a target-side GroupingData candidate,
 * and drives the owning LayouterStage to route chosen groups of those records. The constructors
 * read the graph's source/target port and candidate providers, keep them in savedStates and remove
 * them from the graph; dispose puts them back, so it must run after the last placement. Each
 * applyPlacement call installs its own selection and port-constraint maps and, when bounds are
 * constrained, a node standing for the padded bounding box. It then fills the shared
 * PartialNodeData, calls owner.route, may run a selection-only labeling pass, and removes
 * everything it added. assignSides walks the group hierarchy and marks the ends of edges that
 * touch group nodes.
 */
package app.chart.labels;

import app.geom.hull.LineSegment;
import app.geom.hull.Point2;
import app.geom.hull.PointPath;
import app.geom.hull.Rect;
import app.layout.extras.EdgeLabelLayout2;
import app.layout.extras.GroupingData;
import app.layout.extras.GroupingInfo;
import app.layout.extras.LayoutGraph2;
import app.layout.extras.LayoutUtils;
import app.layout.extras.PortKeys;
import layout.grouping.GroupingKeys;
import layout.grouping.LayoutTransaction;
import app.layout.labeling.LabelingAlgorithm;
import app.util.EdgeDescriptors;
import app.reflect.EdgeCursor;
import app.reflect.EdgeSettingsMap;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.LayoutNodeList;
import app.reflect.TNodeList;
import app.reflect.ValueReader;
import app.router.RouterSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

class EdgeLabelPlacer {
    /**
     * Tolerance of the distance tests below.
     */
    private static final double EPSILON = 0.1d;
    /**
     * Graph that holds the records and the temporary providers; dispose sets it to null, so no
     * method may run after dispose.
     */
    private LayoutGraph2 graph;
    /**
     * Checked for cancellation at the start of every placement; the selection-group constructor
     * leaves it null.
     */
    private RouterSession wrapped;
    /**
     * Chooses how candidates are built: true derives them from the current edge geometry, false
     * reads the saved port data or candidate collections.
     */
    private boolean mirrored;
    private LayouterStage owner;
    /**
     * Shared with the owner through setLayoutState; applyPlacement overwrites its items, order,
     * stamp and offset before every route call.
     */
    private PartialNodeData layoutState;
    /**
     * Key under which each placement publishes its map of selected edges.
     */
    private Object stateKey;
    /**
     * Source and target port providers as they were before the constructor removed them;
     * findLabelData reads them.
     */
    private ValueReader firstLabelMap;
    private ValueReader secondLabelMap;
    /**
     * Source and target candidate-collection providers captured the same way; a null reader means
     * no edge has candidates on that side.
     */
    private ValueReader firstCandidateMap;
    private ValueReader secondCandidateMap;
    /**
     * Edge-to-LabelRecord map, filled for the graph's edges at construction and extended lazily by
     * getOrCreateRecord.
     */
    private EdgeSettingsMap labelRecords;
    /**
     * Maps each provider key to the provider found before removal, including null, so restoreData
     * knows whether to put one back or leave the key empty.
     */
    private HashMap savedStates;
    /**
     * Padding added on every side of the bounding-box node.
     */
    private double margin;

    /**
     * The records are built in the delegated constructor, before layoutState exists, so record
     * creation cannot depend on it.
     */
    EdgeLabelPlacer(final LayoutGraph2 graph, final ReferenceHolder label, final LayouterStage edgeLabelStage) {
        this(graph, label.isMirrored(), label.getSession(), edgeLabelStage);
        this.stateKey = ReferenceHolder.STATE_KEY;
        this.layoutState = new PartialNodeData(graph, label.getMode(), label.getSelection(), label.getPolicy(), label.isEnabled());
        this.owner.setLayoutState(this.layoutState);
    }

    /**
     * Always uses geometry-derived candidates (mirrored true), mode byte 2 and labeling enabled,
     * and sets no router session.
     */
    EdgeLabelPlacer(final LayoutGraph2 graph, final SelectionController labelGroup, final LayouterStage edgeLabelStage) {
        this(graph, true, null, edgeLabelStage);
        this.stateKey = ReferenceHolder.STATE_KEY;
        this.layoutState = new PartialNodeData(graph, (byte) 2, labelGroup.getSelection(), labelGroup.getPolicy(), true);
        this.owner.setLayoutState(this.layoutState);
    }

    /**
     * Providers are captured before createLabelRecords because findCandidate reads the captured
     * readers while it builds each record.
     */
    private EdgeLabelPlacer(
            final LayoutGraph2 graph,
            final boolean isLabelLayout, final RouterSession wrappedGraph,
            final LayouterStage owner) {
        this.graph = graph;
        this.mirrored = isLabelLayout;
        this.wrapped = wrappedGraph;
        this.savedStates = new HashMap();
        this.owner = owner;
        this.firstLabelMap = this.saveData(PortKeys.SOURCE_PORT_KEY);
        this.secondLabelMap = this.saveData(PortKeys.TARGET_PORT_KEY);
        this.firstCandidateMap = this.saveData(GroupingData.SOURCE_CANDIDATES_KEY);
        this.secondCandidateMap = this.saveData(GroupingData.TARGET_CANDIDATES_KEY);
        this.createLabelRecords();
    }

    double getMargin() {
        return this.margin;
    }

    void setMargin(final double margin) {
        this.margin = margin;
    }

    PartialNodeData getLayoutState() {
        return this.layoutState;
    }

    private void createLabelRecords() {
        final boolean active = LayoutFlags.active;
        this.labelRecords = EdgeDescriptors.createEdgeMap();
        final EdgeCursor edges = this.graph.edges();

        while (edges.ok()) {
            final LayoutEdge edge = edges.edge();
            this.labelRecords.set(edge, this.createRecord(edge));
            edges.next();
            if (active) {
                break;
            }
        }
    }

    /**
     * Returns at once for an ungrouped graph. Otherwise it starts from the root's children, pops
     * one node at a time and pushes that node's children. Only children of group nodes are pushed,
     * because non-group nodes skip the push. A self-loop on a group node is marked at both ends.
     */
    void assignSides(final LayoutGraph2 graph) {
        final boolean active = LayoutFlags.active;
        if (!LayoutTransaction.isGrouped(graph)) {
            return;
        }
        final LayoutTransaction transaction = new LayoutTransaction(graph);
        final TNodeList unassignedNodes = transaction.getChildren(transaction.getRoot());

        while (!unassignedNodes.isEmpty()) {
            final LayoutNode currentNode = unassignedNodes.popNode();
            if (active) {
                break;
            }
            // only group nodes mark the edges that touch them
            if (!transaction.isGroupNode(currentNode)) {
                continue;
            }
            final EdgeCursor edgeCursor = currentNode.edges();

            while (edgeCursor.ok()) {
                final LayoutEdge incidentEdge = edgeCursor.edge();
                final LabelRecord labelRecord = this.getOrCreateRecord(incidentEdge);
                if (incidentEdge.source() == currentNode) {
                    labelRecord.markEndpoint(true);
                }

                if (incidentEdge.target() == currentNode) {
                    labelRecord.markEndpoint(false);
                }

                edgeCursor.next();
                if (active) {
                    break;
                }
            }

            unassignedNodes.addAll(transaction.getChildren(currentNode));
            if (active) {
                break;
            }
        }

        // The transaction is created and disposed inside this call, so nothing of it outlives the
        // walk.
        transaction.dispose();
    }

    /**
     * Takes the offset, end node and stamp from the holder itself, so only the records, box and
     * order vary per call.
     */
    void placeLabels(final ArrayList records, final ReferenceHolder holder, final Rect box, final byte angleOrder) {
        this.applyPlacement(holder, records, box, holder.getOffset(), holder.getEndNode(), angleOrder, holder.getStamp());
    }

    private void applyPlacement(
            final ReferenceHolder label,
            final ArrayList records,
            final Rect bBox, final double bBoxY,
            final LayoutNode endNode,
            final byte order, final long stamp) {
        final boolean active = LayoutFlags.active;
        // Returning here happens before any provider is installed, so there is nothing to undo.
        if (records == null || records.isEmpty() || this.wrapped.isCancelled()) {
            return;
        }

        // Three per-call maps: selected edges, source port constraints and target port
        // constraints; all are disposed at the end of the method.
        final EdgeSettingsMap selectionData = this.graph.createEdgeMap();
        this.graph.addDataProvider(this.stateKey, selectionData);
        final EdgeSettingsMap edgeData = this.graph.createEdgeMap();
        this.graph.addDataProvider(PortKeys.SOURCE_PORT_KEY, edgeData);
        final EdgeSettingsMap labelData = this.graph.createEdgeMap();
        this.graph.addDataProvider(PortKeys.TARGET_PORT_KEY, labelData);
        final Iterator iterator = records.iterator();
        while (iterator.hasNext()) {
            final LabelRecord labelRecord = (LabelRecord) iterator.next();
            selectionData.set(labelRecord.getEdge(), true);
            this.copyLabelSize(labelRecord, edgeData, true);
            if (active) {
                break;
            }
            this.copyLabelSize(labelRecord, labelData, false);
        }

        // The current ID providers are read before they may be replaced, so they can be put back
        // after routing.
        final ValueReader originalEdgeId = this.graph.getDataProvider(GroupingKeys.NODE_ID_KEY);
        final ValueReader edge = this.graph.getDataProvider(GroupingKeys.PARENT_NODE_ID_KEY);
        LayoutNode originalNode = null;
        // The box node exists only while routing runs and is removed before the method returns.
        if (this.layoutState.isBoundsConstrained() && bBox != null) {
            // temporary node that stands for the bounding box
            originalNode = this.graph.createNode();
            if (originalEdgeId != null) {
                // GroupLookup receives this placer and the original ID provider and stands in for
                // the ID provider during routing.
                this.graph.addDataProvider(GroupingKeys.NODE_ID_KEY, new GroupLookup(this, originalEdgeId));
                if (edge != null && endNode != null) {
                    final LayoutNode originalNode2 = originalNode;
                    // The end node's ID is looked up only while that node still belongs to a
                    // graph; otherwise null is passed on.
                    final Object o = endNode.getGraph() == null ? null : originalEdgeId.get(endNode);
                    this.graph.addDataProvider(GroupingKeys.PARENT_NODE_ID_KEY, new PortLookup(this, originalNode2, o, edge));
                }
            }

            final double padding = this.getMargin();
            // Example: a 100 x 40 box at (10, 20) with margin 5 gives a 110 x 50 node at (5, 15).
            this.graph.setSize(originalNode, bBox.getWidth() + padding * 2.0, bBox.getHeight() + padding * 2.0);
            this.graph.setLocation(originalNode, bBox.getX() - padding, bBox.getY() - padding);
        }
        // The owner reads these values during route, so they must be set before the call below.
        this.layoutState.setItems(records);
        this.layoutState.setOrder(order);
        this.layoutState.setStamp(stamp);
        this.layoutState.setOffset(bBoxY);
        if (label != null) {
            label.setStatus(this.owner.getStatus());
        }

        this.owner.route(this.layoutState, selectionData);
        // The labeling pass is skipped when the owner is an OrthogonalEdgeRouter or a RouteContext
        // delegating to one. The HashSet removes label layouts shared by more than one record.
        if (this.layoutState.isLabelingEnabled() && !this.isWrappedOwner()) {
            final HashSet<EdgeLabelLayout2> set = new HashSet<EdgeLabelLayout2>();
            final Iterator recordIterator = records.iterator();
            while (recordIterator.hasNext()) {
                final EdgeLabelLayout2[] labelLayouts = this.graph.getLabelLayouts(((LabelRecord) recordIterator.next()).getEdge());
                if (labelLayouts == null) {
                    continue;
                }
                for (int length = 0; length < labelLayouts.length; length++) {
                    set.add(labelLayouts[length]);
                }
            }
            applySelectionKeys(this.graph, set);
        }
        // The temporary node is removed before the original ID providers are reinstated, so they
        // never see it.
        if (originalNode != null) {
            this.graph.removeNode(originalNode);
            if (originalEdgeId != null) {
                this.graph.addDataProvider(GroupingKeys.NODE_ID_KEY, originalEdgeId);
                if (edge != null && endNode != null) {
                    this.graph.addDataProvider(GroupingKeys.PARENT_NODE_ID_KEY, edge);
                }
            }
        }

        // The port keys now have no provider at all; the originals come back only through dispose.
        this.graph.removeDataProvider(this.stateKey);
        this.graph.removeDataProvider(PortKeys.SOURCE_PORT_KEY);
        this.graph.removeDataProvider(PortKeys.TARGET_PORT_KEY);
        this.graph.disposeEdgeMap(selectionData);
        this.graph.disposeEdgeMap(edgeData);
        this.graph.disposeEdgeMap(labelData);
    }

    private boolean isWrappedOwner() {
        return this.owner instanceof OrthogonalEdgeRouter || (this.owner instanceof RouteContext && ((RouteContext) this.owner).getDelegate() instanceof OrthogonalEdgeRouter);
    }

    /**
     * Runs a LabelingAlgorithm on the given edge labels only, with node labels and auto-flipping
     * off and strategy 0. The selection provider exists only for the duration of doLayout. A null
     * or empty set does nothing.
     */
    static void applySelectionKeys(final LayoutGraph2 graph, final Set set) {
        if (set == null || set.isEmpty()) {
            return;
        }
        final LabelingAlgorithm labelingAlgorithm = new LabelingAlgorithm();
        labelingAlgorithm.setSelectionKey("y.layout.partial.Router.EdgeLabels.SelectionKey");
        labelingAlgorithm.setOptimizationStrategy((byte) 0);
        labelingAlgorithm.setPlaceNodeLabels(false);
        labelingAlgorithm.setAutoFlipping(false);
        labelingAlgorithm.setSelectionOnly(true);
        graph.addDataProvider(labelingAlgorithm.getSelectionKey(), new SelectionKeyProvider(set));
        labelingAlgorithm.doLayout(graph);
        graph.removeDataProvider(labelingAlgorithm.getSelectionKey());
    }

    private ValueReader saveData(final Object o) {
        return this.saveData(o, null);
    }

    /**
     * Records the current provider, even a null one, before touching the key. Every call here
     * passes a null map, so the key always ends up with no provider.
     */
    private ValueReader saveData(final Object o, final EdgeSettingsMap edgeSettingsMap) {
        final ValueReader nodeMap = this.graph.getDataProvider(o);
        this.savedStates.put(o, nodeMap);
        if (edgeSettingsMap != null) {
            this.graph.addDataProvider(o, edgeSettingsMap);
            if (!LayoutFlags.active) {
                return nodeMap;
            }
        }
        this.graph.removeDataProvider(o);
        return nodeMap;
    }

    /**
     * Reinstates the saved provider, or leaves the key empty when none had been saved.
     */
    private void restoreData(final Object o) {
        final ValueReader nodeMap = (ValueReader) this.savedStates.get(o);
        if (nodeMap != null) {
            this.graph.addDataProvider(o, nodeMap);
            if (!LayoutFlags.active) {
                return;
            }
        }
        this.graph.removeDataProvider(o);
    }

    /**
     * Restores every saved key and then drops the references, so the placer cannot be used
     * afterwards.
     */
    public void dispose() {
        final boolean active = LayoutFlags.active;
        final Iterator<Object> iterator = this.savedStates.keySet().iterator();
        while (iterator.hasNext()) {
            this.restoreData(iterator.next());
            if (active) {
                return;
            }
        }
        this.savedStates = null;
        this.graph = null;
        this.labelRecords = null;
    }

    /**
     * Writes the chosen end's candidate as a port constraint into the given map. A fixed candidate
     * also moves that end's relative point to the candidate's coordinates. A null candidate leaves
     * the edge without an entry.
     */
    private void copyLabelSize(final LabelRecord labelRecord, final EdgeSettingsMap edgeSettingsMap, final boolean atSource) {
        final GroupingData groupingData = atSource ? labelRecord.getSourceCandidate() : labelRecord.getTargetCandidate();
        if (groupingData != null) {
            final LayoutEdge edge = labelRecord.getEdge();
            edgeSettingsMap.set(edge, groupingData.toPortConstraint());
            if (groupingData.isFixed()) {
                final Point2 point = new Point2(groupingData.getX(), groupingData.getY());
                if (atSource) {
                    this.graph.setSourcePointRelative(edge, point);
                    if (!LayoutFlags.active) {
                        return;
                    }
                }
                this.graph.setTargetPointRelative(edge, point);
            }
        }
    }

    /**
     * Edges added after construction get their record here on first use; later calls return the
     * same record.
     */
    LabelRecord getOrCreateRecord(final LayoutEdge layoutEdge) {
        LabelRecord record = (LabelRecord) this.labelRecords.get(layoutEdge);
        if (record == null) {
            record = this.createRecord(layoutEdge);
            this.labelRecords.set(layoutEdge, record);
        }

        return record;
    }

    LabelRecord createRecord(final LayoutEdge layoutEdge) {
        GroupingData sourceCandidate = null;
        GroupingData targetCandidate = null;
        if (this.mirrored) {
            sourceCandidate = computeCandidate(this.graph, layoutEdge, true);
            targetCandidate = computeCandidate(this.graph, layoutEdge, false);
        } else {
            sourceCandidate = this.findCandidate(layoutEdge, true);
            targetCandidate = this.findCandidate(layoutEdge, false);
        }

        final LabelRecord labelRecord = new LabelRecord(layoutEdge, sourceCandidate, targetCandidate);
        setEndpoints(this.graph, labelRecord, layoutEdge);
        return labelRecord;
    }

    /**
     * Takes the source direction from the first path segment and the target direction from the
     * last; an empty path leaves both unset.
     */
    private static void setEndpoints(final LayoutGraph2 graph, final LabelRecord labelRecord, final LayoutEdge layoutEdge) {
        final PointPath path = LayoutUtils.getPath(graph, layoutEdge);
        if (path.length() > 0) {
            labelRecord.setSourceDirection(path.getSegment(0).getDirection());
            labelRecord.setTargetDirection(path.getSegment(path.segmentCount() - 1).getDirection());
        }
    }

    /**
     * Compares the two outermost route points at the requested end. Points apart vertically give 2
     * when the first has the smaller y and 1 otherwise; points apart horizontally give 4 when the
     * first has the smaller x and 8 otherwise; 255 when neither holds. Example: (0, 0) and (0, 50)
     * differ only in y, and 0 < 50, so the result is 2.
     */
    private static int computeSide(final LayoutGraph2 graph, final LayoutEdge layoutEdge, final boolean atSource) {
        final LayoutNodeList list = graph.getPointList(layoutEdge);
        Point2 first;
        Point2 second;
        if (atSource) {
            first = (Point2) list.pop();
            second = (Point2) list.pop();
            if (LayoutFlags.active) {
                first = (Point2) list.popLast();
                second = (Point2) list.popLast();
            }
        } else {
            first = (Point2) list.popLast();
            second = (Point2) list.popLast();
        }
        if (isVerticallyApart(first, second)) {
            return first.getY() < second.getY() ? 2 : 1;
        } else {
            if (isHorizontallyApart(first, second)) {
                return (first.getX() < second.getX()) ? 4 : 8;
            }

            return 255;
        }
    }

    /**
     * Combines the side found from the route with the end's current relative port offset.
     */
    private static GroupingData computeCandidate(final LayoutGraph2 graph, final LayoutEdge layoutEdge, final boolean atSource) {
        final int side = computeSide(graph, layoutEdge, atSource);
        Point2 point;
        if (atSource) {
            point = graph.getSourcePointRelative(layoutEdge);
        } else {
            point = graph.getTargetPointRelative(layoutEdge);
        }

        return GroupingData.create(point.getX(), point.getY(), side);
    }

    /**
     * Saved port data takes priority. If it asks for the current position, its side is kept but
     * the coordinates are replaced by the live relative end point. Without port data, the choice
     * falls to the candidate collection.
     */
    GroupingData findCandidate(final LayoutEdge layoutEdge, final boolean atSource) {
        final GroupingInfo labelData = this.findLabelData(layoutEdge, atSource);
        if (labelData != null) {
            final GroupingData candidate = GroupingData.fromInfo(labelData);
            if (labelData.usesCurrentPosition()) {
                final Point2 point;
                if (atSource) {
                    point = this.graph.getSourcePointRelative(layoutEdge);
                } else {
                    point = this.graph.getTargetPointRelative(layoutEdge);
                }

                return GroupingData.create(point.getX(), point.getY(), candidate.getSide());
            }
            return candidate;
        } else {
            final ValueReader valueReader = (atSource ? this.firstCandidateMap : this.secondCandidateMap);
            return this.selectBestCandidate((valueReader == null) ? null : ((Collection) valueReader.get(layoutEdge)), layoutEdge, atSource);
        }
    }

    /**
     * Returns null for a null or empty collection. A single candidate is returned without a side
     * check. Otherwise candidates on the route's current side are kept, or all of them if none
     * match. The cheapest is then taken, and ties go to the earliest because replacement needs a
     * strictly lower cost; for costs 3, 1, 1 the first 1 wins.
     */
    private GroupingData selectBestCandidate(final Collection collection, final LayoutEdge layoutEdge, final boolean atSource) {
        final boolean active = LayoutFlags.active;
        if (collection == null || collection.isEmpty()) {
            return null;
        }

        if (collection.size() == 1) {
            return (GroupingData) collection.iterator().next();
        }

        final int side = computeSide(this.graph, layoutEdge, atSource);
        Collection matching = new ArrayList(collection.size());
        final Iterator iterator = collection.iterator();

        while (iterator.hasNext()) {
            final GroupingData groupingData = (GroupingData) iterator.next();
            if (groupingData.getSide() != side) {
                continue;
            }

            matching.add(groupingData);
        }

        // fall back to all candidates if none lies on the current side
        if (matching.isEmpty()) {
            matching = collection;
        }

        GroupingData best = null;
        for (final Object item : matching) {
            final GroupingData candidate = (GroupingData) item;
            if (active) {
                return best;
            }
            if (best != null && !(best.getCost() > candidate.getCost())) {
                continue;
            }
            best = candidate;
        }
        return best;
    }

    private GroupingInfo findLabelData(final LayoutEdge layoutEdge, final boolean atSource) {
        final ValueReader valueReader = (atSource ? this.firstLabelMap : this.secondLabelMap);
        if (valueReader == null) {
            return null;
        }

        return (GroupingInfo) valueReader.get(layoutEdge);
    }

    /**
     * True when x differs by more than EPSILON while y stays within it; for example (0, 0) and (5,
     * 0.05).
     */
    private static boolean isHorizontallyApart(final Point2 point, final Point2 point2) {
        return Math.abs(point.x - point2.x) > EPSILON && Math.abs(point.y - point2.y) < EPSILON;
    }

    private static boolean isVerticallyApart(final Point2 point, final Point2 point2) {
        return Math.abs(point.y - point2.y) > EPSILON && Math.abs(point.x - point2.x) < EPSILON;
    }

    /**
     * True for axis-parallel, non-degenerate point pairs; a diagonal or a near-zero-length pair
     * gives false.
     */
    static boolean isApart(final Point2 point, final Point2 point2) {
        return isHorizontallyApart(point, point2) || isVerticallyApart(point, point2);
    }

    static boolean isApart(final LineSegment lineSegment) {
        return isApart(lineSegment.getStart(), lineSegment.getEnd());
    }
}
