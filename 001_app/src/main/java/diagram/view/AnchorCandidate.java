package diagram.view;

import app.geom.hull.Point2;

/** A position a dragged edge label may snap to: the model parameter, the point it places the label at, and the snap line shown. */
public class AnchorCandidate {
    private final PortParams port;
    private final Point2 anchor;
    private final ArrowShape shape;

    /**
     * Stores the three values as given; none is checked for null, and the point is not copied.
     */
    public AnchorCandidate(final PortParams port, final Point2 anchor, final ArrowShape shape) {
        this.port = port;
        this.anchor = anchor;
        this.shape = shape;
    }

    public PortParams getPort() {
        return this.port;
    }

    public Point2 getAnchor() {
        return this.anchor;
    }

    public ArrowShape getShape() {
        return this.shape;
    }
}
