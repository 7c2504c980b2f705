package diagram.view;

import app.geom.hull.Point2;

/** A fixed point of a path (a node's border point) that a segment ends at; moving it changes nothing else. */
public class AnchorHandle extends DragHandle {
    public AnchorHandle(final Point2 location, final byte mode) {
        super(location, mode);
    }

    /**
     * Does nothing on purpose: the handle keeps the point that the node's border gives it.
     */
    public void moveTo(final double x, final double y) {
    }
}
