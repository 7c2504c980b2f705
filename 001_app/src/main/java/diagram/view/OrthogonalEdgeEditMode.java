/*
 * Lets the user drag single segments of an orthogonal edge path on the canvas. A left press
 * hit-tests the pointer and clears the selection. Then insertSegment (for a hit control point) or
 * routeEdge (for a hit edge) normalizes the path, adds bends where needed, and fills
 * selectedSegments and dragBounds; the press hands those segments and their snapping rules to an
 * OrthogonalHandler. Each drag moves every selected segment by its offset from pressPoint, clamped
 * to dragBounds. Release applies one last move, normalizes the path, may drop bends lying inside
 * the end nodes, and both release and reset end in reactivateParent, which removes the listeners
 * added at press.
 */
package diagram.view;

import app.geom.hull.Point2;
import app.geom.hull.VectorD;
import app.graph.BooleanValues;
import app.reflect.GraphListener;
import app.reflect.LayoutEdge;
import app.reflect.NodeCursor;
import app.reflect.XNodeList;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class OrthogonalEdgeEditMode extends CanvasItem {

    /**
     * The shape being edited between press and release; null outside an edit and after a press
     * that found no segment to move.
     */
    private BaseShape edgePath;
    /**
     * normalizePath removes end segments shorter than this, together with the bend that closes
     * them.
     */
    private static final double MIN_SEGMENT_LENGTH = 3.0;
    /**
     * When set, the control points behind the picked segments are marked selected during the edit.
     */
    private boolean fixSegments = true;
    /**
     * When set, or when the reference point is aligned, a press on the first or last segment
     * inserts a new pair of bends instead of dragging the segment together with its node end; it
     * also makes routeTwoPoints add four bends to a bendless edge.
     */
    private boolean keepSegments = true;
    /**
     * Segments dragged in the current edit, filled at press and emptied at release or reset; an
     * empty list after a press ends the edit at once.
     */
    private List selectedSegments = new ArrayList(3);
    private OrthogonalHandler handler;
    private boolean deselectEdges = true;
    private boolean deselectNodes = true;
    private boolean handlesEnabled = true;
    /**
     * Pointer position at press; every drag offset is measured from here, not from the previous
     * drag event.
     */
    private Point2 pressPoint;
    /**
     * Rectangle the pointer may move within; updateBounds narrows it so that constrained end
     * handles stay on their nodes, and each press starts from a fresh Bounds.
     */
    private Bounds dragBounds = new Bounds();
    /**
     * When set, release calls commitPath, which removes bends lying inside the source or target
     * node.
     */
    private boolean cleanUp;
    /**
     * Last pointer coordinates, replayed by cancelEditing as a release.
     */
    private double lastX;
    private double lastY;
    /**
     * Added to the diagram at press and removed in reactivateParent; the field is kept so at most
     * one instance is registered per edit.
     */
    private GraphListener pathListener;
    /**
     * Listens for the "Graph2D" property of graph; it is added on each press with segments and
     * removed in reactivateParent.
     */
    private PropertyChangeListener graphListener;
    /**
     * Bits tested against MouseEvent.getModifiers(); while any of them is set, drag and release
     * skip the handler's snapping.
     */
    private int modifierMask = 2;

    public OrthogonalEdgeEditMode() {
        graphListener = new EditingCancelListener(this);
    }

    public boolean isCleanUp() {
        return cleanUp;
    }

    public void setCleanUp(boolean cleanUp) {
        this.cleanUp = cleanUp;
    }

    public boolean isDeselectEdges() {
        return deselectEdges;
    }

    public void setDeselectEdges(boolean deselectEdges) {
        this.deselectEdges = deselectEdges;
    }

    public boolean isDeselectNodes() {
        return deselectNodes;
    }

    public void setDeselectNodes(boolean deselectNodes) {
        this.deselectNodes = deselectNodes;
    }

    public int getModifierMask() {
        return modifierMask;
    }

    public void setModifierMask(int modifierMask) {
        this.modifierMask = modifierMask;
    }

    /**
     * A null event counts as no modifier, so snapping stays on.
     */
    protected boolean matchesModifiers(MouseEvent event) {
        return (event != null) && ((event.getModifiers() & getModifierMask()) != 0);
    }

    public OrthogonalHandler getHandler() {
        // Created on first use through createHandler, which subclasses may override.
        if (handler == null) {
            handler = createHandler();
        }
        return handler;
    }

    public void setHandler(OrthogonalHandler orthoHandler) {
        // The outgoing handler is detached; the new one is not attached here, only at the next
        // press.
        if (handler != null) {
            handler.detach();
        }
        handler = orthoHandler;
    }

    public boolean isHandlesEnabled() {
        return handlesEnabled;
    }

    public void setHandlesEnabled(boolean enabled) {
        handlesEnabled = enabled;
    }

    protected OrthogonalHandler createHandler() {
        // The default handler is selectable and shows bends, but retains no points, has live
        // update, preview and its own snapping switched off.
        OrthogonalHandler orthogonalHandler = new OrthogonalHandler(graph);
        orthogonalHandler.setRetainPoints(false);
        orthogonalHandler.setSelectable(true);
        orthogonalHandler.setLiveUpdate(false);
        orthogonalHandler.setShowBends(true);
        orthogonalHandler.setDrawPreview(false);
        orthogonalHandler.setSnapEnabled(false);
        return orthogonalHandler;
    }

    public boolean isKeepSegments() {
        return keepSegments;
    }

    public void setKeepSegments(boolean keepSegments) {
        this.keepSegments = keepSegments;
    }

    public boolean isFixSegments() {
        return fixSegments;
    }

    public void setFixSegments(boolean fixSegments) {
        this.fixSegments = fixSegments;
    }

    /**
     * Stored first so that cancelEditing has coordinates to replay even if the press finds
     * nothing.
     */
    public void mousePressedLeft(double x, double y) {
        lastX = x;
        lastY = y;
        pressPoint = new Point2(x, y);
        // The request reports what lies under the pointer: a control point, an edge, or neither.
        EditRequest request = findRequest(x, y);
        // Reset so that a failed press leaves no shape from an earlier edit.
        edgePath = null;
        ControlPoint cPoint = request.getPoint();
        if ((isHandlesEnabled()) && (getHandler() != null)) {
            getHandler().attach(graph);
        }
        // Segments from an earlier edit must not carry over into this one.
        selectedSegments.clear();
        deselect:
        {
            // Walks the diagram's bend cursor and unselects each element before the hit item is
            // selected below.
            if (deselectEdges) {
                BendCursor bendCursor = getDiagram().getNodeIterator();
                do {
                    if (!bendCursor.hasNext()) {
                        break;
                    }
                    bendCursor.get().setSelected(false);
                    bendCursor.next();
                    if (Diagram.guard) {
                        break deselect;
                    }
                } while (!Diagram.guard);
            }
            // Unselects every node the cursor yields.
            if (deselectNodes) {
                NodeCursor nodeCursor = getDiagram().getNodeCursor();
                do {
                    if (!nodeCursor.hasNext()) {
                        break;
                    }
                    getDiagram().setSelected(nodeCursor.current(), false);
                    nodeCursor.next();
                    if (Diagram.guard) {
                        break deselect;
                    }
                } while (!Diagram.guard);
            }
            // A fresh Bounds for this edit; insertSegment or routeEdge narrow it for each
            // node-bound end.
            dragBounds = new Bounds();
        }
        BaseShape realizer = null;
        // A hit control point is handled by insertSegment, otherwise a hit edge by routeEdge; in
        // both cases only the owning item stays selected.
        if (cPoint != null) {
            getDiagram().selectOnly(new XNodeList(cPoint.getView()).toView());
            realizer = getDiagram().getRealizer(cPoint.getView());
            insertSegment(dragBounds, realizer, cPoint, selectedSegments);
        } else {
            LayoutEdge edge = request.getEdge();
            if (edge != null) {
                getDiagram().selectOnly(new XNodeList(edge).toView());
                realizer = getDiagram().getRealizer(edge);
                routeEdge(dragBounds, realizer, x, y, selectedSegments);
            }
        }
        // Nothing draggable was found, for example a bendless edge with coincident ends while
        // keepSegments is off, so control returns to the parent mode at once.
        if (selectedSegments.isEmpty()) {
            edgePath = null;
            reactivateParent();
            if (!Diagram.guard) {
                return;
            }
        }
        edgePath = realizer;
        if ((getHandler() != null) && (isHandlesEnabled())) {
            getHandler().attach(graph);
            // Sorts the segment ends for the handler: a start or end that is a TargetedHandle goes
            // to targetedHandles and is not checked again as an AnchorHandle.
            Set anchorHandles = new HashSet();
            Set targetedHandles = new HashSet();
            Iterator iterator = selectedSegments.iterator();
            boolean isTargeted;
            while (true) {
                if (iterator.hasNext()) {
                    OrthogonalSegment segment = (OrthogonalSegment) iterator.next();
                    isTargeted = segment.getStart() instanceof TargetedHandle;
                    if (Diagram.guard) {
                        break;
                    }
                    startHandle:
                    {
                        if (isTargeted) {
                            targetedHandles.add(segment.getStart());
                            if (!Diagram.guard) {
                                break startHandle;
                            }
                        }
                        if (segment.getStart() instanceof AnchorHandle) {
                            anchorHandles.add(segment.getStart());
                        }
                    }
                    if (segment.getEnd() instanceof TargetedHandle) {
                        targetedHandles.add(segment.getEnd());
                        if (!Diagram.guard) {
                            continue;
                        }
                    }
                    if (!(segment.getEnd() instanceof AnchorHandle)) {
                        continue;
                    }
                    anchorHandles.add(segment.getEnd());
                    if (!Diagram.guard) {
                        continue;
                    }
                }
                // Once the segments are exhausted, the handler gets the press point, an empty set
                // and both handle sets; isTargeted is then set true to seed unconstrained below.
                getHandler().init(pressPoint, Collections.EMPTY_SET, targetedHandles, anchorHandles,
                        BooleanValues.of((Object) null));
                isTargeted = true;
                break;
            }
            // Stays true only while no segment end is a constrained HandleEnd.
            boolean unconstrained = isTargeted;
            Iterator segmentIterator = selectedSegments.iterator();
            boolean addSnapper;
            while (true) {
                if (segmentIterator.hasNext()) {
                    OrthogonalSegment segment = (OrthogonalSegment) segmentIterator.next();
                    // Every segment is registered with the handler; each constrained HandleEnd at
                    // either end also gets a NodeSnapper for the segment's orientation.
                    getHandler().add(segment);
                    byte orientation = getOrientation(segment);
                    Endpoint end = segment.getEnd();
                    addSnapper = end instanceof HandleEnd;
                    if (Diagram.guard) {
                        break;
                    }
                    if (addSnapper) {
                        HandleEnd endHandle = (HandleEnd) end;
                        if (endHandle.isConstrained()) {
                            getHandler().add(createEdgeConstraint(endHandle, orientation));
                            unconstrained = false;
                        }
                    }
                    Endpoint start = segment.getStart();
                    if (!(start instanceof HandleEnd)) {
                        continue;
                    }
                    HandleEnd startHandle = (HandleEnd) start;
                    if (!startHandle.isConstrained()) {
                        continue;
                    }
                    getHandler().add(createEdgeConstraint(startHandle, orientation));
                    unconstrained = false;
                    if (!Diagram.guard) {
                        continue;
                    }
                }
                addSnapper = unconstrained;
                break;
            }
            // With no node-bound end among all segments, a PathSnapper with unlimited range is
            // added instead.
            if (addSnapper) {
                getHandler().add(new PathSnapper(this, Double.MAX_VALUE));
            }
        }
        // reactivateParent clears this field, so the next press registers a new listener.
        if (pathListener == null) {
            pathListener = new PathGraphListener(this);
            getDiagram().addViewListener(pathListener);
        }
        // Paired with the removal in reactivateParent.
        graph.addPropertyChangeListener("Graph2D", graphListener);
        setEditing(true);
    }

    public void cancelEditing() {
        // Cancelling ends the edit like a release at the last pointer position, so the moves made
        // so far are kept and the path is normalized rather than restored.
        if (isEditing()) {
            mouseReleasedLeft(lastX, lastY);
        }
    }

    /**
     * Ends an edit without the final move, the onSegmentMoved calls, the normalization or the
     * commit that a release performs; it is reached through resetEditingOf.
     */
    private void resetEditing() {
        if ((getHandler() != null) && (isHandlesEnabled())) {
            getHandler().detach();
        }
        setEditing(false);
        edgePath = null;
        selectedSegments.clear();
        reactivateParent();
    }

    public void reactivateParent() {
        // Both listeners are unregistered before the parent mode takes over; the field is cleared
        // so the next press registers afresh.
        if (pathListener != null) {
            getDiagram().removeViewListener(pathListener);
            pathListener = null;
        }
        graph.removePropertyChangeListener("Graph2D", graphListener);
        super.reactivateParent();
    }

    /**
     * A NodeSnapper for one constrained end, with unlimited range and the segment's orientation
     * code.
     */
    private AnchorRule createEdgeConstraint(HandleEnd handle, byte orientation) {
        return new NodeSnapper(this, Double.MAX_VALUE, handle, orientation);
    }

    protected BaseShape getEdgePath() {
        return edgePath;
    }

    /**
     * Picks the control point to drag near the reference point and returns it, adding to
     * collection the segments that meet it. A bend closer than 10 is taken as is; otherwise a
     * coincident pair of bends is added at the segment under the point.
     */
    protected ControlPoint insertSegment(Bounds bounds, BaseShape shape, ControlPoint cPoint,
            Collection collection) {
        // referencePoint is converted to screen coordinates; both the nearest-bend search and
        // segmentIndexAt use these values.
        double x = graph.screenX(referencePoint.getX());
        double y = graph.screenY(referencePoint.getY());
        // normalizePath runs first so that bends alternate and index parity below maps to a
        // direction; its result tells whether the first segment is horizontal.
        boolean pathOrientation = normalizePath(shape);
        ControlPoint nearest = shape.getFirst();
        double nearestDistance = Double.MAX_VALUE;
        // Strict less-than keeps the first of several equally near bends.
        int i = 0;
        int comparison;
        while (true) {
            if (i < shape.pointCount()) {
                ControlPoint candidate = shape.controlPoint(i);
                double distance = Point2.distance(x, y, candidate.getPosX(), candidate.getPosY());
                comparison = distance < nearestDistance ? -1 : distance == nearestDistance ? 0 : 1;
                if (Diagram.guard) {
                    break;
                }
                if (comparison < 0) {
                    nearest = candidate;
                    nearestDistance = distance;
                }
                i++;
                if (!Diagram.guard) {
                    continue;
                }
            }
            // A bend is picked only when strictly nearer than 10; at exactly 10 the segment search
            // below runs instead.
            comparison = nearestDistance < 10.0 ? -1 : nearestDistance == 10.0 ? 0 : 1;
            break;
        }
        pick:
        {
            if (comparison < 0) {
                cPoint = nearest;
                if (!Diagram.guard) {
                    break pick;
                }
            }
            // When no bend is near and the segment index is zero or below, cPoint stays as passed
            // in.
            int segmentIndex = shape.segmentIndexAt(x, y);
            if (segmentIndex > 0) {
                // Past the last bend, two points are appended at path point pointCount()-1 and the
                // first is returned; otherwise two bends are inserted after bend segmentIndex at
                // its own position. Either way the new points coincide, so the drawn path is
                // unchanged until the drag separates them.
                if (segmentIndex > shape.pointCount() - 1) {
                    Point2 pathPoint = getPathPoint(shape, shape.pointCount() - 1);
                    cPoint = shape.addPoint(pathPoint.getX(), pathPoint.getY());
                    shape.addPoint(shape.getLast().getPosX(), shape.getLast().getPosY());
                    if (Diagram.guard) {
                        ControlPoint anchor = shape.controlPoint(segmentIndex);
                        cPoint = shape.insertAfter(anchor.getPosX(), anchor.getPosY(), anchor, 1);
                        shape.insertAfter(anchor.getPosX(), anchor.getPosY(), anchor, 1);
                    }
                } else {
                    ControlPoint anchor = shape.controlPoint(segmentIndex);
                    cPoint = shape.insertAfter(anchor.getPosX(), anchor.getPosY(), anchor, 1);
                    shape.insertAfter(anchor.getPosX(), anchor.getPosY(), anchor, 1);
                }
            }
        }
        if ((cPoint != null) && (fixSegments)) {
            cPoint.setSelected(true);
        }
        if (cPoint != null) {
            // The point's bend index against the path orientation decides the types of its
            // neighbours. Example: with pathOrientation true and index 1, sameParity is true, so
            // the previous end gets type 1 and the next end type 2.
            int index = indexOfSegment(shape, cPoint);
            boolean hasPrevious = index > 0;
            boolean hasNext = index < shape.pointCount() - 1;
            boolean sameParity = pathOrientation == (index % 2 == 1);
            boolean otherParity = !sameParity;
            // The dragged point's own handle uses type 3, while the far ends of its segments get 1
            // or 2.
            TargetedHandle moved = new TargetedHandle(cPoint,
                    new Point2(cPoint.getPosX(), cPoint.getPosY()), (byte) 3);
            previous:
            {
                // With a bend before it, the segment ends there; at index 0 it runs to the source
                // port instead, and dragBounds is narrowed so that port stays on the source node.
                if (hasPrevious) {
                    ControlPoint neighbour = shape.controlPoint(index - 1);
                    TargetedHandle neighbourHandle = new TargetedHandle(neighbour,
                            new Point2(neighbour.getPosX(), neighbour.getPosY()),
                            sameParity ? (byte) 1 : (byte) 2);
                    collection.add(new OrthogonalSegment(moved, neighbourHandle));
                    if (!Diagram.guard) {
                        break previous;
                    }
                }
                HandleEnd sourceEnd = new HandleEnd(GraphItem.firstHandle(shape), shape.getLocator(),
                        getPathPoint(shape, 0), sameParity ? (byte) 1 : (byte) 2);
                updateBounds(bounds, x, y, shape.getNode(), shape.getLocator(), !sameParity, sameParity);
                collection.add(new OrthogonalSegment(moved, sourceEnd));
            }
            // The same for the next bend or, at the last bend, for the target port and node.
            if (hasNext) {
                ControlPoint neighbour = shape.controlPoint(index + 1);
                TargetedHandle neighbourHandle = new TargetedHandle(neighbour,
                        new Point2(neighbour.getPosX(), neighbour.getPosY()),
                        otherParity ? (byte) 1 : (byte) 2);
                collection.add(new OrthogonalSegment(moved, neighbourHandle));
                if (!Diagram.guard) {
                    // Returns early, so the target port is used only when the picked point is the
                    // last bend.
                    getDiagram().refresh();
                    return cPoint;
                }
            }
            HandleEnd targetEnd = new HandleEnd(GraphItem.lastHandle(shape), shape.getLastLocator(),
                    getPathPoint(shape, shape.pointCount() + 1), otherParity ? (byte) 1 : (byte) 2);
            updateBounds(bounds, x, y, shape.getLastNode(), shape.getLastLocator(), !otherParity, otherParity);
            collection.add(new OrthogonalSegment(moved, targetEnd));
        }
        getDiagram().refresh();
        return cPoint;
    }

    /**
     * Finds the segment of the edge under (x, y) and adds to collection the segments to drag,
     * inserting bends where the press would otherwise drag a segment attached to a node.
     */
    protected void routeEdge(Bounds bounds, BaseShape shape, double x, double y,
            Collection collection) {
        boolean pathOrientation = normalizePath(shape);
        // A bendless edge has no bend index to work from, so routeTwoPoints handles it.
        if (shape.pointCount() == 0) {
            routeTwoPoints(bounds, shape, x, y, collection, pathOrientation);
            return;
        }
        // Index 0 is raised to 1, so the first segment is addressed by index 1.
        int index = Math.max(1, shape.segmentIndexAt(x, y));
        x = sanitizeX(x);
        y = sanitizeY(y);
        // Index parity against the path orientation gives the handle type of the dragged segment's
        // far end; a newly added partner bend gets the opposite type.
        boolean sameParity = pathOrientation == (index % 2 == 0);
        int handleType = sameParity ? 1 : 2;
        ControlPoint previous = null;
        ControlPoint moved = null;
        ControlPoint added = null;
        route:
        {
            if (index >= 1) {
                // An index past the last bend means the segment that ends at the target.
                if (index > shape.pointCount()) {
                    // To keep that segment, two coincident bends are appended, at the pointer's x
                    // and the target's y or at the target's x and the pointer's y depending on
                    // parity, so the drag moves a new segment while the target end stays put.
                    if ((keepSegments) || (isAligned(referencePoint))) {
                        Point2 target = getPathPoint(shape, shape.pointCount() + 2);
                        if (!sameParity) {
                            moved = shape.addPoint(x, target.y);
                            handleType = 3;
                            added = shape.addPoint(x, target.y);
                            previous = shape.controlPoint(indexOfSegment(shape, moved) - 1);
                            if (!Diagram.guard) {
                                break route;
                            }
                        }
                        moved = shape.addPoint(target.x, y);
                        handleType = 3;
                        added = shape.addPoint(target.x, y);
                        previous = shape.controlPoint(indexOfSegment(shape, moved) - 1);
                        if (!Diagram.guard) {
                            break route;
                        }
                    }
                    // Otherwise the last segment itself is dragged from the last bend to the
                    // target port, and dragBounds keeps the port within the target node; clearing
                    // moved, previous and added stops the bend-based segments below.
                    TargetedHandle lastHandle = new TargetedHandle(shape.getLast(),
                            getPathPoint(shape, shape.pointCount()), sameParity ? (byte) 1 : (byte) 2);
                    HandleEnd targetEnd = new HandleEnd(GraphItem.lastHandle(shape),
                            shape.getLastLocator(), getPathPoint(shape, shape.pointCount() + 1),
                            sameParity ? (byte) 1 : (byte) 2);
                    updateBounds(bounds, x, y, shape.getLastNode(),
                            shape.getLastLocator(), !sameParity, sameParity);
                    collection.add(new OrthogonalSegment(lastHandle, targetEnd));
                    moved = null;
                    previous = null;
                    added = null;
                    if (!Diagram.guard) {
                        break route;
                    }
                }
                // before is the bend that closes the hit segment on its source side.
                ControlPoint before = shape.controlPoint(index - 1);
                // On the first segment with keepSegments, or whenever aligned, a coincident pair
                // is inserted after before; at index 1 the roles swap so that moved is the second
                // inserted point and previous is before itself.
                if ((isAligned(referencePoint)) || ((index == 1) && (keepSegments))) {
                    if (index == 1) {
                        Point2 target = getPathPoint(shape, index);
                        if (!sameParity) {
                            added = shape.insertAfter(x, target.y, before, 1);
                            handleType = 3;
                            moved = shape.insertAfter(x, target.y, before, 1);
                            previous = before;
                            if (!Diagram.guard) {
                                break route;
                            }
                        }
                        added = shape.insertAfter(target.x, y, before, 1);
                        handleType = 3;
                        moved = shape.insertAfter(target.x, y, before, 1);
                        previous = before;
                        if (!Diagram.guard) {
                            break route;
                        }
                    }
                    Point2 target = getPathPoint(shape, index);
                    if (!sameParity) {
                        moved = shape.insertAfter(x, target.y, before, 1);
                        handleType = 3;
                        added = shape.insertAfter(x, target.y, before, 1);
                        previous = shape.controlPoint(indexOfSegment(shape, moved) - 1);
                        if (!Diagram.guard) {
                            break route;
                        }
                    }
                    moved = shape.insertAfter(target.x, y, before, 1);
                    handleType = 3;
                    added = shape.insertAfter(target.x, y, before, 1);
                    previous = shape.controlPoint(indexOfSegment(shape, moved) - 1);
                    if (!Diagram.guard) {
                        break route;
                    }
                }
                // An inner segment without insertion drags the existing bend before together with
                // its predecessor at index-2, so no bend is added.
                if (index > 1) {
                    moved = before;
                    previous = shape.controlPoint(index - 2);
                    added = null;
                    if (!Diagram.guard) {
                        break route;
                    }
                }
                // The first segment without keepSegments is dragged from the first bend to the
                // source port, and dragBounds keeps that port on the source node.
                TargetedHandle firstHandle = new TargetedHandle(shape.getFirst(),
                        getPathPoint(shape, 1), sameParity ? (byte) 1 : (byte) 2);
                updateBounds(bounds, x, y, shape.getNode(), shape.getLocator(),
                        !sameParity, sameParity);
                HandleEnd sourceEnd = new HandleEnd(GraphItem.firstHandle(shape),
                        shape.getLocator(), getPathPoint(shape, 0), sameParity ? (byte) 1 : (byte) 2);
                collection.add(new OrthogonalSegment(firstHandle, sourceEnd));
                moved = null;
                previous = null;
                added = null;
            }
        }
        // In the bend cases the dragged point links to its predecessor with the parity type and to
        // the new partner bend with the opposite type.
        if (moved != null) {
            TargetedHandle movedHandle = new TargetedHandle(moved,
                    new Point2(moved.getPosX(), moved.getPosY()), (byte) handleType);
            if (previous != null) {
                TargetedHandle previousHandle = new TargetedHandle(previous,
                        new Point2(previous.getPosX(), previous.getPosY()), sameParity ? (byte) 1 : (byte) 2);
                collection.add(new OrthogonalSegment(movedHandle, previousHandle));
            }
            if (added != null) {
                TargetedHandle addedHandle = new TargetedHandle(added,
                        new Point2(added.getPosX(), added.getPosY()), sameParity ? (byte) 2 : (byte) 1);
                collection.add(new OrthogonalSegment(movedHandle, addedHandle));
            }
        }
        // Marks every control point behind the collected segments as selected; collectSegments
        // returns a set, so a point shared by two segments is handled once.
        if ((fixSegments) && (!collection.isEmpty())) {
            Iterator iterator = collectSegments(collection).iterator();
            do {
                if (!iterator.hasNext()) {
                    break;
                }
                ((ControlPoint) iterator.next()).setSelected(true);
                if (Diagram.guard) {
                    return;
                }
            } while (!Diagram.guard);
        }
        getDiagram().refresh();
    }

    private void routeTwoPoints(Bounds bounds, BaseShape shape, double x, double y,
            Collection collection, boolean pathOrientation) {
        // With no bends, path points 0 and 1 are the source and target points.
        Point2 start = getPathPoint(shape, 0);
        Point2 end = getPathPoint(shape, 1);
        double dx = start.x - end.x;
        double dy = start.y - end.y;
        // Without keepSegments or alignment, the whole straight edge is dragged as one segment
        // between its two ports. dx is tested first: a non-zero dx limits y on both nodes,
        // otherwise a non-zero dy limits x.
        if (!keepSegments && !isAligned(referencePoint)) {
            if (dx != 0.0) {
                updateBounds(bounds, x, y, shape.getNode(), shape.getLocator(), true, false);
                updateBounds(bounds, x, y, shape.getLastNode(), shape.getLastLocator(), true, false);
                HandleEnd sourceEnd = new HandleEnd(GraphItem.firstHandle(shape), shape.getLocator(),
                        getPathPoint(shape, 0), (byte) 2);
                HandleEnd targetEnd = new HandleEnd(GraphItem.lastHandle(shape), shape.getLastLocator(),
                        getPathPoint(shape, 1), (byte) 2);
                collection.add(new OrthogonalSegment(sourceEnd, targetEnd));
                return;
            }
            if (dy != 0.0) {
                updateBounds(bounds, x, y, shape.getNode(), shape.getLocator(), false, true);
                updateBounds(bounds, x, y, shape.getLastNode(), shape.getLastLocator(), false, true);
                HandleEnd sourceEnd = new HandleEnd(GraphItem.firstHandle(shape), shape.getLocator(),
                        getPathPoint(shape, 0), (byte) 1);
                HandleEnd targetEnd = new HandleEnd(GraphItem.lastHandle(shape), shape.getLastLocator(),
                        getPathPoint(shape, 1), (byte) 1);
                collection.add(new OrthogonalSegment(sourceEnd, targetEnd));
                return;
            }
            // Coincident source and target give no segment, and the press ends without an edit.
            return;
        }
        ControlPoint first;
        ControlPoint second;
        split:
        {
            // Otherwise four bends form a detour through the pointer along the longer axis.
            // Example: source (0,0), target (100,10), press (50,40): midpoints 25 and 75 give
            // bends (25,0), (25,40), (75,40), (75,10), and the segment from (25,40) to (75,40) is
            // dragged.
            if (Math.abs(dx) > Math.abs(dy)) {
                double startMiddle = (start.x + x) * 0.5;
                double endMiddle = (end.x + x) * 0.5;
                shape.addPoint(startMiddle, start.y);
                first = shape.addPoint(startMiddle, y);
                second = shape.addPoint(endMiddle, y);
                shape.addPoint(endMiddle, end.y);
                if (!Diagram.guard) {
                    break split;
                }
            }
            double startMiddle = (start.y + y) * 0.5;
            double endMiddle = (end.y + y) * 0.5;
            shape.addPoint(start.x, startMiddle);
            first = shape.addPoint(x, startMiddle);
            second = shape.addPoint(x, endMiddle);
            shape.addPoint(end.x, endMiddle);
        }
        // Both ends of the new middle segment get the same type, chosen by the path orientation.
        TargetedHandle firstHandle = new TargetedHandle(first,
                new Point2(first.getPosX(), first.getPosY()), pathOrientation ? (byte) 2 : (byte) 1);
        TargetedHandle secondHandle = new TargetedHandle(second,
                new Point2(second.getPosX(), second.getPosY()), pathOrientation ? (byte) 2 : (byte) 1);
        collection.add(new OrthogonalSegment(firstHandle, secondHandle));
        if (fixSegments) {
            first.setSelected(true);
            second.setSelected(true);
        }
        getDiagram().refresh();
    }

    // Narrows the drag bounds so that a handle attached to the given node stays on it.
    private void updateBounds(Bounds b, double x, double y, Diagram node,
            Locator locator, boolean limitVertical, boolean limitHorizontal) {
        // d is the gap between the pointer and the handle's screen position. Example: node y 100,
        // height 50, handle at screen y 120, pointer at 130: d is 10, so y is kept in [110, 160],
        // and dragging to 160 puts the handle at 150, the node's lower edge. Each call only
        // narrows the current limits, so several ends combine to their intersection.
        double d;
        if (limitVertical) {
            d = y - locator.screenY(node);
            b.setMinY(Math.max(b.getMinY(), node.getY() + d));
            b.setMaxY(
                    Math.min(b.getMaxY(), node.getY() + node.getHeight() + d));
        }
        // The horizontal limit works the same way with x and the node's width.
        if (limitHorizontal) {
            d = x - locator.screenX(node);
            b.setMinX(Math.max(b.getMinX(), node.getX() + d));
            b.setMaxX(
                    Math.min(b.getMaxX(), node.getX() + node.getWidth() + d));
        }
    }

    /**
     * Gathers the control points behind every TargetedHandle end; port ends add nothing, and the
     * set removes a point shared by two adjacent segments.
     */
    private Collection collectSegments(Collection segments) {
        HashSet points = new HashSet();
        Iterator iterator = segments.iterator();
        do {
            if (!iterator.hasNext()) {
                break;
            }
            OrthogonalSegment segment = (OrthogonalSegment) iterator.next();
            if ((segment.getStart() instanceof TargetedHandle)) {
                points.add(((TargetedHandle) segment.getStart()).getTarget());
            }
            if (!(segment.getEnd() instanceof TargetedHandle)) {
                continue;
            }
            points.add(((TargetedHandle) segment.getEnd()).getTarget());
            if (Diagram.guard) {
                break;
            }
        } while (!Diagram.guard);
        return points;
    }

    /**
     * Identity search over the bends; the result is a bend index, and -1 means the point is not on
     * this shape.
     */
    private int indexOfSegment(BaseShape shape, ControlPoint cPoint) {
        for (int i = 0; i < shape.pointCount(); i++) {
            if (shape.controlPoint(i) == cPoint) {
                return i;
            }
            if (Diagram.guard) {
                break;
            }
        }
        return -1;
    }

    public void mouseDraggedLeft(double x, double y) {
        lastX = x;
        lastY = y;
        // Holding any bit of the modifier mask during the drag turns snapping off.
        moveSegments(x, y, !matchesModifiers(dragEvent));
    }

    // Moves the selected segments, keeping constrained ends inside the drag bounds.
    private void moveSegments(double x, double y, boolean snap) {
        // With no segments, only the handler view is refreshed.
        if (selectedSegments.isEmpty()) {
            if ((getHandler() != null) && (isHandlesEnabled())) {
                getHandler().refresh();
            }
            return;
        }
        // The pointer is sanitized and clamped into dragBounds before any snapping.
        x = sanitizeX(x);
        y = sanitizeY(y);
        Point2D.Double location = new Point2D.Double(x, y);
        dragBounds.constrainTo(location);
        x = location.x;
        y = location.y;
        boolean move = true;
        constrain:
        {
            // With an active handler, the snapped point is clamped again and used as is; the
            // manual DragConstraint pass below runs only when no handler is active.
            if ((getHandler() != null) && (isHandlesEnabled())) {
                if (snap) {
                    Point2 snapped = getHandler().snap(new Point2(x, y));
                    double snappedX = snapped.x;
                    double snappedY = snapped.y;
                    Point2D.Double snappedLocation = new Point2D.Double(snappedX, snappedY);
                    dragBounds.constrainTo(snappedLocation);
                    x = snappedLocation.x;
                    y = snappedLocation.y;
                    if (!Diagram.guard) {
                        break constrain;
                    }
                }
                getHandler().refresh();
                if (!Diagram.guard) {
                    break constrain;
                }
            }
            // Offsets from the press point; each constrained end computes where it would land for
            // them.
            double dx = x - pressPoint.x;
            double dy = y - pressPoint.y;
            // DragConstraint collects per-axis values; reset invalidates it, which stops the loop
            // and cancels this move.
            DragConstraint constraint = new DragConstraint(pressPoint, x, y);
            Iterator iterator = selectedSegments.iterator();
            boolean valid;
            while (true) {
                segments:
                {
                    if (iterator.hasNext()) {
                        OrthogonalSegment segment = (OrthogonalSegment) iterator.next();
                        byte orientation = getOrientation(segment);
                        Point2 endTarget = null;
                        Endpoint end = segment.getEnd();
                        valid = end instanceof HandleEnd;
                        if (Diagram.guard) {
                            break;
                        }
                        // An end whose new position, shifted into press-point coordinates by
                        // adjustPoint, falls outside dragBounds resets the constraint.
                        if (valid && ((HandleEnd) end).isConstrained()) {
                            endTarget = ((HandleEnd) end).locate(dx, dy);
                            Point2 adjusted = adjustPoint(endTarget, end.getPoint(), orientation);
                            if (!dragBounds.contains(adjusted.getX(), adjusted.getY())) {
                                constraint.reset();
                                if (!Diagram.guard) {
                                    break segments;
                                }
                            }
                        }
                        Point2 startTarget = null;
                        Endpoint start = segment.getStart();
                        if (start instanceof HandleEnd && ((HandleEnd) start).isConstrained()) {
                            startTarget = ((HandleEnd) start).locate(dx, dy);
                            Point2 adjusted = adjustPoint(startTarget, start.getPoint(), orientation);
                            if (!dragBounds.contains(adjusted.getX(), adjusted.getY())) {
                                constraint.reset();
                                if (!Diagram.guard) {
                                    break segments;
                                }
                            }
                        }
                        // With both ends constrained, they must still agree on the shared
                        // coordinate (y for a horizontal segment, x for a vertical one), and the
                        // mean of their offsets goes to that axis. Example: offsets 4 and 6 on a
                        // horizontal segment add 5 to vertical.
                        if (endTarget != null) {
                            if (startTarget != null) {
                                switch (orientation) {
                                case 0: {
                                    if (!isSameCoordinate(endTarget.getY(), startTarget.getY())) {
                                        constraint.reset();
                                        if (!Diagram.guard) {
                                            break segments;
                                        }
                                    }
                                    Point2 endPoint = end.getPoint();
                                    Point2 startPoint = start.getPoint();
                                    constraint.vertical.add((endTarget.getY() - endPoint.getY()
                                            + startTarget.getY() - startPoint.getY()) * 0.5);
                                    if (!constraint.isValid()) {
                                        break segments;
                                    }
                                    break;
                                }
                                case 1: {
                                    if (!isSameCoordinate(endTarget.getX(), startTarget.getX())) {
                                        constraint.reset();
                                        if (!Diagram.guard) {
                                            break segments;
                                        }
                                    }
                                    Point2 endPoint = end.getPoint();
                                    Point2 startPoint = start.getPoint();
                                    constraint.horizontal.add((endTarget.getX() - endPoint.getX()
                                            + startTarget.getX() - startPoint.getX()) * 0.5);
                                    if (!constraint.isValid()) {
                                        break segments;
                                    }
                                    break;
                                }
                                default:
                                    break;
                                }
                                if (!Diagram.guard) {
                                    continue;
                                }
                            }
                            // With only one constrained end, its offset adjusts the constraint
                            // along the segment's orientation.
                            Point2 endPoint = end.getPoint();
                            constraint.adjust(endTarget.getX() - endPoint.getX(),
                                    endTarget.getY() - endPoint.getY(), orientation);
                            if (constraint.isValid()) {
                                continue;
                            }
                        } else {
                            // A segment with no constrained end places no limit on the move.
                            if (startTarget == null) {
                                continue;
                            }
                            Point2 startPoint = start.getPoint();
                            constraint.adjust(startTarget.getX() - startPoint.getX(),
                                    startTarget.getY() - startPoint.getY(), orientation);
                            if (constraint.isValid()) {
                                continue;
                            }
                        }
                    }
                }
                // Reached when the segments run out or a check fails; an invalid constraint leaves
                // the path unchanged for this event.
                valid = constraint.isValid();
                break;
            }
            move = valid;
            // The constraint's values replace the pointer coordinates as the final location.
            x = constraint.horizontal.getValue();
            y = constraint.vertical.getValue();
        }
        // Segments move by the total offset from the press, not by an increment since the last
        // event.
        if (move) {
            onSegmentsMoved(x - pressPoint.x, y - pressPoint.y, selectedSegments);
            getDiagram().refresh();
        }
    }

    /**
     * Shifts a handle's new position along the cross axis into press-point coordinates so it can
     * be tested against dragBounds. Example: horizontal segment (0), origin y 120, target y 125,
     * press y 130 gives y 135, the pointer position that would produce that handle move.
     */
    private Point2 adjustPoint(Point2 target, Point2 origin, byte orientation) {
        switch (orientation) {
        case 0:
            return new Point2(target.getX(),
                    target.getY() + pressPoint.y - origin.getY());
        case 1:
            return new Point2(target.getX() + pressPoint.x - origin.getX(),
                    target.getY());
        default:
            return target;
        }
    }

    private boolean isSameCoordinate(double first, double second) {
        // Zoom below 1 counts as 1. Example: at zoom 4, points 0.02 apart give 0.08 and match,
        // while 0.03 apart give 0.12 and do not.
        return Math.abs(first - second)
                * Math.max(1.0, graph.getZoom()) <= 0.1;
    }

    // 1 for a vertical segment, 0 for a horizontal one, -1 otherwise.
    private static byte getOrientation(OrthogonalSegment segment) {
        Endpoint end = segment.getEnd();
        Endpoint start = segment.getStart();
        double dx = end.getPoint().x - start.getPoint().x;
        double dy = end.getPoint().y - start.getPoint().y;
        // Example: ends at (5,0) and (5,20) give 1; a zero-length segment counts as vertical when
        // the ends' getX values differ and as horizontal when their getY values differ.
        if (dx == 0.0 && (dy != 0.0 || end.getX() != start.getX())) {
            return 1;
        }
        if (dy == 0.0 && (dx != 0.0 || end.getY() != start.getY())) {
            return 0;
        }
        return -1;
    }

    private void onSegmentsMoved(double dx, double dy, List segments) {
        // Every segment gets the same offset.
        for (int i = 0; i < segments.size(); i++) {
            ((OrthogonalSegment) segments.get(i)).move(dx, dy);
            if (Diagram.guard) {
                break;
            }
        }
    }

    public void mouseReleasedLeft(double x, double y) {
        // The parent handles the release first; then the final position is applied, snapping
        // unless releaseEvent carries the modifier.
        super.mouseReleasedLeft(x, y);
        moveSegments(x, y, !matchesModifiers(releaseEvent));
        // The handler is detached before the points are reported and the path is cleaned up.
        if ((getHandler() != null) && (isHandlesEnabled())) {
            getHandler().detach();
        }
        // onSegmentMoved receives each dragged control point once, at its final position.
        for (ControlPoint cPoint : (Collection<ControlPoint>) collectSegments(selectedSegments)) {
            onSegmentMoved(cPoint, cPoint.getPosX(), cPoint.getPosY());
            if (Diagram.guard) {
                return;
            }
        }
        // Normalizing removes coincident bends left by pairs the drag did not separate; with
        // cleanUp set, commitPath then drops bends inside the end nodes.
        if (edgePath != null) {
            normalizeEdgePath(edgePath);
            if (cleanUp) {
                commitPath(edgePath);
            }
            edgePath = null;
        }
        selectedSegments.clear();
        setEditing(false);
        reactivateParent();
    }

    /**
     * A right release ends the edit exactly as a left one.
     */
    public void mouseReleasedRight(double x, double y) {
        mouseReleasedLeft(x, y);
    }

    // Index 0 is the source point, pointCount() + 1 the target point, the rest are bends.
    private static Point2 getPathPoint(BaseShape shape, int index) {
        Graph2 owner = (Graph2) shape.getEdge().getOwner();
        // Negative indexes also give the source point and any index past the bends the target
        // point, so callers may pass pointCount()+2.
        if (index < 1) {
            return owner.getSourcePoint(shape.getEdge());
        }
        if (index > shape.pointCount()) {
            return owner.getTargetPoint(shape.getEdge());
        }
        ControlPoint cPoint = shape.controlPoint(index - 1);
        return new Point2(cPoint.getPosX(), cPoint.getPosY());
    }

    // Makes the bends of the path alternate between horizontal and vertical segments.
    public static boolean normalizePath(BaseShape shape) {
        // Shapes with fixed points, or with no edge in a graph, are left alone and give false. The
        // return value tells whether the first segment ends up horizontal.
        if ((shape.getFixedCount() > 0) || (shape.getEdge() == null)
                || (shape.getEdge().getOwner() == null)) {
            return false;
        }
        // count is the number of path points, source and target included.
        sanitizePath(shape);
        int count = trimPath(shape, shape.pointCount() + 2);
        if (shape.getEdge().isFlexible()) {
            // No bends on a flexible edge. Example: source (0,0), target (10,20) gets a corner at
            // (0,20), so the first segment is vertical and false is returned; coincident or
            // horizontally aligned ends return true.
            if (count == 2) {
                Point2 first = getPathPoint(shape, 0);
                Point2 second = getPathPoint(shape, 1);
                if (pointsEqual(first, second)) {
                    return true;
                }
                if (first.x == second.x) {
                    return false;
                }
                if (first.y == second.y) {
                    return true;
                }
                shape.setCorner(first.x, second.y);
                return false;
            }
            // One bend. Example: source (0,0), bend (5,30), target (40,35): |dx| 5 is below |dy|
            // 30, so the bend moves to (0,30) and (40,30) is appended, giving vertical,
            // horizontal, vertical and false.
            if (count == 3) {
                Point2 first = getPathPoint(shape, 0);
                Point2 second = getPathPoint(shape, 1);
                Point2 third = getPathPoint(shape, 2);
                double dx = second.x - first.x;
                double dy = second.y - first.y;
                if (Math.abs(dx) < Math.abs(dy)) {
                    shape.controlPoint(0).setPosition(first.x, second.y);
                    shape.addPoint(third.x, second.y);
                    return false;
                }
                shape.controlPoint(0).setPosition(second.x, first.y);
                shape.addPoint(second.x, third.y);
                return true;
            }
        }
        // Trailing bends closer than MIN_SEGMENT_LENGTH to the target are removed one at a time,
        // stopping when no bend is left.
        if (count > 2) {
            Point2 end = getPathPoint(shape, count - 1);
            double length = Point2.distance(getPathPoint(shape, count - 2), end);
            do {
                if (!(length < MIN_SEGMENT_LENGTH)) {
                    break;
                }
                if (Diagram.guard) {
                    break;
                }
                if (count <= 2) {
                    break;
                }
                shape.removePoint(shape.getLast());
                count--;
                length = Point2.distance(getPathPoint(shape, count - 2), end);
            } while (!Diagram.guard);
        }
        // The same for leading bends near the source.
        if (count > 2) {
            Point2 start = getPathPoint(shape, 0);
            double length = Point2.distance(getPathPoint(shape, 1), start);
            do {
                if (!(length < MIN_SEGMENT_LENGTH) || count <= 2) {
                    break;
                }
                shape.removePoint(shape.getFirst());
                count--;
                length = Point2.distance(getPathPoint(shape, 1), start);
            } while (!Diagram.guard);
        }
        // The first segment's dominant axis decides the start: when horizontal is set, the first
        // bend takes the source's x, so that segment becomes vertical and result is false. Each
        // placed bend then flips horizontal for the next one.
        Point2 previous = getPathPoint(shape, 0);
        Point2 next = getPathPoint(shape, 1);
        VectorD vector = new VectorD(next, previous);
        boolean horizontal = Math.abs(vector.getX()) > Math.abs(vector.getY());
        boolean result = !horizontal;
        if (count > 2) {
            ControlPoint first = shape.getFirst();
            if (horizontal) {
                first.setPosition(previous.x, first.getPosY());
                if (Diagram.guard) {
                    first.setPosition(first.getPosX(), previous.y);
                }
            } else {
                first.setPosition(first.getPosX(), previous.y);
            }
            previous = new Point2(first.getPosX(), first.getPosY());
            horizontal = !horizontal;
        }
        int i = 1;
        int signX;
        while (true) {
            // Each further bend is aligned with the previously placed point on one axis.
            if (i < shape.pointCount()) {
                ControlPoint cPoint = shape.controlPoint(i);
                Point2 position = new Point2(cPoint.getPosX(), cPoint.getPosY());
                vector = new VectorD(position, previous);
                double dx = vector.getX();
                signX = dx > 0.0 ? 1 : dx == 0.0 ? 0 : -1;
                if (Diagram.guard) {
                    break;
                }
                step:
                {
                    // A bend that already lines up on the axis it would be moved along makes the
                    // bend before it redundant, so that bend is removed and the loop steps back.
                    if (signX == 0 && horizontal || vector.getY() == 0.0 && !horizontal) {
                        shape.removePoint(shape.controlPoint(i - 1));
                        previous = position;
                        count--;
                        i--;
                        if (!Diagram.guard) {
                            break step;
                        }
                    }
                    // When the bend lies mainly along the other axis than expected, a corner bend
                    // is inserted and placed from the previous point and this bend; i and count
                    // grow by one and the direction flips once more.
                    if ((Math.abs(vector.getX()) > Math.abs(vector.getY())) != horizontal) {
                        ControlPoint corner = shape.insertAfter(0.0, 0.0, cPoint, 1);
                        i++;
                        count++;
                        if (horizontal) {
                            corner.setPosition(previous.x, cPoint.getPosY());
                            if (Diagram.guard) {
                                corner.setPosition(cPoint.getPosX(), previous.y);
                            }
                        } else {
                            corner.setPosition(cPoint.getPosX(), previous.y);
                        }
                        previous = new Point2(cPoint.getPosX(), cPoint.getPosY());
                        horizontal = !horizontal;
                    }
                    // When horizontal is set the bend keeps the previous x, otherwise the previous
                    // y.
                    if (horizontal) {
                        cPoint.setPosition(previous.x, cPoint.getPosY());
                        if (Diagram.guard) {
                            cPoint.setPosition(cPoint.getPosX(), previous.y);
                        }
                    } else {
                        cPoint.setPosition(cPoint.getPosX(), previous.y);
                    }
                    previous = new Point2(cPoint.getPosX(), cPoint.getPosY());
                    horizontal = !horizontal;
                }
                i++;
                if (!Diagram.guard) {
                    continue;
                }
            }
            // After the loop, previous and next are the last bend and the target.
            previous = getPathPoint(shape, count - 2);
            next = getPathPoint(shape, count - 1);
            vector = new VectorD(next, previous);
            double dx = vector.getX();
            signX = dx > 0.0 ? 1 : dx == 0.0 ? 0 : -1;
            break;
        }
        // The closing segment is degenerate in the expected direction. With a single bend, a copy
        // of it is appended when the first and last segments point the same way (positive dot
        // product); otherwise the last bend is removed.
        if (signX == 0 && horizontal || vector.getY() == 0.0 && !horizontal && count > 2) {
            if (count == 3) {
                Point2 first = getPathPoint(shape, count - 3);
                VectorD firstVector = new VectorD(first, previous);
                if (firstVector.getY() * vector.getY() + firstVector.getX() * vector.getX() > 0.0) {
                    shape.addPoint(previous.getX(), previous.getY());
                    count++;
                    return result;
                }
            }
            shape.removePoint(shape.getLast());
            count--;
            previous = getPathPoint(shape, count - 2);
            vector = new VectorD(next, previous);
        }
        double length = vector.length();
        // A closing segment shorter than MIN_SEGMENT_LENGTH drops bends from the end until it is
        // long enough or no bend remains, flipping the direction each time.
        while (length < MIN_SEGMENT_LENGTH && !Diagram.guard && shape.pointCount() > 0) {
            shape.removePoint(shape.getLast());
            count--;
            previous = getPathPoint(shape, count - 2);
            next = getPathPoint(shape, count - 1);
            vector = new VectorD(next, previous);
            length = vector.length();
            horizontal = !horizontal;
        }
        // All bends are gone. Example: previous (0,0), next (100,40): |dy| is below |dx|, so the
        // middle y is 20 and bends (0,20) and (100,20) give vertical, horizontal, vertical,
        // returning false.
        if (shape.pointCount() == 0) {
            if (previous.x != next.x && previous.y != next.y) {
                if (Math.abs(vector.getY()) < Math.abs(vector.getX())) {
                    double middle = (previous.y + next.y) * 0.5;
                    shape.addPoint(previous.x, middle);
                    shape.addPoint(next.x, middle);
                    count++;
                    return false;
                }
                double middle = (previous.x + next.x) * 0.5;
                shape.addPoint(middle, previous.y);
                shape.addPoint(middle, next.y);
                count++;
                return true;
            }
            return result;
        }
        // A diagonal closing segment is fixed by moving the last bend to a corner of previous and
        // the target: vertical then horizontal when horizontal is clear, the other way round
        // otherwise.
        if (vector.getX() != 0.0 && vector.getY() != 0.0) {
            if (!horizontal) {
                shape.getLast().setPosition(previous.x, next.getY());
                if (!Diagram.guard) {
                    return result;
                }
            }
            shape.getLast().setPosition(next.getX(), previous.y);
        }
        return result;
    }

    // Replaces undefined end points with the origin and drops undefined bends.
    private static void sanitizePath(BaseShape shape) {
        Point2 start = shape.getStartPoint();
        if ((Double.isNaN(start.getX()))
                || (Double.isNaN(start.getY()))) {
            shape.setStartPoint(Point2.ORIGIN);
        }
        // Bends with an undefined coordinate are removed, not moved.
        if (shape.pointCount() > 0) {
            BendCursor cursor = shape.pointIterator();
            do {
                if (!cursor.hasNext()) {
                    break;
                }
                ControlPoint cPoint = cursor.get();
                if ((Double.isNaN(cPoint.getPosX()))
                        || (Double.isNaN(cPoint.getPosY()))) {
                    shape.removePoint(cPoint);
                }
                cursor.next();
            } while (!Diagram.guard);
        }
        Point2 end = shape.getEndPoint();
        if ((Double.isNaN(end.getX()))
                || (Double.isNaN(end.getY()))) {
            shape.setEndPoint(Point2.ORIGIN);
        }
    }

    // Removes bends that coincide with their predecessor and returns the new number of path points.
    public static int trimPath(BaseShape shape, int count) {
        // Fixed points or no owning graph leave the path untouched and return count unchanged.
        if ((shape.getFixedCount() > 0) || (shape.getEdge() == null)
                || (shape.getEdge().getOwner() == null)) {
            return count;
        }
        // Path point i is bend i-1, so on a match the later of two equal points is removed and the
        // same index is checked again. Example: bends (10,0), (10,0), (20,0) become (10,0),
        // (20,0).
        for (int i = 1; i < count - 1; i++) {
            boolean same = pointsEqual(getPathPoint(shape, i), getPathPoint(shape, i - 1));
            if (Diagram.guard) {
                return count;
            }
            if (same) {
                shape.removePoint(shape.controlPoint(i - 1));
                count--;
                i--;
            }
        }
        // A last bend equal to the target is removed as well; bend count-3 is path point count-2.
        if (count > 2
                && pointsEqual(getPathPoint(shape, count - 1), getPathPoint(shape, count - 2))) {
            shape.removePoint(shape.controlPoint(count - 3));
            count--;
        }
        return count;
    }

    /**
     * Hook called at release for each dragged control point with its final coordinates; it does
     * nothing here.
     */
    protected void onSegmentMoved(ControlPoint cPoint, double x, double y) {
    }

    /**
     * Removes zero-length pieces after an edit without realigning any bend: first bends on the
     * source, then last bends on the target, then pairs of equal consecutive bends.
     */
    protected void normalizeEdgePath(BaseShape shape) {
        if ((shape.getFixedCount() > 0) || (shape.getEdge() == null)
                || (shape.getEdge().getOwner() == null)) {
            return;
        }
        while (true) {
            int pointCount = 0;
            boolean countKnown;
            if (shape.pointCount() > 0) {
                // Here pointCount holds a flag: 1 when the first bend lies on the source, in which
                // case that bend is removed and the check repeats.
                pointCount = pointsEqual(getPathPoint(shape, 0), getPathPoint(shape, 1)) ? 1 : 0;
                if (!Diagram.guard) {
                    if (pointCount != 0) {
                        shape.removePoint(shape.getFirst());
                        if (!Diagram.guard) {
                            continue;
                        }
                    }
                    countKnown = false;
                } else {
                    countKnown = true;
                }
            } else {
                countKnown = false;
            }
            while (true) {
                if (countKnown) {
                    int start;
                    if (pointCount > 0) {
                        // A last bend on the target is removed, and the bend count is read again
                        // before the next check.
                        start = pointsEqual(getPathPoint(shape, shape.pointCount()),
                                getPathPoint(shape, shape.pointCount() + 1)) ? 1 : 0;
                        if (!Diagram.guard) {
                            if (start != 0) {
                                shape.removePoint(shape.getLast());
                                if (!Diagram.guard) {
                                    countKnown = false;
                                    continue;
                                }
                            }
                            start = 1;
                        }
                    } else {
                        start = 1;
                    }
                    // Two equal consecutive bends form a zero-length segment; both are removed and
                    // the index steps back. Example: a bend followed by a coincident inserted pair
                    // loses the first two and keeps the third.
                    for (int i = start; i < shape.pointCount(); i++) {
                        if (pointsEqual(getPathPoint(shape, i), getPathPoint(shape, i + 1))) {
                            shape.removePoint(shape.controlPoint(i));
                            shape.removePoint(shape.controlPoint(i - 1));
                            i--;
                        }
                        if (Diagram.guard) {
                            break;
                        }
                    }
                    return;
                }
                // pointCount now holds the real bend count for the target and pair checks.
                pointCount = shape.pointCount();
                countKnown = true;
            }
        }
    }

    /**
     * Applies commitPath to the shape the graph holds for each edge in the collection.
     */
    static void commitPaths(Graph2 graph, Collection edges) {
        for (LayoutEdge edge : (Collection<LayoutEdge>) edges) {
            commitPath(graph.getRealizer(edge));
            if (Diagram.guard) {
                break;
            }
        }
    }

    // Drops leading and trailing bends that lie inside the source or target node.
    static void commitPath(BaseShape shape) {
        Graph2 graph = shape.getGraph();
        if ((shape.pointCount() <= 0) || (shape.getEdge() == null)
                || (shape.getEdge().getOwner() == null)) {
            return;
        }
        LayoutEdge edge = shape.getEdge();
        Diagram sourceNode = shape.getNode();
        // Leading bends inside the source node are removed from both the graph and the shape;
        // fixed bends are kept, and a null from removePoint stops the loop.
        while ((shape.pointCount() > shape.getFixedCount())
                && (sourceNode.containsPoint(shape.getFirst().getPosX(),
                        shape.getFirst().getPosY()))) {
            graph.removeBend(edge, shape.getFirst().getPoint());
            if (shape.removePoint(shape.getFirst()) == null) {
                break;
            }
        }
        Diagram targetNode = shape.getLastNode();
        // The same for trailing bends inside the target node.
        do {
            if ((shape.pointCount() <= shape.getFixedCount())
                    || (!targetNode.containsPoint(shape.getLast().getPosX(),
                            shape.getLast().getPosY()))) {
                return;
            }
            graph.removeBend(edge, shape.getLast().getPoint());
        } while (null != shape.removePoint(shape.getLast()));
    }

    private static boolean pointsEqual(Point2 first, Point2 second) {
        // Exact comparison through Double.compare, so NaN equals NaN while 0.0 and -0.0 differ.
        return (first == second)
                || ((Double.compare(first.getX(), second.getX()) == 0)
                        && (Double.compare(first.getY(),
                                second.getY()) == 0));
    }

    /**
     * Package-level static access to the mode's private state.
     */
    static GraphListener getPathListener(OrthogonalEdgeEditMode mode) {
        return mode.pathListener;
    }

    static GraphListener setPathListener(OrthogonalEdgeEditMode mode,
            GraphListener listener) {
        // Returns the stored listener so the assignment can be used as a value.
        return (mode.pathListener = listener);
    }

    static Bounds getDragBounds(OrthogonalEdgeEditMode mode) {
        return mode.dragBounds;
    }

    static BaseShape getEdgePathOf(OrthogonalEdgeEditMode mode) {
        return mode.edgePath;
    }

    static void resetEditingOf(OrthogonalEdgeEditMode mode) {
        // Ends an edit without the release's final move or path cleanup.
        mode.resetEditing();
    }

    static Point2 getPressPointOf(OrthogonalEdgeEditMode mode) {
        return mode.pressPoint;
    }

}
