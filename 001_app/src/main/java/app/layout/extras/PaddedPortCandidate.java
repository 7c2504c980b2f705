package app.layout.extras;

import app.geom.hull.LineSegment;
import app.geom.hull.Constraint;
import app.geom.hull.Point2;
import app.geom.hull.Rect;
import app.reflect.LayoutEdge;

/**
 * A port candidate around an oriented box that keeps two versions of it: the box as given and a
 * copy enlarged by padding on every side. The bounds getters and getNode use the enlarged box, and
 * the reach tests use it unless the connection flags mark a target, in which case they use the box
 * as given.
 */
class PaddedPortCandidate extends PortCandidate {
    private final Constraint originalBounds;
    /**
     * Holds the same object as originalBounds when padding is zero or negative, which
     * findPortConnection detects by reference comparison.
     */
    private Constraint paddedBounds;
    private final Object payload;

    /**
     * A 20 by 10 box with padding 3 becomes 26 by 16; the center is read before resizing and set
     * again afterwards so the box grows equally on all sides.
     */
    PaddedPortCandidate(Constraint bounds, Object owner, double padding) {
        if (padding > 0.0) {
            Point2 center = bounds.getCenter();
            this.paddedBounds = new Constraint(bounds);
            this.paddedBounds.setSize(bounds.getWidth() + (2 * padding), bounds.getHeight() + (2 * padding));
            this.paddedBounds.setCenter(center);
            if (LayoutGraph2.flowGuard != 0) this.paddedBounds = bounds;
        } else {
            this.paddedBounds = bounds;
        }
        this.originalBounds = bounds;
        this.payload = owner;
    }

    public Object getPayload() {
        return this.payload;
    }

    public double getX() {
        return this.paddedBounds.getBounds().getX();
    }

    public double getMaxX() {
        return this.paddedBounds.getBounds().getX() + this.paddedBounds.getBounds().getWidth();
    }

    public double getY() {
        return this.paddedBounds.getBounds().getY();
    }

    public double getMaxY() {
        return this.paddedBounds.getBounds().getY() + this.paddedBounds.getBounds().getHeight();
    }

    int getKind() {
        return 2;
    }

    /**
     * Only sourcePortWidth sets the margin, half of it less 0.001; targetPortWidth is ignored.
     */
    public boolean canReach(LayoutEdge edge, double sourcePortWidth, double targetPortWidth, CubicBezier region, LabelFlags portConnection) {
        double halfPortWidth = 0.5d * sourcePortWidth - 0.001;
        if (!LabelFlags.isTarget(portConnection)) {
            return region.overlapsOrientedRect(this.paddedBounds, halfPortWidth);
        }
        return region.overlapsOrientedRect(this.originalBounds, halfPortWidth);
    }

    /**
     * Makes the same choice of box as canReach, tested against the straight segment from start to
     * end.
     */
    boolean canReachSegment(LayoutEdge edge, double sourcePortWidth, double targetPortWidth, Point2 start, Point2 end, LabelFlags portConnection) {
        double halfPortWidth = 0.5d * sourcePortWidth - 0.001;
        if (!LabelFlags.isTarget(portConnection)) {
            return Constraint.intersectsSegment(this.paddedBounds, new LineSegment(start, end), halfPortWidth);
        }
        return Constraint.intersectsSegment(this.originalBounds, new LineSegment(start, end), halfPortWidth);
    }

    /**
     * Hitting the exact bounds allows source and target; hitting only the padding allows source
     * alone; otherwise null.
     */
    LabelFlags findPortConnection(EdgeRoute segmentPortCandidate, EdgeRoute[][] segmentPortCandidates) {
        double halfThickness = 0.5d * segmentPortCandidate.getThickness() - 0.001;
        // The exact box is tested first, so a route touching it gets both flags even though it
        // also crosses the padding.
        if (Constraint.intersectsSegment(this.originalBounds, new LineSegment(segmentPortCandidate.getStart(), segmentPortCandidate.getEnd()), halfThickness)) {
            LabelFlags portConnection = new LabelFlags();
            LabelFlags.setSource(portConnection, true);
            LabelFlags.setTarget(portConnection, true);
            return portConnection;
        } else if (this.paddedBounds != this.originalBounds
                && Constraint.intersectsSegment(this.paddedBounds, new LineSegment
                (segmentPortCandidate.getStart(), segmentPortCandidate.getEnd()), halfThickness)) {
            LabelFlags portConnection = new LabelFlags();
            LabelFlags.setSource(portConnection, true);
            return portConnection;

        } else {
            return null;
        }
    }

    /**
     * Returns the padded box's Rect, not the original one.
     */
    public Rect getNode() {
        return this.paddedBounds.getBounds();
    }
}
