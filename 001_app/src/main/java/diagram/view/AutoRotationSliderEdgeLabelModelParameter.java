package diagram.view;

/**
 * Where an edge label of the auto-rotating slider model sits: the segment of the edge's path (-1:
 * none chosen) and the ratio along it.
 */
public class AutoRotationSliderEdgeLabelModelParameter {
    private final double ratio;
    private final int segment;

    /**
     * Neither value is checked. A segment of -1 means no segment is chosen.
     */
    public AutoRotationSliderEdgeLabelModelParameter(double ratio, int segment) {
        this.ratio = ratio;
        this.segment = segment;
    }

    public double getRatio() {
        return ratio;
    }

    public int getSegment() {
        return segment;
    }
}
