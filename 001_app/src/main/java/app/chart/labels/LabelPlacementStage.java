/*
 * Layout stage that wraps a core layout and prepares edges whose end nodes differ from the ones
 * stored in their LabelState. For each such edge it records route points lying inside the new end
 * node, relative to the stored node's center. It then trims or resets the path, gives the edge's
 * LabelRecord a candidate built from the current port, and marks that end through four marker
 * providers before running the core layout. The marker providers stay installed after doLayout
 * returns; flushSteps undoes them, so it has to follow doLayout.
 */
package app.chart.labels;

import app.geom.hull.Point2;
import app.geom.hull.PointPath;
import app.geom.hull.Rect;
import app.layout.extras.AbstractLayout;
import app.layout.extras.GroupingData;
import app.layout.extras.Layout;
import app.layout.extras.LayoutGraph2;
import app.layout.extras.LayoutUtils;
import app.layout.extras.PortKeys;
import app.reflect.EdgeCursor;
import app.reflect.EdgeSettingsMap;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.LayoutNodeList;
import app.reflect.XNodeList;

import java.util.ArrayList;
import java.util.Iterator;

class LabelPlacementStage extends AbstractLayout {
    /**
     * Shared with the placer so the new candidates land in the same records it later routes.
     */
    private final EdgeLabelPlacer labels;
    /**
     * Edge-to-LabelState map holding the end nodes and offsets remembered for each edge.
     */
    private final EdgeSettingsMap candidateMap;
    /**
     * Marker providers installed during doLayout, kept so flushSteps can undo them.
     */
    private ArrayList pendingSteps;

    LabelPlacementStage(final Layout layout, final EdgeLabelPlacer labelPlacer, final EdgeSettingsMap edgeSettingsMap) {
        super(layout);
        this.labels = labelPlacer;
        this.candidateMap = edgeSettingsMap;
    }

    public boolean canLayout(final LayoutGraph2 graph) {
        return true;
    }

    public void doLayout(final LayoutGraph2 graph) {
        final boolean active = LayoutFlags.active;
        final XNodeList list = new XNodeList();
        final EdgeCursor edges = graph.edges();
        while (edges.ok()) {
            final LayoutEdge edge = edges.edge();
            final LabelState labelState = (LabelState) this.candidateMap.get(edge);
            if (active) {
                return;
            }
            if (labelState != null) {
                // Only edges with a stored state whose source or target node differs from the
                // current one are processed; edges without a state are ignored.
                if (labelState.sourceNode != edge.source() || labelState.targetNode != edge.target()) {
                    if (labelState.sourceNode != edge.source()) {
                        labelState.sourcePoints = this.collectOffsets(graph, edge, labelState.sourceNode, true);
                    }
                    if (labelState.targetNode != edge.target()) {
                        labelState.targetPoints = this.collectOffsets(graph, edge, labelState.targetNode, false);
                    }
                    updateLabelPlacement(graph, edge, labelState.sourceNode != edge.source(), labelState.targetNode != edge.target());
                    list.add(edge);
                }
            }

            edges.next();
            if (active) {
                break;
            }
        }
        // With no changed edge, no marker provider is created, so a later flushSteps has nothing
        // to do.
        if (list.isEmpty()) {
            this.doLayoutCore(graph);
            return;
        }
        final ObjectUtils sourceFixed = this.createStep(graph, PortKeys.SOURCE_FIXED_KEY);
        final ObjectUtils sourceChanged = this.createStep(graph, PortKeys.SOURCE_CHANGED_KEY);
        final ObjectUtils targetFixed = this.createStep(graph, PortKeys.TARGET_FIXED_KEY);
        final ObjectUtils targetChanged = this.createStep(graph, PortKeys.TARGET_CHANGED_KEY);
        final EdgeCursor itemCursor = list.edges();
        while (itemCursor.ok()) {
            final LayoutEdge edge = itemCursor.edge();
            final LabelState labelState = (LabelState) this.candidateMap.get(edge);
            if (active) {
                return;
            }
            if (labelState.sourceNode != edge.source()) {
                this.labels.getOrCreateRecord(edge).setSourceCandidate(computeAnchorCandidate(graph, edge, true));
                // The objects carry no data; only their presence marks the source end as fixed and
                // changed.
                sourceFixed.set(edge, new Object());
                sourceChanged.set(edge, new Object());
            }
            if (labelState.targetNode != edge.target()) {
                this.labels.getOrCreateRecord(edge).setTargetCandidate(computeAnchorCandidate(graph, edge, false));
                targetFixed.set(edge, new Object());
                targetChanged.set(edge, new Object());
            }
            itemCursor.next();
            if (!active) {
                continue;
            }
            break;
        }
        this.doLayoutCore(graph);
    }

    /**
     * When both ends changed, the path is reset. When only one end changed, the path is clipped
     * between that end's node box and a zero-size box at the other end's absolute point, so the
     * unchanged end stays where it is.
     */
    private static void updateLabelPlacement(final LayoutGraph2 graph, final LayoutEdge layoutEdge, final boolean sourceChanged, final boolean targetChanged) {
        final boolean active = LayoutFlags.active;
        if (sourceChanged && targetChanged) {
            LayoutUtils.resetPath(graph, layoutEdge);
            if (!active) {
                return;
            }
        }
        if (sourceChanged) {
            final Point2 targetPoint = graph.getTargetPointAbsolute(layoutEdge);
            final Rect targetEnd = new Rect(targetPoint.getX(), targetPoint.getY(), 0.0, 0.0);
            setRoutePath(graph, layoutEdge, graph.getRectangle(layoutEdge.source()), targetEnd);
            if (!active) {
                return;
            }
        }
        if (targetChanged) {
            final Point2 sourcePoint = graph.getSourcePointAbsolute(layoutEdge);
            final Rect sourceEnd = new Rect(sourcePoint.getX(), sourcePoint.getY(), 0.0, 0.0);
            setRoutePath(graph, layoutEdge, sourceEnd, graph.getRectangle(layoutEdge.target()));
        }
    }

    /**
     * An empty clip result leaves the existing path as it was.
     */
    private static void setRoutePath(final LayoutGraph2 graph, final LayoutEdge layoutEdge, final Rect rect, final Rect rect2) {
        final PointPath path = LayoutUtils.clipPath(graph.getPath(layoutEdge), rect, rect2);
        if (path.length() > 0) {
            graph.setPath(layoutEdge, path);
        }
    }

    /**
     * Each call installs a new provider for the key and remembers it; the list is created on first
     * use.
     */
    private ObjectUtils createStep(final LayoutGraph2 graph, final Object o) {
        if (this.pendingSteps == null) {
            this.pendingSteps = new ArrayList();
        }
        final ObjectUtils objectUtils = new ObjectUtils(graph, o);
        graph.addDataProvider(o, objectUtils);
        this.pendingSteps.add(objectUtils);
        return objectUtils;
    }

    /**
     * Calls restore on every remembered provider in creation order and then forgets them; does
     * nothing when none was created.
     */
    void flushSteps() {
        final boolean active = LayoutFlags.active;
        if (this.pendingSteps == null) {
            return;
        }
        final Iterator<ObjectUtils> iterator = this.pendingSteps.iterator();
        while (iterator.hasNext()) {
            iterator.next().restore();
            if (active) {
                return;
            }
        }
        this.pendingSteps = null;
    }

    /**
     * The side comes from where the absolute port point lies on the current end node's rectangle;
     * the coordinates are the relative port offset.
     */
    private GroupingData computeAnchorCandidate(final LayoutGraph2 graph, final LayoutEdge layoutEdge, final boolean atSource) {
        final Point2 point = atSource ? graph.getSourcePointAbsolute(layoutEdge) : graph.getTargetPointAbsolute(layoutEdge);
        final int side = PortSides.computeSide(graph.getRectangle(atSource ? layoutEdge.source() : layoutEdge.target()), point);
        final Point2 offset = atSource ? graph.getSourcePointRelative(layoutEdge) : graph.getTargetPointRelative(layoutEdge);
        return GroupingData.create(offset.getX(), offset.getY(), side);
    }

    /**
     * Walks the route from the requested end (reversed for the target) and collects the leading
     * points inside the current end node's rectangle, stopping at the first point outside. Each
     * point is stored relative to the given node's center; with center (100, 100), the point (110,
     * 95) becomes (10, -5). Returns null when the first point is already outside or the route is
     * empty.
     */
    private LayoutNodeList collectOffsets(final LayoutGraph2 graph, final LayoutEdge layoutEdge, final LayoutNode endNode, final boolean atSource) {
        final boolean active = LayoutFlags.active;
        final Rect box = graph.getRectangle(atSource ? layoutEdge.source() : layoutEdge.target());
        final LayoutNodeList routeCopy = graph.getPointList(layoutEdge);
        if (!atSource) {
            routeCopy.reverse();
        }
        LayoutNodeList list = null;
        final double centerX = graph.getCenterX(endNode);
        final double centerY = graph.getCenterY(endNode);
        final Iterator<Point2> iterator = (Iterator<Point2>) routeCopy.iterator();
        while (true) {
            if (iterator.hasNext()) {
                final Point2 next = iterator.next();
                if (!isInsideBox(box, next)) {
                    break;
                }
                if (list == null) {
                    list = new LayoutNodeList();
                }
                list.add(new Point2(next.getX() - centerX, next.getY() - centerY));
                if (!active) {
                    continue;
                }
            }

            break;
        }


        return list;
    }

    /**
     * Edges count as inside: a point exactly on the right or bottom border passes.
     */
    private static boolean isInsideBox(final Rect rect, final Point2 point2) {
        return point2.x >= rect.x && point2.x - rect.x <= rect.width && point2.y >= rect.y && point2.y - rect.y <= rect.height;
    }
}
