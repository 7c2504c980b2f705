package diagram.view;

import C.f.m8;
import app.reflect.Link;

/** Edits an edge's bends in its bend list: inserts, removes, moves and finds them (within a few units). */
public class DefaultBendHandler implements BendEditor {
    private static final double HIT_DISTANCE = 3;

    /** Inserts the bend after (direction 1) or before (any other value) the reference, at the end without one. */
    public void insert(final BaseShape edge, final PortLabelCollection bends, final ControlPoint bend,
                       final ControlPoint reference, final int direction) {
        final Link at = reference == null ? null : bends.findCell(reference);
        if (at == null) {
            bends.addLast(bend);
        } else if (direction == 1) {
            bends.insertAfter(bend, at);
        } else {
            bends.insertBefore(bend, at);
        }
        edge.bendsChanged();
    }

    public ControlPoint remove(final BaseShape edge, final PortLabelCollection bends, final ControlPoint bend) {
        final Link at = bends.findCell(bend);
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
            if (Math.abs(b.getX() - x) <= HIT_DISTANCE && Math.abs(b.getY() - y) <= HIT_DISTANCE) {
                return b;
            }
        }
        return null;
    }

    public int countBends(final BaseShape edge) {
        return edge.bendCount();
    }
}
