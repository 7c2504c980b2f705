/*
 * Maps a diagram's coordinate to a fraction of the attached graph's horizontal paint range: 0 at
 * the left edge and 1 at the right edge, or the reverse when reversed.
 */
package diagram.view;

final class LinearAxisScale extends AbstractPort {
    private double start;
    private double span;
    private double end;
    private final boolean reversed;

    public LinearAxisScale() {
        this(false);
    }

    public LinearAxisScale(boolean reverse) {
        super();
        this.start = 0D;
        this.span = 1e-016D;
        this.end = start + span;
        this.reversed = reverse;
    }

    public void attach(Graph2 graph2) {
        start = graph2.getPaintBounds().getX();
        span = graph2.getPaintBounds().getWidth();
        /* 避免出现无穷大的情况 */
        if(span == 0D) {
            span = 1e-016D;
        }
        end = start + span;
    }

    public double measure(Diagram diagram) {
        if(!reversed) {
            // For start 100 and span 200, coordinate 150 gives 0.25; reversed, it gives (300 -
            // 150) / 200 = 0.75.
            return (diagram.getCoordinate() - start) / span;
        } else {
            return (end - diagram.getCoordinate()) / span;
        }
    }

    public AbstractPort copy() {
        return new LinearAxisScale(reversed);
    }
}
