/*
 * Records where every node, edge port, bend and label sits before a computed layout is applied,
 * then moves the graph toward the layout data as the animation advances, and finally applies that
 * layout. start() reads the current graph and the layout data, fills per-node and per-edge arrays
 * indexed by cursor position, installs temporary links on the edges' port items and sets up the
 * viewport. update() is then called with growing cycle values to blend positions, and a cycle of
 * 1.0 or more installs the final label models, applies the layout and restores the port links.
 * stop() ends any center animation and restores the saved scroll bar policies. The arrays assume
 * the graph's nodes and edges keep the same count and cursor order from start() through the last
 * update().
 */
package diagram.view;

import graph.animation.Listener;
import app.geom.hull.Constraint;
import app.geom.hull.Point2;
import app.geom.hull.MathUtil;
import app.graph.Geometry;
import app.graph.Logger;
import app.layout.extras.EdgeLabelLayout2;
import app.layout.extras.LabelContext;
import app.layout.extras.LayoutBox;
import app.layout.extras.LayoutDataProvider2;
import app.layout.extras.LayoutUtils;
import app.layout.extras.NodeBounds;
import app.layout.extras.NodeLabelLayout2;
import app.reflect.EdgeCursor;
import app.reflect.LayoutEdge;
import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;
import app.reflect.NodeCursor;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.swing.JScrollPane;

/**
 * Helper class that collects all information on the current graph before the
 * layout is performed and transitions their animated values to their 'layouted'
 * values.
 */
final class GraphLayoutAnimator implements Listener {
    /**
     * Graph of the canvas. start() and update() walk its node and edge cursors in the same order,
     * so array slot i always means the i-th node or edge.
     */
    final Graph2 graph;
    /**
     * Every target box, edge path and label layout is read through this wrapper rather than
     * through the provider passed to the constructor.
     */
    final LayoutDataProvider2 layoutInfo;
    /**
     * Viewport center captured at the beginning of start(); it is the cycle-0 end of the focus-key
     * scroll in update().
     */
    Point2D startPoint;

    /**
     * Node x at start(), indexed by node cursor position; update() blends it with the target box
     * x.
     */
    double[] startX;
    double[] startY;
    double[] startWidth;
    double[] startHeight;
    /**
     * True when the target box differs from the current size in width or height; update() calls
     * setSize only for these nodes.
     */
    boolean[] sizeChanged;

    /**
     * The bend move vectors of each edge, indexed by edge and bend.
     */
    double[][] deltaX;
    /**
     * Together with deltaX, the total distance each bend must travel. update() moves a bend by
     * (cycle - progress) times its delta, so the steps add up to the full delta. For example, with
     * a delta of 40 and cycles 0.25 then 0.5, the bend moves 10 and then 10 more.
     */
    double[][] deltaY;
    /**
     * Source port offsets per edge at start(). They are relative to the node center, as addBends
     * shows by adding the source node's center. The entry stays null for edges that have no layout
     * path.
     */
    Point2[] sourcePoints;
    /**
     * Target port offsets per edge at start(), used the same way as sourcePoints.
     */
    Point2[] targetPoints;
    /**
     * Viewport center to reach at cycle 1. It is set only on the focus-key path and on the
     * center-animation path once layout bounds exist.
     */
    Point2D targetCenter;
    /**
     * Cycle value of the previous update() call; the difference to the new cycle is the step used
     * for the bend moves.
     */
    double progress;
    /**
     * When non-null, this takes precedence over centerAnimated and scrollLocked in both start()
     * and update().
     */
    LayoutNode focusKey;
    Canvas scrollPane;

    /**
     * True when the center of the layout is animated into view.
     */
    boolean centerAnimated;

    /**
     * True when the scrollbars are fixed during the animation.
     */
    boolean scrollLocked;

    /**
     * An array to keep track of the edge bend order.
     */
    int[][] edgeOrder;

    /**
     * Maps the port items of the edges to their original links, which are
     * restored when the animation is done.
     */
    Map handles;

    /**
     * Defaults to 300 and is read only when start() creates the center animation.
     */
    long animationDuration;
    /**
     * Governs edge labels. When false, start() copies only the label values, and the final
     * update() leaves the edge label models unchanged.
     */
    boolean autoLayout;
    /**
     * Governs node labels in the same way that autoLayout governs edge labels.
     */
    boolean routesEdges;
    private boolean enabled;

    /**
     * Optional; when null, boundsFor returns the rectangle it was given.
     */
    private final ViewFactory bounder;
    /**
     * Created only on the center-animation path of start(). update() forwards the cycle to it and
     * stop() stops it.
     */
    private Listener animation;

    /**
     * Creates a new animator with enabled set to true.
     */
    public GraphLayoutAnimator(Canvas scrollPane, LayoutDataProvider2 layoutData, ViewFactory viewFactory) {
        this.bounder = viewFactory;
        this.graph = scrollPane.getGraph();
        this.scrollPane = scrollPane;

        // All layout queries in this class go through this wrapper around the given provider.
        this.layoutInfo = new CachingLayer(graph, layoutData);

        // centerAnimated and scrollLocked are not set here and so start out false.
        this.animationDuration = 300;
        this.enabled = true;
        this.autoLayout = true;
        this.routesEdges = true;
    }

    /**
     * Returns the enabled.
     *
     * @return boolean
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Sets the enabled.
     *
     * @param enabled The value to set
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Gets the animation duration
     */
    public long getDuration() {
        return animationDuration;
    }

    /**
     * Sets the duration of the next animation
     *
     * @param duration The animation duration to set
     */
    public void setAnimationDuration(long duration) {
        // Read only when start() builds the center animation, so it takes effect on the next
        // start().
        this.animationDuration = duration;
    }

    /**
     * Sets the node whose layout center is scrolled into view during the
     * animation.
     *
     * @param key The focus key to set
     */
    public void setFocusKey(LayoutNode key) {
        // Read by both start() and update(), so it should not change between start() and the last
        // update() of a run.
        this.focusKey = key;
    }

    /**
     * Returns whether the center of the layout is animated into view.
     */
    public boolean isCenterAnimated() {
        return centerAnimated;
    }

    /**
     * Sets whether the center of the layout is animated into view.
     */
    public void setCenterAnimated(boolean centeredFocus) {
        this.centerAnimated = centeredFocus;
    }

    /**
     * Retrieves whether edge labels are animated.
     */
    boolean isAutoLayout() {
        return autoLayout;
    }

    /**
     * Specifies whether edge labels are animated.
     */
    void setAutoLayout(boolean state) {
        this.autoLayout = state;
    }

    /**
     * Retrieves whether node labels are animated.
     */
    boolean isRoutesEdges() {
        return routesEdges;
    }

    /**
     * Specifies whether node labels are animated.
     */
    void setRoutesEdges(boolean state) {
        // Despite its name, this flag decides whether node labels are interpolated and receive
        // their final layout model.
        this.routesEdges = state;
    }

    /**
     * Prepare the graph, collect all necessary layout information, and
     * optionally install a scroll layout animation
     */
    public void start() {
        // Captured before any viewport change below, so the focus-key scroll starts from what is
        // currently visible.
        startPoint = scrollPane.getCenter();

        // Reset progress.
        progress = 0;

        // Save scrollbar policies.
        savedVerticalPolicy = scrollPane.getVerticalScrollBarPolicy();
        savedHorizontalPolicy = scrollPane.getHorizontalScrollBarPolicy();

        // Save all node positions and sizes.
        final int nodeCount = graph.nodeCount();
        startX = new double[nodeCount];
        startY = new double[nodeCount];
        startWidth = new double[nodeCount];
        startHeight = new double[nodeCount];
        sizeChanged = new boolean[nodeCount];

        NodeBounds newBounds = new NodeBounds();
        // State factory installed together with each InterpolatedPair, so those labels can be
        // animated.
        NullStateFactory labelStateFactory = new NullStateFactory(null);

        // Node labels are only reset when routesEdges is off.
        boolean resetLabels = !isRoutesEdges();
        final NodeCursor nc = graph.nodes();
        // The cursor is advanced at the bottom of the body rather than in the loop header, so this
        // body must not skip ahead with continue.
        for (int i = 0; nc.ok(); ++i) {
            final LayoutNode node = nc.current();
            final LayoutBox box = layoutInfo.getBox(nc.current());
            startX[i] = graph.getX(node);
            startY[i] = graph.getY(node);

            final double width = graph.getWidth(node);
            final double height = graph.getHeight(node);
            startWidth[i] = width;
            startHeight[i] = height;
            // This is an exact floating-point comparison: any difference at all marks the node for
            // resizing during update().
            sizeChanged[i] = box.getWidth() != width || box.getHeight() != height;

            final NodeLabelLayout2[] nodeLabelData = layoutInfo.getLabels(node);
            // Without label layout data, the node's labels are left untouched.
            if (nodeLabelData != null) {
                // Ensure all current model labels are compatible with
                // the layout information.
                final Diagram nodeRealizer = graph.getDiagram(node);
                // newBounds holds the node's current bounds, which the label check below uses.
                newBounds.setSize(nodeRealizer.getWidth(),
                        nodeRealizer.getHeight());
                newBounds.setLocation(nodeRealizer.getX(),
                        nodeRealizer.getY());

                // Labels are paired by index, and only up to the shorter of the two lists; any
                // extra labels on either side are ignored.
                final int labelCount =
                        Math.min(nodeRealizer.labelCount(), nodeLabelData.length);
                for (int j = 0; j < labelCount; ++j) {
                    final EditableLabel nodeLabel = nodeRealizer.getLabel(j);
                    final boolean valueEquals =
                            equalsNullSafe(nodeLabel.getValue(), nodeLabelData[j].getValue());
                    // Labels whose values already match, including when both are null, need
                    // neither a reset nor an animation.
                    if (valueEquals) {
                        continue;
                    }
                    if (resetLabels) {
                        // If auto-layouting is disabled, only adapt the
                        // label values.
                        nodeLabel.setValue(nodeLabelData[j].getValue());
                    } else {
                        final Constraint c = nodeLabel.getBoundsRect();
                        Point2 newPos = new Point2(c.getAnchorX(), c.getAnchorY());
                        // The label's own model is recomputed at its current anchor. If the result
                        // does not reproduce the stored rectangle, the label cannot be animated
                        // from where it is, so only its value is copied.
                        if (!nodeLabel.getLabelModel().getLabelBounds(newPos, newBounds, nodeLabel.getValue()).equals(c)) {
                            // Automatic layout not possible - reset value
                            // only.
                            nodeLabel.setValue(nodeLabelData[j].getValue());
                        } else {
                            // Animate node label bounds.
                            Constraint bounds = nodeLabelData[j].getLabelModel().getLabelBounds(newPos, box,
                                    nodeLabelData[j].getValue());
                            // The start and target rectangles become the label's state; update()
                            // interpolates them each frame and refreshes the label.
                            nodeLabel.setLabelModel(labelStateFactory,
                                    new InterpolatedPair(c, bounds));
                        }
                    }
                }
            }
            nc.next();
        }

        // Edge arrays are indexed by edge cursor position; an edge skipped below leaves null
        // entries in them.
        final int edgeCount = graph.edgeCount();
        // deltas:
        deltaX = new double[edgeCount][];
        deltaY = new double[edgeCount][];

        edgeOrder = new int[edgeCount][];

        // start points:
        sourcePoints = new Point2[edgeCount];
        targetPoints = new Point2[edgeCount];

        LinkFactory linkFactory = new LinkFactory(null);

        // remember the original links of the port items
        handles = new LinkedHashMap();
        // While this placeholder exists, a null port item counts as already handled and gets no
        // link. It is removed right after the edge loop.
        handles.put(null, null);

        {
            // Now collect all edge paths.
            final boolean resetPorts = !isAutoLayout();
            Rectangle2D.Double edgeBounds = new Rectangle2D.Double();
            final EdgeCursor ec = graph.edges();
            for (int i = 0; ec.ok(); ++i) {
                final LayoutEdge edge = ec.current();
                BaseShape shape = graph.getShape(edge);
                shape.calcBounds(edgeBounds);

                LabelContext edgeLayout = layoutInfo.getCandidateList(edge);
                // An edge with no layout path is logged and skipped. update() checks the same
                // condition, so it skips the edge too, without touching its null array entries.
                if (edgeLayout == null) {
                    Logger.warn("EdgeLayout is null! " + edge);
                    ec.next();
                    continue;
                }
                final int bendCount = shape.bendCount();
                final int pointCount = edgeLayout.getCount();

                sourcePoints[i] = shape.getBounds();
                targetPoints[i] = shape.getOrigin();

                // install links on source and target port items
                GraphItem c = GraphItem.forSource(shape);
                // A port item shared by several edges gets one temporary link, from the first edge
                // that reaches it, and its original link is saved only once.
                if (!handles.containsKey(c)) {
                    handles.put(c, c.getLink());
                    c.setLink(linkFactory.createLink(
                            sourcePoints[i], edgeLayout.getBounds()));
                }
                c = GraphItem.forTarget(shape);
                if (!handles.containsKey(c)) {
                    handles.put(c, c.getLink());
                    c.setLink(linkFactory.createLink(
                            targetPoints[i], edgeLayout.getOrigin()));
                }
                // Three cases follow: the layout has more points than the shape has bends, fewer,
                // or the same number.
                if (bendCount < pointCount) {
                    // new bends were introduced
                    deltaX[i] = new double[pointCount];
                    deltaY[i] = new double[pointCount];
                    // The shape will hold pointCount bends after the insertions, so all three
                    // arrays have one slot per layout point. edgeOrder[i][k] is the shape point
                    // matched to layout point k, or -1 if none is matched.
                    edgeOrder[i] = new int[pointCount];
                    Arrays.fill(edgeOrder[i], -1);

                    {
                        // iterate edge points and determine closest layout point
                        // for each
                        Point2 pos;
                        int idx2 = -1;
                        int cnt = shape.getCount();
                        // This is a greedy matching that keeps its order. Each shape point takes
                        // the nearest layout point after the previous match, leaving enough layout
                        // points for the shape points still to come. For example, with 2 shape
                        // points and 4 layout points, point 0 may choose from layout points 0 to
                        // 2, and point 1 from the slot after that choice up to 3.
                        for (int j = 0; j < cnt; ++j) {
                            pos = shape.getPoint(j);
                            idx2 = nearestPointIndex(pos, edgeLayout, idx2 + 1, cnt - j - 1);
                            edgeOrder[i][idx2] = j;
                        }
                    }

                    {
                        int idx1 = -1;
                        // iterate through edge order array and insert the
                        // missing bends.
                        for (int j1 = 0; j1 < edgeOrder[i].length; ++j1) {
                            int bendIndex = edgeOrder[i][j1];
                            if (bendIndex > -1) {
                                // addBends may shift the stored point indices after it inserts
                                // bends, so later slots still name the right bends.
                                addBends(shape, edgeLayout, i, idx1, j1);
                                idx1 = j1;

                            }
                        }
                        addBends(shape, edgeLayout, i, idx1, pointCount);
                    }

                    // After the insertions, bends and layout points are paired by position, giving
                    // each bend its move vector.
                    int ind1 = 0;
                    {
                        // compute the move vectors of all bends
                        for (Supplier points =
                             shape.bends();
                             points.ok();
                             ind1++) {
                            final Point2 lp = edgeLayout.getPoint(ind1);
                            final ControlPoint pp = points.get();
                            deltaX[i][ind1] = lp.x - pp.getPosX();
                            deltaY[i][ind1] = lp.y - pp.getPosY();
                            points.next();
                        }
                    }

                    // The matching is needed only while bends are being inserted; update() reads
                    // only the deltas.
                    edgeOrder[i] = null;
                } else if (bendCount > pointCount) {
                    // some bends were removed.
                    deltaX[i] = new double[bendCount];
                    // In this case the shape keeps all its bends during the animation, so the
                    // arrays have one slot per existing bend.
                    deltaY[i] = new double[bendCount];
                    edgeOrder[i] = new int[bendCount];
                    Arrays.fill(edgeOrder[i], -1);
                    {
                        Point2 pos;
                        ControlPoint h;
                        int idx2 = -1;
                        int cnt = edgeLayout.getCount();
                        // The matching runs the other way round: each layout point takes the
                        // nearest bend after the previous match, and that bend gets a delta
                        // straight to the layout point.
                        for (int j = 0; j < cnt; ++j) {
                            pos = edgeLayout.getPoint(j);
                            idx2 = nearestPointIndex(pos, shape, idx2 + 1, cnt - j - 1);
                            edgeOrder[i][idx2] = j;

                            h = shape.getBend(idx2);
                            deltaX[i][idx2] = pos.getX() - h.getPosX();
                            deltaY[i][idx2] = pos.getY() - h.getPosY();
                        }
                    }

                    {
                        int idx1 = -1;

                        // Each unmatched bend between two matches is given a delta that moves it
                        // onto the segment between the neighbouring layout targets, so it merges
                        // into the final path.
                        for (int j1 = 0; j1 < edgeOrder[i].length; ++j1) {
                            int pointIndex = edgeOrder[i][j1];
                            if (pointIndex > -1) {
                                addBendsReversed(edgeLayout, shape, i, idx1, j1);
                                idx1 = j1;
                            }
                        }
                        addBendsReversed(edgeLayout, shape, i, idx1, shape.getCount());
                    }
                } else {
                    // bend count is the same as before.
                    deltaX[i] = new double[bendCount];
                    // With equal counts, bends and layout points are paired by position.
                    deltaY[i] = new double[bendCount];

                    // calculate deltas
                    ControlPoint h;
                    Point2 pos;
                    int ind = 0;
                    for (Supplier points =
                         shape.bends();
                         points.ok();
                         ind++) {
                        pos = edgeLayout.getPoint(ind);
                        h = points.get();

                        deltaX[i][ind] = pos.getX() - h.getPosX();
                        deltaY[i][ind] = pos.getY() - h.getPosY();
                        points.next();
                    }
                }

                // Edge labels follow the node label pattern, but without the anchor check. Their
                // target bounds come from the layout path and the target boxes of both end nodes.
                final EdgeLabelLayout2[] edgeLabelData =
                        layoutInfo.getPorts(edge);
                if (edgeLabelData != null) {
                    final int labelCount =
                            Math.min(shape.labelCount(),
                                    edgeLabelData.length);
                    for (int j = 0; j < labelCount; ++j) {
                        final LabelBinding edgeLabel = shape.getLabel(j);
                        final boolean valueEquals =
                                equalsNullSafe(edgeLabel.getValue(), edgeLabelData[j].getValue());
                        if (valueEquals) {
                            continue;
                        }
                        if (resetPorts) {
                            // If auto-layouting is disabled, only adapt the
                            // label values.
                            edgeLabel.setValue(edgeLabelData[j].getValue());
                        } else {
                            // Animate the edge label bounds.
                            final Constraint lc = edgeLabel.getBoundsRect();
                            Constraint bounds =
                                    edgeLabelData[j].getLabelModel().getLabelBounds(new Point2(lc.getAnchorX(), lc.getAnchorY()),
                                            edgeLayout,
                                            layoutInfo.getBox(edge.source()),
                                            layoutInfo.getBox(edge.target()),
                                            edgeLabelData[j].getValue());
                            edgeLabel.setLabelModel(labelStateFactory,
                                    new InterpolatedPair(lc, bounds));
                        }
                    }
                }
                ec.next();
            }
        }
        // With the placeholder gone, the map holds only real port items, which update() casts and
        // uses.
        handles.remove(null);

        // The focused node (if any) is animated to the visible area.
        if (focusKey != null) {
            // Animate the focus key to a suitable position.
            LayoutBox box = layoutInfo.getBox(focusKey);
            // The target is the center of the focus node's target box; update() slides the
            // viewport there from startPoint.
            targetCenter = new Point2D.Double(
                    box.getX() + box.getWidth() / 2,
                    box.getY() + box.getHeight() / 2);

        } else if (centerAnimated) {
            // animate center of layout to center of scrollPane.

            // Turn scrollbars off.
            scrollPane.setScrollBarPolicy(
                    JScrollPane.VERTICAL_SCROLLBAR_NEVER,
                    JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            // The scroll bars stay off for the animation; stop() restores the policies saved
            // above.
            scrollPane.adjustScrollBarVisibility();

            Rectangle bounds = layoutInfo.getBounds();
            // Without layout bounds, no target or animation is set up, and update() leaves the
            // viewport alone.
            if (bounds == null) {
                return;
            }
            boundsFor(graph, layoutInfo, bounds);

            // Center of the layout bounds; for example, x 100 with width 400 gives 300.
            double offX = bounds.getX() + bounds.getWidth() / 2;
            double offY = bounds.getY() + bounds.getHeight() / 2;
            targetCenter = new Point2D.Double(offX, offY);

            // Save actual viewport
            Rectangle vp = scrollPane.getVisibleRect();
            // Save actual zoom
            double savedZoom = scrollPane.getZoom();

            // Compute the zoom for the layout bounds
            scrollPane.zoomToArea(bounds);
            double zoom = scrollPane.getZoom();

            // Restore actual viewport
            scrollPane.zoomToArea(vp);
            scrollPane.setZoom(savedZoom);

            // Slide to the layout center
            animation = new CenterAnimation(scrollPane)
                    .create(zoom,
                            Geometry.toPoint(targetCenter), animationDuration);
            animation.start();
        } else {
            // If scrolling is locked, only turn the scrollbars off.
            if (scrollLocked) {
                // A locked view only loses its scroll bars; the viewport itself is not moved.
                scrollPane.setScrollBarPolicy(
                        JScrollPane.VERTICAL_SCROLLBAR_NEVER,
                        JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
                scrollPane.adjustScrollBarVisibility();
                return;
            }

            Rectangle bounds = layoutInfo.getBounds();
            if (bounds == null) {
                return;
            }
            boundsFor(graph, layoutInfo, bounds);

            // Turn scrollbars off.
            scrollPane.setScrollBarPolicy(
                    JScrollPane.VERTICAL_SCROLLBAR_NEVER,
                    JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

            scrollPane.adjustScrollBarVisibility();

            // Adjust viewport to the layout bounds.
            scrollPane.zoomToArea(bounds);
        }
    }

    /**
     * Null equals only null; for example, (null, "a") gives false and (null, null) gives true.
     */
    private static boolean equalsNullSafe(Object o1, Object o2) {
        if (o1 == null) {
            return o1 == o2;
        }
        return o1.equals(o2);
    }

    /**
     * Inserts shape bends for the layout points in the slots strictly between index1 and index2,
     * where -1 and pointCount stand for the source and target ends. Each new bend is projected
     * onto the segment between the shape's current neighbouring points, so the drawn path stays
     * the same and the move vectors computed later carry it to its layout position.
     */
    private void addBends(BaseShape shape, LabelContext edgeLayout, int edgeIndex, int index1, int index2) {
        // There is nothing to insert when the slots are adjacent, for example index1 2 and index2
        // 3.
        if (index1 >= index2 - 1) {
            return;
        }
        Point2 p1 = null;
        Point2 p2;
        // The source end is the source port offset plus the center of the source node.
        if (index1 == -1) {
            Diagram pl = shape.getSourceDiagram();
            Point2 sp = shape.getBounds();
            p1 = new Point2(sp.getX() + pl.getCenterX(),
                    sp.getY() + pl.getCenterY());
        } else {
            p1 = shape.getPoint(edgeOrder[edgeIndex][index1]);
        }
        // The target end is the target port offset plus the center of the target node.
        if (edgeLayout.getCount() == index2) {
            Diagram pl = shape.getTargetDiagram();
            Point2 tp = shape.getOrigin();
            p2 = new Point2(tp.getX() + pl.getCenterX(),
                    tp.getY() + pl.getCenterY());
        } else {
            p2 = shape.getPoint(edgeOrder[edgeIndex][index2]);
        }

        // With no bends yet, or when filling up to the target end, the new bends are appended at
        // the end of the edge.
        if (shape.bendCount() == 0 || edgeLayout.getCount() == index2) {
            // append the missing bends at the end of the edge
            Point2 pos;
            for (int k = index1 + 1; k < index2; ++k) {
                pos = edgeLayout.getPoint(k);
                pos = projectOntoSegment(pos, p1, p2);
                // Appending stops at the first bend the shape refuses.
                if (shape.appendBend(pos.getX(), pos.getY()) == null) {
                    return;
                }
            }
            return;
        }

        int addedCount = 0;
        ControlPoint contrPoint =
                shape.getBend(edgeOrder[edgeIndex][index2]);
        for (int k = index1 + 1; k < index2; ++k) {
            Point2 pos = edgeLayout.getPoint(k);
            pos = projectOntoSegment(pos, p1, p2);
            // insert a bend projected onto the segment between p1 and p2
            ControlPoint retVal = shape.insertBend(
                    pos.getX(),
                    pos.getY(), contrPoint, 1);
            if (retVal != null) {
                addedCount++;
            } else {
                break;
            }
        }
        // Every stored index at or after the bend matched to index2 grows by the number inserted.
        // For example, {0,-1,-1,1} with index1 0 and index2 3 inserts two bends and becomes
        // {0,-1,-1,3}. The -1 entries never shift, because index2Val is at least 0.
        if (addedCount > 0) {
            // update edge order
            int index2Val = edgeOrder[edgeIndex][index2];
            for (int i = 0; i < edgeOrder[edgeIndex].length; ++i) {
                if (edgeOrder[edgeIndex][i] >= index2Val) {
                    edgeOrder[edgeIndex][i] += addedCount;
                }
            }
        }
    }

    /**
     * Computes the move vectors of the bends between position index1+1 and
     * index2 onto the segment between the corresponding layout points.
     */
    private void addBendsReversed(LabelContext edgeLayout, BaseShape shape, int edgeIndex, int index1, int index2) {
        if (index1 >= index2 - 1) {
            return;
        }
        Point2 p1;
        Point2 pos;
        // At the source end, p1 is the source port offset in the layout plus the center of the
        // source node's target box.
        if (-1 == index1) {
            LayoutBox pl =
                    layoutInfo.getBox(shape.getEdge().source());
            pos = edgeLayout.getBounds();
            p1 = new Point2(
                    pos.getX() + pl.getX() + pl.getWidth() / 2,
                    pos.getY() + pl.getY() + pl.getHeight() / 2);
        } else {
            p1 = edgeLayout.getPoint(edgeOrder[edgeIndex][index1]);
        }
        Point2 p2;
        // At the target end, p2 is built the same way from the target port and the target node's
        // target box.
        if (shape.getCount() == index2) {
            LayoutBox pl =
                    layoutInfo.getBox(shape.getEdge().target());
            pos = edgeLayout.getOrigin();
            p2 = new Point2(
                    pos.getX() + pl.getX() + pl.getWidth() / 2,
                    pos.getY() + pl.getY() + pl.getHeight() / 2);
        } else {
            p2 = edgeLayout.getPoint(edgeOrder[edgeIndex][index2]);
        }
        // Bend positions equal slot positions here, because edgeOrder was sized by the bend count
        // and no bends are inserted.
        for (int k = index1 + 1; k < index2; ++k) {
            ControlPoint cp = shape.getBend(k);
            pos = projectCoordsOntoSegment(
                    cp.getPosX(),
                    cp.getPosY(), p1, p2);
            deltaX[edgeIndex][k] = pos.getX() - cp.getPosX();
            deltaY[edgeIndex][k] = pos.getY() - cp.getPosY();
        }
    }


    /** The same search over the bends of the realizer (start() matches bends this way). */
    private int nearestPointIndex(Point2 point, BaseShape shape, int startAt, int maxRemaining) {
        int returnValue = startAt;
        double minDistance = Double.MAX_VALUE;
        // The scan ends early enough that maxRemaining bends remain after the chosen index. If the
        // range is empty, startAt is returned. On a tie the earlier bend wins, because the
        // comparison is strict. For example, with 5 bends, startAt 1 and maxRemaining 2, only
        // bends 1 and 2 are checked.
        for (int i = startAt, cnt = shape.bendCount(); i + maxRemaining < cnt && i < cnt; ++i) {
            ControlPoint b = shape.getBend(i);
            double dx = point.getX() - b.getPosX(), dy = point.getY() - b.getPosY();
            double d = dx * dx + dy * dy;
            if (minDistance > d) {
                minDistance = d;
                returnValue = i;
            }
        }
        return returnValue;
    }

    /**
     * This is the same order-keeping nearest search, run over the layout path's points. Squared
     * distances are enough, since only their order is compared.
     */
    private int nearestPointIndex(Point2 point, LabelContext edgeLayout,
                                  int startAt, int maxRemaining) {
        Point2 p;
        double dx, dy, d;
        int returnValue = startAt;
        double minDistance = Double.MAX_VALUE;
        for (int i = startAt, cnt = edgeLayout.getCount();
             i + maxRemaining < cnt && i < cnt;
             ++i) {
            p = edgeLayout.getPoint(i);
            dx = point.getX() - p.getX();
            dy = point.getY() - p.getY();
            d = dx * dx + dy * dy;
            if (minDistance > d) {
                minDistance = d;
                returnValue = i;
            }
        }
        return returnValue;
    }

    /**
     * Lets the view factory adjust the given layout bounds; without one they stay as they are.
     */
    Rectangle2D boundsFor(LayoutGraph2 graph, LayoutDataProvider2 layoutData,
                          Rectangle2D rect) {
        return bounder != null ? bounder.adjustBounds(graph, layoutData, rect) : rect;
    }

    /**
     * Animate.
     *
     * @param cycle time that has passed around a single turn, in [0.0..1.0]
     */
    public void update(double cycle) {
        // Nodes and ports use an absolute blend of start and target, so they cannot drift, while
        // bends use the step since the previous call. For example, start x 10, target x 50 and
        // cycle 0.25 give 0.75 * 10 + 0.25 * 50 = 20.
        final double dt = cycle - progress;
        final double t1 = 1 - cycle;
        progress = cycle;
        // Below 1.0, the graph is interpolated; from 1.0 on, the final layout is applied instead.
        if (cycle < 1.0) {
            // Update labels of all nodes and edges.
            final boolean resetLabels = !isRoutesEdges();
            {
                int i = 0;
                // i must follow the same node order that start() used to fill the arrays.
                for (NodeCursor
                     nc = graph.nodes(); nc.ok(); nc.next(), ++i) {

                    final LayoutNode node = nc.current();

                    final LayoutBox box = layoutInfo.getBox(node);

                    // Set new x, y and, if changed, width and height values.
                    final Diagram nodeRealizer =
                            graph.getDiagram(node);

                    if (sizeChanged[i]) {
                        nodeRealizer.setSize(t1 * startWidth[i] + cycle * box.getWidth(),
                                t1 * startHeight[i] + cycle * box.getHeight());
                    }
                    nodeRealizer.setLocation(t1 * startX[i] + cycle * box.getX(),
                            t1 * startY[i] + cycle * box.getY());

                    // Positions are set before this check, so nodes with unanimated labels still
                    // move.
                    if (resetLabels) {
                        continue;
                    }
                    // Interpolate animated label bounds.
                    for (int j = 0, labelCount = nodeRealizer.labelCount();
                         j < labelCount;
                         ++j) {
                        final EditableLabel nodeLabel = nodeRealizer.getLabel(j);
                        final Object value = nodeLabel.getValue();
                        // Only labels that start() gave an InterpolatedPair state are animated.
                        if (value instanceof InterpolatedPair) {
                            ((InterpolatedPair) value).interpolate(t1, cycle);
                            nodeLabel.refresh();
                        }
                    }
                }

            }
            {
                final boolean resetPorts = !isAutoLayout();
                int i = 0;
                for (final EdgeCursor ec = graph.edges();
                     ec.ok(); ec.next(), ++i) {
                    final LayoutEdge edge = ec.current();
                    final LabelContext laym = layoutInfo.getCandidateList(edge);
                    // The counter still advances in the loop header, so indices stay aligned with
                    // the arrays filled by start().
                    if (laym == null) {
                        continue;
                    }
                    final BaseShape shape = graph.getShape(edge);
                    Point2 p = laym.getBounds();
                    final Point2 sp = sourcePoints[i];
                    shape.getSourcePort().setPosition(t1 * sp.getX() + cycle * p.getX(),
                            t1 * sp.getY() + cycle * p.getY());

                    p = laym.getOrigin();
                    final Point2 tp = targetPoints[i];
                    shape.getTargetPort().setPosition(t1 * tp.getX() + cycle * p.getX(),
                            t1 * tp.getY() + cycle * p.getY());

                    // interpolate control Points
                    {
                        int j = 0;
                        for (Supplier ci
                             = shape.bends(); ci.ok();
                             ci.next(), ++j) {
                            // This depends on the shape having exactly as many bends as start()
                            // left it with, one for each delta entry.
                            ci.get().moveBy(
                                    dt * deltaX[i][j],
                                    dt * deltaY[i][j]);
                        }
                    }

                    if (!resetPorts) {
                        // Animate edge labels.
                        for (int j = 0, labelCount = shape.labelCount();
                             j < labelCount; ++j) {
                            final LabelBinding edgeLabel = shape.getLabel(j);

                            final Object value = edgeLabel.getValue();
                            if (value instanceof InterpolatedPair) {
                                ((InterpolatedPair) value).interpolate(t1, cycle);
                                edgeLabel.refresh();
                            }
                        }
                    }
                }
            }

            // animate port links
            if (!handles.isEmpty()) {
                // Each temporary link is blended between its start and target with the same
                // weights as the nodes.
                for (Iterator it = handles.keySet().iterator();
                     it.hasNext(); ) {
                    GraphItem ipt = (GraphItem) it.next();
                    ((AffineLink) ipt.getLink()).transform(t1, cycle);
                }
            }
        } else {

            // The final node label models and values come from the layout data and replace the
            // interpolated states.
            if(isRoutesEdges())
            {
                for(NodeCursor nms = graph.nodes();
                    nms.ok(); nms.next())
                {
                    final LayoutNode node = nms.current();
                    NodeLabelLayout2[] labels =
                            layoutInfo.getLabels(node);
                    if(labels != null)
                    {
                        Diagram nodeRealizer =
                                graph.getDiagram(node);
                        for(int j = 0, labelCount =
                                Math.min(nodeRealizer.labelCount(),
                                labels.length);
                            j < labelCount; ++j)
                        {
                            nodeRealizer.getLabel(j)
                                    .setLabelModel(labels[j].getLabelModel(),
                                            labels[j].getValue());
                        }
                    }
                }
            }

            // The same replacement is made for edge labels, under the edge label flag.
            if(isAutoLayout())
            {
                for(EdgeCursor ecs = graph.edges();
                    ecs.ok(); ecs.next())
                {
                    final LayoutEdge edge = ecs.current();
                    EdgeLabelLayout2[] ports =
                            layoutInfo.getPorts(edge);
                    if(ports != null)
                    {
                        BaseShape shape =
                                graph.getShape(edge);
                        for(int j = 0, labelCount =
                                Math.min(shape.labelCount(),
                                ports.length);
                            j < labelCount; ++j)
                        {
                            LabelBinding edgeLabel =
                                    shape.getLabel(j);
                            edgeLabel.setLabelModel(ports[j].getLabelModel(),
                                    ports[j].getValue());
                        }
                    }
                }
            }

            // Apply the final layout.
            LayoutUtils.applyLayout(graph, layoutInfo);

            {
                // finish the port links and restore the original ones
                if (!handles.isEmpty()) {
                    // Each temporary link is moved to its final state first. The port item then
                    // gets a fresh link, made by the factory of the saved original for the item's
                    // owner and parameter.
                    Map.Entry entry;
                    for (Iterator it = handles.entrySet().iterator();
                         it.hasNext(); ) {
                        entry = (Map.Entry) it.next();
                        GraphItem dash = (GraphItem) entry.getKey();
                        ((AffineLink) dash.getLink()).transform(0, 1);
                        dash.setLink(
                                ((HandleFactory) entry.getValue())
                                        .getFactory().create(
                                                dash.getOwner(),
                                                dash.getParameter()));
                    }
                }
            }
        }


        // This blend runs on every call, including the final one, so the view ends exactly at
        // targetCenter.
        if (focusKey != null) {
            // Animate the focus key to a suitable position.
            double offX = t1 * startPoint.getX() + cycle
                    * targetCenter.getX();
            double offY = t1 * startPoint.getY() + cycle
                    * targetCenter.getY();
            scrollPane.setCenter(offX, offY);
        } else if (centerAnimated) {
            // When no animation was created, because the layout bounds were null, nothing moves.
            if (animation != null) {
                animation.update(cycle);
            }
        }
    }


    /**
     * Finish  animation and restore graph.
     */
    public void stop() {
        // This clears the port link map and stops the center animation. It then refreshes the
        // canvas's world rectangle and scroll bars and restores the policies saved in start().
        handles = null;
        if (animation != null) {
            animation.stop();
        }
        scrollPane.updateWorldRect();
        scrollPane.adjustScrollBars();
        scrollPane.setScrollBarPolicy(savedVerticalPolicy, savedHorizontalPolicy);
        scrollPane.updateView();
        scrollPane.adjustScrollBarVisibility();
    }

    int savedVerticalPolicy;
    int savedHorizontalPolicy;

    private static Point2 projectOntoSegment(
            Point2 p,
            Point2 p1,
            Point2 p2) {
        // This returns the point of the segment from p1 to p2 that lies closest to p; addBends
        // uses it to place new bends on the current path.
        return MathUtil.nearestPointOnSegment(p.getX(),
                p.getY(),
                p1.getX(),
                p1.getY(),
                p2.getX(),
                p2.getY());
    }

    /**
     * Projects the point (a, b) on the line segment given by p1 and p2.
     */
    private static Point2 projectCoordsOntoSegment(double a,
                                                   double b, Point2 p1, Point2 p2) {
        return MathUtil.nearestPointOnSegment(a, b,
                p1.getX(),
                p1.getY(),
                p2.getX(),
                p2.getY());
    }

    /**
     * Retrieves whether scrolling is locked.
     */
    public boolean isScrollLocked() {
        return scrollLocked;
    }

    /**
     * Locks/unlocks scrolling.
     */
    public void setScrollLocked(boolean scrollDisabled) {
        // Read only in start(), and only when there is no focus key and centerAnimated is false.
        this.scrollLocked = scrollDisabled;
    }
}
