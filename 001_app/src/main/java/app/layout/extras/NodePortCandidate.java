package app.layout.extras;

import app.geom.hull.LineSegment;
import app.geom.hull.Point2;
import app.geom.hull.Rect;
import app.reflect.LayoutEdge;

/**
 * A port candidate that is a node rectangle; its reach tests ask whether a curve or a segment
 * comes within about half a gap of the rectangle. The four bounds are read once at construction,
 * while the tests read the Rect each time.
 */
class NodePortCandidate extends PortCandidate {
    private final double x;
    private final Rect rect;
    private final double maxX;
    private final double y;
    private final double maxY;

    private NodePortCandidate(Rect node) {
        this.rect = node;
        this.x = node.getX();
        this.maxX = node.getX() + node.getWidth();
        this.y = node.getY();
        this.maxY = node.getY() + node.getHeight();
    }

    public double getX() {
        return this.x;
    }

    public double getMaxX() {
        return this.maxX;
    }

    public double getY() {
        return this.y;
    }

    public double getMaxY() {
        return this.maxY;
    }

    /**
     * Only sourceGap sets the margin, half of it less 0.001, so a gap of 10 gives 4.999; targetGap
     * and connection are ignored.
     */
    public boolean canReach(LayoutEdge layoutEdge, double sourceGap, double targetGap, CubicBezier nodeBounds, LabelFlags connection) {
        double radius = 0.5d * sourceGap - 0.001;
        return nodeBounds.overlaps(this.rect, radius);
    }

    /**
     * Grows the rectangle by the same margin on every side before the segment test; a 10 by 10
     * rectangle at the origin with gap 4 becomes the box from -1.999 to 11.999.
     */
    boolean canReachSegment(LayoutEdge layoutEdge, double gap, double otherGap, Point2 start, Point2 end, LabelFlags connection) {
        double halfGap = 0.5d * gap - 0.001;
        return LineSegment.intersectsRectangle(this.rect.x - halfGap, this.rect.y - halfGap, this.rect.x + this.rect.width + halfGap, this.rect.y + this.rect.height + halfGap, start.x, start.y, end.x, end.y);
    }

    public int getKind() {
        return 4;
    }

    /**
     * Takes the margin from the route's own thickness; a hit yields flags that are all true, a
     * miss yields null, and the array argument is not used.
     */
    LabelFlags findPortConnection(EdgeRoute segmentPortCandidate, EdgeRoute[][] segmentPortCandidates) {
        double halfGap = 0.5d * segmentPortCandidate.getThickness() - 0.001;
        Point2 startPoint = segmentPortCandidate.getStart();
        Point2 endPoint = segmentPortCandidate.getEnd();
        if (!LineSegment.intersectsRectangle(this.rect.x - halfGap, this.rect.y - halfGap, this.rect.x + this.rect.width + halfGap, this.rect.y + this.rect.height + halfGap, startPoint.x, startPoint.y, endPoint.x, endPoint.y)) {

            return null;
        }
        return new LabelFlags(true, true, true);
    }

    public Rect getNode() {
        return this.rect;
    }

    NodePortCandidate(Rect node, AxisComparator xcomp) {
        this(node);
    }
}
