package diagram.view;

import app.geom.hull.Point2;

/** A handle that a drag moves; subclasses say what moves with it. */
public abstract class DragHandle extends Endpoint {
    protected DragHandle(final Point2 location, final byte mode) {
        super(location, mode);
    }

    /** The allowed move direction for a move by (dx, dy): 1 horizontal, 2 vertical, 0 any. */
    public byte constraintFor(final double dx, final double dy) {
        // Answers the handle's fixed mode whatever the move; subclasses may vary the result with
        // dx and dy.
        return this.mode;
    }
}
