package diagram.view;

import app.geom.hull.LineSegment;

/**
 * Where an edge label sits: on segment {@link #getIndex()} of the edge's path (negative indices count from the
 * target end), at {@link #getRatio()} of the segment's length, {@link #getDistance()} away from the path on the side
 * its anchor type names, turned by {@link #getOffset()} radians.
 */
public class PortParams {
    /**
     * The side of the path the label sits on.
     */
    public static final byte CENTER = 0;
    public static final byte LEFT = 1;
    public static final byte RIGHT = 2;

    private final int index;
    private final double ratio;
    private final double distance;
    private final byte anchorType;
    private final double offset;
    /**
     * Not compared by equals nor used by hashCode; set only from within the package.
     */
    private LineSegment segment;

    public PortParams(final int index, final double ratio, final double distance, final byte anchorType,
                      final double offset) {
        this.index = index;
        this.ratio = ratio;
        this.distance = distance;
        this.anchorType = anchorType;
        this.offset = offset;
    }

    public int getIndex() {
        return this.index;
    }

    public double getRatio() {
        return this.ratio;
    }

    public double getDistance() {
        return this.distance;
    }

    public byte getAnchorType() {
        return this.anchorType;
    }

    /** The label's turn in radians. */
    public double getOffset() {
        return this.offset;
    }

    /** The path segment the parameter was found on; null when it was not found on a path. */
    public LineSegment getSegment() {
        return this.segment;
    }

    void setSegment(final LineSegment segment) {
        this.segment = segment;
    }

    public boolean equals(final Object o) {
        if (!(o instanceof PortParams)) {
            return false;
        }
        final PortParams p = (PortParams) o;
        // Doubles are compared exactly with ==; the segment is not compared.
        return p.index == this.index && p.ratio == this.ratio && p.distance == this.distance
                && p.anchorType == this.anchorType && p.offset == this.offset;
    }

    public int hashCode() {
        // Uses index, ratio and side only, wrapping on overflow: index 2, side 1 gives 63 + 7 ×
        // the ratio's hash.
        return this.index * 31 + Double.hashCode(this.ratio) * 7 + this.anchorType;
    }

    public String toString() {
        // Leaves out the turn and the segment.
        return "PortParams[segment " + this.index + ", ratio " + this.ratio + ", distance " + this.distance
                + ", side " + this.anchorType + "]";
    }
}
