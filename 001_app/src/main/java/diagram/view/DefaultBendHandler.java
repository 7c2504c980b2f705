package diagram.view;

import app.reflect.Link;

/** Edits an edge's bends in its bend list: inserts, removes, moves and finds them (within a few units). */
public class DefaultBendHandler implements BendEditor {
    private static final double HIT_DISTANCE = 3;

    /** Inserts the bend after (direction 1) or before (any other value) the reference, at the end without one. */
    public void insert(final BaseShape edge, final PortLabelCollection bends, final ControlPoint bend,
                       final ControlPoint reference, final int direction) {
        // A reference that is not in the list counts as no reference, so the bend goes at the end.
        final Link at = reference == null ? null : bends.findCell(reference);
        if (at == null) {
            bends.addLast(bend);
        } else if (direction == 1) {
            bends.insertAfter(bend, at);
        } else {
            bends.insertBefore(bend, at);
        }
        // Every change to the bends ends with bendsChanged so that the edge updates its path.
        edge.bendsChanged();
    }

    public ControlPoint remove(final BaseShape edge, final PortLabelCollection bends, final ControlPoint bend) {
        final Link at = bends.findCell(bend);
        // A bend that is not in the list is left alone and null is answered.
        if (at == null) {
            return null;
        }
        bends.unlink(at);
        edge.bendsChanged();
        return bend;
    }

    public ControlPoint insertAt(final BaseShape edge, final PortLabelCollection bends, final double x, final double y,
                                 final ControlPoint reference, final int direction) {
        final ControlPoint bend = new ControlPoint(edge, x, y);
        insert(edge, bends, bend, reference, direction);
        return bend;
    }

    public void move(final BaseShape edge, final PortLabelCollection bends, final ControlPoint bend, final double x,
                     final double y) {
        bend.setPosition(x, y);
        edge.bendsChanged();
    }

    /** The first bend within a few units of (x, y); null when there is none. */
    public ControlPoint find(final BaseShape edge, final PortLabelCollection bends, final double x, final double y) {
        for (Link l = bends.firstLink(); l != null; l = l.getNext()) {
            final ControlPoint b = (ControlPoint) l.getValue();
            // A square hit test rather than a circle: both axes within HIT_DISTANCE, so a point 3
            // away on each axis still hits.
            if (Math.abs(b.getX() - x) <= HIT_DISTANCE && Math.abs(b.getY() - y) <= HIT_DISTANCE) {
                return b;
            }
        }
        return null;
    }

    public int countBends(final BaseShape edge) {
        return edge.bendCount();
    }

    // the bend handler names the graph API wrapper SimpleBendHandlerImpl calls

    /** An edge handled here may lose all its bends. */
    public int getMinBendCount(final BaseShape edge) {
        return 0;
    }

    public ControlPoint createBend(final BaseShape edge, final PortLabelCollection bends, final double x, final double y,
                                   final ControlPoint reference, final int direction) {
        return insertAt(edge, bends, x, y, reference, direction);
    }

    public void reInsertBend(final BaseShape edge, final PortLabelCollection bends, final ControlPoint reference,
                             final ControlPoint bend, final int direction) {
        insert(edge, bends, bend, reference, direction);
    }

    /** A new bend at (x, y), put into the path segment nearest to that point. */
    public ControlPoint insertBend(final BaseShape edge, final PortLabelCollection bends, final double x, final double y) {
        // before stays null when the last segment, the one ending at the target, is nearest, and
        // the insert then appends.
        ControlPoint before = null;
        double best = Double.MAX_VALUE;
        app.geom.hull.Point2 from = edge.getSourcePoint();
        Link l = bends.firstLink();
        // Walks the segments from the source through each bend to the target; with no bends only
        // source to target is tried.
        while (true) {
            final ControlPoint next = l == null ? null : (ControlPoint) l.getValue();
            final double tx = next == null ? edge.getTargetPoint().getX() : next.getX();
            final double ty = next == null ? edge.getTargetPoint().getY() : next.getY();
            final double d = java.awt.geom.Line2D.ptSegDist(from.getX(), from.getY(), tx, ty, x, y);
            // Strict comparison, so on a tie the earlier segment wins.
            if (d < best) {
                best = d;
                before = next;
            }
            if (l == null) break;
            from = new app.geom.hull.Point2(tx, ty);
            l = l.getNext();
        }
        // Direction 0 inserts before the bend that ends the nearest segment, which puts the new
        // bend inside that segment.
        return insertAt(edge, bends, x, y, before, 0);
    }

    /** A bend moved from (oldX, oldY): the edge updates its path. */
    public void bendChanged(final BaseShape edge, final PortLabelCollection bends, final ControlPoint bend, final double oldX,
                            final double oldY) {
        edge.bendsChanged();
    }

    public ControlPoint removeBend(final BaseShape edge, final PortLabelCollection bends, final ControlPoint bend) {
        return remove(edge, bends, bend);
    }
}
