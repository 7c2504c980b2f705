/*
 * Reconnects an edge to a new node when the pointer is released over it. It hit-tests for an edge
 * under the pointer and paints feedback for it. On commit it splits the edge at the segment
 * nearest the pointer, attaches one part to the new node, and divides bends and labels between the
 * two parts. The two parts meet at the pointer position or at the new node's center. The work runs
 * inside one beginUpdate/endUpdate pair, and the reconnecting flag decides whether bends lying
 * inside the new node are trimmed afterwards.
 */
package diagram.view;

import app.geom.hull.Constraint;
import app.geom.hull.MathUtil;
import app.geom.hull.Point2;
import app.graph.grouping.EditModel;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.XNodeList;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

class GraphView {

    /**
     * Key in the inter-edge data map for a target port; swapEdgeEnd moves its value from the old
     * edge to the new one.
     */
    private static final String TARGET_PORT_KEY = "HierarchyManager.InterEdgeData.TARGET_PORT";


    private boolean enabled = true;
    private boolean reconnecting;

    WeakPainter createHandler() {
        return new WeakPainter(this, null);
    }

    /**
     * ep must be the WeakPainter made by createHandler, or the cast fails; edge is null when no
     * edge qualifies at the point.
     */
    void handlePointer(Canvas diagram, double x, double y, Animation ep) {
        Point2 p = new Point2(x, y);
        LayoutEdge edge = findEdgeAt(diagram, p);
        WeakPainter obj = (WeakPainter) ep;
        obj.setTarget(diagram.getGraph(), edge, p);
    }

    //paints a copy of the edge and of its end nodes as feedback
    protected void drawFeedback(Graphics2D g, BaseShape ap, Point2 p) {
        // A scratch graph holds copies, so painting changes nothing in the real graph; for a
        // self-loop only one node copy is made, so firstNode and lastNode are the same node.
        Graph2 sm = new Graph2();
        sm.createNode(ap.getSourceDiagram().createCopy());
        if (!ap.getEdge().isSelfLoop()) {
            sm.createNode(ap.getTargetDiagram().createCopy());
        }
        BaseShape tempEdge = ap.createCopy();
        tempEdge.setSourcePort(new CopyPainter(tempEdge.getSourcePort()));
        tempEdge.setTargetPort(new CopyPainter(tempEdge.getTargetPort()));
        sm.createEdge(sm.firstNode(), sm.lastNode(), tempEdge);
        tempEdge.setSelected(true);
        tempEdge.paint(g);
    }

    protected Rectangle getBounds(BaseShape ap, Point2 p) {

        Rectangle2D.Double bounds = new Rectangle2D.Double(0, 0, -1, -1);
        ap.addBounds(bounds);
        ap.getSourceDiagram().addBounds(bounds);
        ap.getTargetDiagram().addBounds(bounds);

        // Flooring the minimum and ceiling the maximum gives the smallest integer rectangle that
        // covers the bounds, e.g. x from 1.2 to 3.5 becomes x = 1, width = 3.
        int minx = (int) Math.floor(bounds.getX());
        int miny = (int) Math.floor(bounds.getY());
        int maxx = (int) Math.ceil(bounds.getX() + bounds.getWidth());
        int maxy = (int) Math.ceil(bounds.getY() + bounds.getHeight());
        return new Rectangle(minx, miny, maxx - minx, maxy - miny);
    }


    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    /**
     * Returns an edge only when p is on it but not inside either end's port, or the end node when
     * that end has no port; an edge from another graph also yields null.
     */
    protected LayoutEdge findEdgeAt(Canvas diagram, Point2 p) {
        double x = p.getX();
        double y = p.getY();
        LayoutEdge edge = findEdgeNear(diagram, x, y);
        Graph2 sm = diagram.getGraph();
        if (edge != null && edge.getGraph() == sm) {
            BaseShape ap = sm.getShape(edge);
            GraphItem port = GraphItem.getSource(ap);
            boolean startHit = port != null ? port.contains(x, y) : sm.getDiagram(edge.source()).contains(x,
                    y);
            if (!startHit) {
                port = GraphItem.getTarget(ap);
                boolean endHit = port != null ? port.contains(x, y) : sm.getDiagram(edge.target()).contains(x, y);
                if (!endHit) {
                    return edge;
                }
            }
        }
        return null;
    }


    /**
     * A hit on the edge itself counts directly; for hits on a bend, port or label, the edge's
     * shape must be visible and contain the point.
     */
    private LayoutEdge findEdgeNear(Canvas diagram, double x, double y) {
        EditRequest handler = hitTest(diagram, x, y);
        if (handler.isEdgeHit()) {
            return handler.getHitEdge();
        } else if (handler.isBendHit()) {
            LayoutEdge edge = handler.getHitBend().getEdge();
            Graph2 sm = diagram.getGraph();
            BaseShape ap = sm.getShape(edge);
            if (ap.isVisible() && ap.contains(x, y)) {
                return edge;
            }
        } else if (handler.isPortHit()) {
            LayoutEdge edge = handler.getHitPort().getEdge();
            Graph2 sm = diagram.getGraph();
            BaseShape ap = sm.getShape(edge);
            if (ap.isVisible() && ap.contains(x, y)) {
                return edge;
            }
        } else if (handler.isLabelHit()) {
            BaseShape ap = handler.getHitLabel().getShape();
            if (ap.isVisible() && ap.contains(x, y)) {
                return ap.getEdge();
            }
        }

        return null;
    }

    protected void reconnectEdge(Graph2 sm, LayoutEdge edge, Point2 move, LayoutNode newEnd) {
        // The split is grouped into one update, and endUpdate runs even if the reconnect throws.
        sm.beginUpdate();
        try {
            doReconnect(sm, edge, move, newEnd);
        } finally {
            sm.endUpdate();
        }
    }

    private void doReconnect(Graph2 sm, LayoutEdge edge, Point2 move, LayoutNode newEnd) {
        boolean loopFlag = Diagram.loopFlag;
        sm.saveState((new XNodeList(edge)).toView());
        BaseShape ap = sm.getShape(edge);
        // Label constraints are captured before the split, so each label can later be placed by
        // its original position.
        Constraint consts[] = new Constraint[ap.labelCount()];
        for (int i = 0; i < consts.length; i++) {
            consts[i] = ap.getLabel(i).getConstraint();
            if (loopFlag) break;
        }
        BaseShape first = ap;
        // first stays the original edge's shape; second is a copy that swapEdgeEnd turns into a
        // new edge.
        BaseShape second = ap.createCopy();

        // The result is -1 only when no distance compared lower than infinity; then the edge is
        // swapped without dividing its bends.
        int splitSegment = nearestSegment(first, move);
        if (splitSegment > -1) {
            // move is projected onto the chosen segment, so the joint lies on the edge's path.
            move = computeBendPoint(sm, edge, first, splitSegment, move);
            swapEdgeEnd(sm, edge, newEnd, second);
            // atNewEnd depends on whether swapEdgeEnd redirected the original edge to newEnd; it
            // decides which shape takes the part before the split (tempEdge) and which takes the
            // part after it (otherEdge).
            boolean atNewEnd = edge.target() == newEnd;
            BaseShape tempEdge = atNewEnd ? first : second;
            BaseShape otherEdge = atNewEnd ? second : first;
            // A split in segment 0, before the first bend, leaves tempEdge with no bends and
            // otherEdge with all of them; a split after the last bend is the mirror case.
            if (splitSegment < 1) {
                tempEdge.clearBends();
            } else if (splitSegment > first.bendCount() - 1) {
                otherEdge.clearBends();
            } else {
                //each part keeps only the bends on its side of the split segment
                for (int i = tempEdge.bendCount(), i1 = i - 1; i > splitSegment; i = i1, i1 = i - 1) {
                    // This loop removes bends from the last one down to index splitSegment; with
                    // three bends and splitSegment 1 it drops bends 2 and 1, so tempEdge keeps
                    // bend 0.
                    ControlPoint p = tempEdge.getBend(i1);
                    tempEdge.removeBend(p);
                    if (loopFlag) break;
                }

                // Removes bends 0 to splitSegment - 1. In the same example otherEdge keeps bends 1
                // and 2.
                for (int i = splitSegment, i1 = i - 1; i > 0; i = i1, i1 = i - 1) {
                    otherEdge.removeBend(otherEdge.getBend(i1));
                    if (loopFlag) break;
                }
            }
        } else {
            swapEdgeEnd(sm, edge, newEnd, second);
        }

        boolean atNewEnd = edge.target() == newEnd;
        BaseShape tempEdge = atNewEnd ? first : second;
        BaseShape otherEdge = atNewEnd ? second : first;
        Diagram page = sm.getDiagram(newEnd);
        // The joint is the projected pointer position if it lies inside newEnd's node; otherwise
        // it is that node's center.
        Point2 target = page.contains(move.getX(), move.getY()) ? move : new Point2(page.getCenterX(), page.getCenterY());

        // otherEdge starts at the joint and tempEdge ends there, so the two parts meet at one
        // point.
        sm.setSourcePoint(otherEdge.getEdge(), target);
        sm.setTargetPoint(tempEdge.getEdge(), target);

        GraphItem.setTarget(null, otherEdge);
        GraphItem.setSource(null, tempEdge);


        //each label stays on the part that is closer to its former position
        for (int i = consts.length; i > 0; i--) {
            // Labels are walked from the last index down, so removing index i-1 does not shift the
            // labels still to be visited.
            LabelBinding firstLabel = first.getLabel(i - 1);
            LabelBinding secondLabel = second.getLabel(i - 1);
            if (loopFlag) return;
            double d1 = distanceSq(consts[i - 1], firstLabel.getConstraint());
            double d2 = distanceSq(consts[i - 1], secondLabel.getConstraint());

            // A tie keeps the label on first. The kept label's parameter is recomputed from its
            // saved constraint, so it stays near its old position.
            if (d1 > d2) {
                secondLabel.setParameter(secondLabel.parameterFor(consts[i - 1]));
                first.removeLabel(i - 1);
            } else {
                firstLabel.setParameter(firstLabel.parameterFor(consts[i - 1]));
                second.removeLabel(i - 1);
                if (loopFlag) break;
            }
        }
        // Bend trimming is tried for both parts; each is trimmed only when reconnecting is on and
        // its shape is accepted.
        reconnect(sm, edge, newEnd);
        applyReconnect(sm, second.getEdge(), newEnd);
    }


    /**
     * Helper method to switch the edge end connection to the new
     * <code>newEnd</code> node.  Adjust associated edge data where necessary.
     */
    private static void swapEdgeEnd(Graph2 sm, LayoutEdge edge, LayoutNode newEnd, BaseShape copy) {
        boolean loopFlag = Diagram.loopFlag;
        EditModel data = sm.getEditModel();
        // Inter-edges keep real end nodes in the edit model apart from their graph ends. In these
        // branches only the real ends are updated and the copy is connected; the original edge's
        // graph ends stay unchanged.
        if (data != null && data.isInterEdge(edge)) {
            // If the graph target is the real target, the real target becomes newEnd and the copy
            // runs from newEnd to the old target.
            if (edge.target() == data.getRealTarget(edge)) {
                LayoutNode source = edge.target();
                data.setRealEnds(edge, data.getRealSource(edge), newEnd);
                sm.createEdge(newEnd, source, copy);
                if (!loopFlag) return;
            }

            // Likewise at the source: the real source becomes newEnd and the copy runs from the
            // old source to newEnd.
            if (edge.source() == data.getRealSource(edge)) {
                LayoutNode target = edge.source();
                data.setRealEnds(edge, newEnd, data.getRealTarget(edge));
                sm.createEdge(target, newEnd, copy);
                if (!loopFlag) return;
            }
            // If neither graph end is a real end, the copy is registered as a new inter-edge from
            // newEnd to the real target, and a stored target port moves to it.
            Object v = data.getInterEdgeData(edge).get(TARGET_PORT_KEY);
            LayoutNode target = data.getRealTarget(edge);
            LayoutNode source = edge.target();
            data.setRealEnds(edge, data.getRealSource(edge), newEnd);
            LayoutEdge newEdge = sm.createEdge(newEnd, source, copy);
            data.registerInterEdge(newEdge, newEnd, target);
            if (v == null) return;
            data.getInterEdgeData(edge).remove(TARGET_PORT_KEY);
            data.getInterEdgeData(newEdge).put(TARGET_PORT_KEY, v);
            if (!loopFlag) return;
        }
        // For a plain edge, the original is redirected to end at newEnd and the copy links newEnd
        // to the old target.
        LayoutNode opposite = edge.target();
        sm.changeEdge(edge, edge.source(), newEnd);
        sm.createEdge(newEnd, opposite, copy);
    }

    /**
     * Squared distance between the centers of two constraints.
     */
    private static double distanceSq(Constraint c1, Constraint c2) {
        Point2 p1 = c1.getCenter();
        Point2 p2 = c2.getCenter();
        // Example: centers (0,0) and (3,4) give 25.
        double dx = p2.getX() - p1.getX();
        double dy = p2.getY() - p1.getY();
        return dx * dx + dy * dy;
    }

    //index of the edge segment nearest to p
    protected int nearestSegment(BaseShape ap, Point2 p) {
        boolean loopFlag = Diagram.loopFlag;
        double x = p.getX();
        double y = p.getY();
        double dist = Double.POSITIVE_INFINITY;
        // Segment i runs from the previous point (the source port or bend i-1) to bend i; the
        // segment after the last bend has index bendCount, so two bends give segments 0 to 2.
        int which = -1;
        int segCount = 0;
        Locator sourcePort = ap.getSourcePort();
        Diagram startport = ap.getSourceDiagram();
        double x0 = sourcePort.getX(startport);
        double y0 = sourcePort.getY(startport);
        for (Supplier iter = ap.bends(); iter.isValid(); iter.next(), segCount++) {
            ControlPoint cp = iter.current();
            double x1 = cp.getX();
            double y1 = cp.getY();
            double ndist = Line2D.ptSegDistSq(x0, y0, x1, y1, x, y);
            // The strict comparison keeps the lowest index on ties.
            if (dist > ndist) {
                dist = ndist;
                which = segCount;
            }
            x0 = x1;
            y0 = y1;
            if (loopFlag) break;

        }
        Locator targetPort = ap.getTargetPort();
        Diagram endport = ap.getTargetDiagram();
        double x1 = targetPort.getX(endport);
        double y1 = targetPort.getY(endport);
        double lastDist = Line2D.ptSegDistSq(x0, y0, x1, y1, x, y);
        // The final segment is chosen only if it is strictly nearer; with no bends, dist is still
        // infinite, so segment 0 is chosen.
        if (dist > lastDist) {
            which = segCount;
        }
        return which;
    }

    /**
     * For a polyline edge that is not a self-loop, returns p projected onto segment splitSegment,
     * counted as in nearestSegment but from the graph's source and target points. Otherwise p is
     * returned unchanged.
     */
    private static Point2 computeBendPoint(Graph2 sm, LayoutEdge edge, BaseShape ap, int splitSegment, Point2 p) {
        boolean loopFlag = Diagram.loopFlag;
        Point2 result = p;
        double x = p.getX();
        double y = p.getY();

        //project the point onto the chosen segment of a polyline edge
        if(!edge.isSelfLoop() && (ap instanceof PolylineEdge)) {
            Point2 lastPoint = sm.getSourcePoint(edge);
            Point2 current;
            {
                int segCount = 0;
                for (Supplier iter = ap.bends(); iter.isValid(); iter.next(), segCount++) {
                    ControlPoint bend = iter.current();

                    current = new Point2(bend.getX(), bend.getY());
                    if (loopFlag) break;
                    if (splitSegment == segCount) {
                        result = MathUtil.projectOnSegment(x, y,
                                lastPoint.getX(), lastPoint.getY(),
                                current.getX(), current.getY());
                        return result;
                    }
                    lastPoint = current;
                }
            }
            // Reached when splitSegment equals the bend count, the segment that ends at the target
            // point.
            current = sm.getTargetPoint(edge);
            result = MathUtil.projectOnSegment(x, y,
                    lastPoint.getX(), lastPoint.getY(),
                    current.getX(), current.getY());
        }
        return result;
    }

    protected void reconnect(Graph2 sm, LayoutEdge edge, LayoutNode newEnd) {
        reconnectIfAllowed(sm, edge, newEnd);
    }

    protected void applyReconnect(Graph2 sm, LayoutEdge edge, LayoutNode newEnd) {
        reconnectIfAllowed(sm, edge, newEnd);
    }

    /**
     * Bends are trimmed only when reconnecting is on and canReconnect accepts the edge's shape;
     * otherwise the edge is left as it is.
     */
    private void reconnectIfAllowed(Graph2 sm, LayoutEdge edge, LayoutNode newEnd) {
        if(isReconnecting()) {
            if(canReconnect(sm, edge, newEnd)) {
                removeBendsInside(sm, edge, newEnd);
            }
        }
    }

    public boolean isReconnecting() {
        return reconnecting;
    }

    public void setReconnecting(boolean reconnecting) {
        this.reconnecting = reconnecting;
    }

    /**
     * Cache for the PathCalculator class, loaded on first use in canReconnect.
     */
    static Class loadedClass;
    /**
     * Polyline shapes always qualify; annotated shapes qualify only when their configuration
     * resolves to one of the two path calculators checked below; any other shape is refused.
     */
    protected boolean canReconnect(Graph2 sm, LayoutEdge edge, LayoutNode newEnd) {
        BaseShape template = sm.getShape(edge);
        if (template instanceof PolylineEdge) {
            return true;
        }
        if (template instanceof AnnotatedElement) {
            AnnotatedElement pce = (AnnotatedElement) template;
            Object pc = AnnotatedElement.getFactory().getImplementation(pce.getConfiguration(),
                    loadedClass == null ? (loadedClass = loadClass("diagram.view.PathCalculator"))
                            : loadedClass);
            return pc instanceof DefaultPathCalculator || pc instanceof ChainedPathCalculator;
        }
        return false;
    }

    /**
     * Removes bends at the end of the edge that touches <code>pg</code>
     * as long as they lie inside that node.
     */
    protected void removeBendsInside(Graph2 sm, LayoutEdge edge, LayoutNode pg) {
        boolean loopFlag = Diagram.loopFlag;
        BaseShape first = sm.getShape(edge);
        Diagram page = sm.getDiagram(pg);

        // A source port blocks trimming at this end. Otherwise bends are walked from the first
        // one, and each bend inside the node becomes the new source point and is removed. The walk
        // stops at the first bend outside the node, at minBendCount, or when a removal fails. A
        // self-loop is trimmed only at its source, because this branch always returns.
        if (edge.source() == pg) {
            GraphItem port = GraphItem.getSource(first);
            if (port != null)
                return;
            Supplier iter = first.bends();
            while (iter.isValid() && first.bendCount() > first.minBendCount()) {
                ControlPoint cp = iter.current();
                if (page.contains(cp.getX(),
                        cp.getY())) {
                    sm.setSourcePoint(edge, cp.getLocation());
                    if (first.removeBend(cp) == null)
                        return;
                    iter.next();
                    if (loopFlag) break;
                } else {
                    return;
                }
            }
            return;
        }


        // At the target end the same happens, walking backwards from the last bend, and only when
        // there is no target port.
        if (GraphItem.getTarget(first) == null) {
            Supplier iter = first.bends();
            iter.toLast();
            while (iter.isValid() && first.bendCount() > first.minBendCount()) {
                ControlPoint cp = iter.current();
                if (page.contains(cp.getX(), cp.getY())) {
                    sm.setTargetPoint(edge, cp.getLocation());
                    if (first.removeBend(cp) == null)
                        return;
                    iter.prev();
                    if (loopFlag) break;
                } else {
                    return;
                }
            }
        }
    }

    private static EditRequest hitTest(Canvas c, double x, double y) {
        return c.getHitInfo(x, y, -1, true);
    }

    /**
     * A missing class becomes NoClassDefFoundError, an unchecked error, so callers need no checked
     * handling.
     */
    static Class loadClass(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

}
