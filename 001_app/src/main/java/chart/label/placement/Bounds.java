package chart.label.placement;

/**
 * Holds four bounding coordinates.
 */
final class Bounds {
    /** The left boundary */
    double left;

    /** The top boundary */
    double top;

    /** The right boundary */
    double right;

    /** The bottom boundary */
    double bottom;

    /**
     * Creates a new Bounds object.
     *
     * @param left the left position
     * @param top the top position
     * @param right the right position
     * @param bottom the bottom position
     */
    public Bounds(double left, double top, double right, double bottom) {
        // No order between left and right, or between top and bottom, is checked.
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
