/*
 * Models one straight segment of an edge as a port candidate with a padded bounding box, and tests
 * how close other geometry comes to it. computeBounds stores the endpoints and derives the box.
 * The box getters, getBounds and the proximity tests all read those values, so computeBounds must
 * run first when the three-argument constructor is used. Distances are compared against
 * computeMinDistance, which blends both routes' spacings, and findPortConnection turns the outcome
 * into LabelFlags.
 */
package app.layout.extras;

import app.geom.hull.Point2;
import app.geom.hull.Rect;
import app.reflect.LayoutEdge;

class EdgeRoute
extends PortCandidate {
    private final LayoutEdge edge;
    private Point2 startPoint;
    private Point2 endPoint;
    /**
     * computeMinDistance uses half of this value, while computeBounds pads by the value it is
     * passed, halved for axis-parallel segments.
     */
    private double initialSpacing;
    private double spacing;
    private double minX;
    private double minY;
    private double maxX;
    private double maxY;
    private Rect bounds;

    EdgeRoute(LayoutEdge edge, double initialSpacing, double spacing) {
        this.edge = edge;
        this.initialSpacing = initialSpacing;
        this.spacing = spacing;
    }

    EdgeRoute(LayoutEdge edge, Point2 startPoint, Point2 endPoint, double initialSpacing, double spacing) {
        this(edge, initialSpacing, spacing);
        this.computeBounds(startPoint, endPoint, initialSpacing, spacing);
    }

    /**
     * The arguments, not the stored spacings, set the padding. Example: start (0,0), end (10,0),
     * initialSpacing 4, spacing 1, and isHorizontal true give offset 2, so the box runs from
     * (-3,-3) to (13,3).
     */
    void computeBounds(Point2 startPoint, Point2 endPoint, double initialSpacing, double spacing) {
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        double offset = initialSpacing;
        boolean orthogonal = SegmentGeometry.isHorizontal(startPoint, endPoint);
        if (!orthogonal) {
            orthogonal = SegmentGeometry.isVertical(startPoint, endPoint);
        }
        if (orthogonal) {
            offset *= 0.5;
        }
        this.minX = Math.min(startPoint.x, endPoint.x) - offset - spacing;
        this.minY = Math.min(startPoint.y, endPoint.y) - offset - spacing;
        this.maxX = Math.max(startPoint.x, endPoint.x) + offset + spacing;
        this.maxY = Math.max(startPoint.y, endPoint.y) + offset + spacing;
    }

    @Override
    public LayoutEdge getEdge() {
        return this.edge;
    }

    public Point2 getStartPoint() {
        return this.startPoint;
    }

    public Point2 getEndPoint() {
        return this.endPoint;
    }

    public double getInitialSpacing() {
        return this.initialSpacing;
    }

    public double getSpacing() {
        return this.spacing;
    }

    @Override
    public double getMinX() {
        return this.minX;
    }

    @Override
    public double getMaxX() {
        return this.maxX;
    }

    /**
     * getY is the box's smallest y, paired with getMaxY.
     */
    @Override
    public double getY() {
        return this.minY;
    }

    @Override
    public double getMaxY() {
        return this.maxY;
    }

    /**
     * Hidden flags drop the spacing term from the threshold; the closeness test itself is left to
     * bezier.isNear over this segment's endpoints.
     */
    public boolean canReach(LayoutEdge edge, double initialSpacing, double spacing, CubicBezier bezier, LabelFlags flags) {
        double minDistance = this.computeMinDistance(initialSpacing, spacing, flags == null || !LabelFlags.isHidden(flags));
        return bezier.isNear(this.getStartPoint(), this.getEndPoint(), minDistance);
    }

    boolean canReachSegment(LayoutEdge edge, double initialSpacing, double spacing, Point2 segmentStart, Point2 segmentEnd, LabelFlags flags) {
        double minDistance = this.computeMinDistance(initialSpacing, spacing, flags == null || !LabelFlags.isHidden(flags));
        double distance = SegmentGeometry.segmentDistance(this.getStartPoint().x, this.getStartPoint().y, this.getEndPoint().x, this.getEndPoint().y, segmentStart.x, segmentStart.y, segmentEnd.x, segmentEnd.y);
        // The zero check matters when the threshold is 0, for example with both initial spacings 0
        // and spacing skipped; then distance < 0 never holds, yet touching segments still count.
        return distance == 0.0 || distance < minDistance;
    }

    /**
     * Returns null for the same edge or for segments beyond the threshold. Near-coincident
     * segments (under 0.001 apart) get reversed and hidden flags; merely close ones, or ones
     * passing hasNearbyEndpoints, get hidden only.
     */
    LabelFlags findPortConnection(EdgeRoute other, EdgeRoute[][] edgeRoutes) {
        LabelFlags flags;
        if (other.getEdge() != this.getEdge()) {
            double distance = SegmentGeometry.segmentDistance(this.getStartPoint().x, this.getStartPoint().y, this.getEndPoint().x, this.getEndPoint().y, other.getStartPoint().x, other.getStartPoint().y, other.getEndPoint().x, other.getEndPoint().y);
            if (distance < 0.001) {
                flags = new LabelFlags();
                LabelFlags.setReversed(flags, true);
                LabelFlags.setHidden(flags, true);
                return flags;
            }
            // Blends the other route's spacings with this route's; the spacing term is always
            // included here.
            double minDistance = this.computeMinDistance(other.getInitialSpacing(), other.getSpacing(), true);
            if (distance < Math.max(0.001, minDistance) || this.hasNearbyEndpoints(this, other)) {
                flags = new LabelFlags();
                LabelFlags.setHidden(flags, true);
                return flags;
            }
        }
        return null;
    }

    /**
     * True only when the two edges share an end node and each route has an endpoint within 0.001
     * of its own edge's source or target point. The edge's graph must be a LayoutGraph2, or the
     * cast throws.
     */
    private boolean hasNearbyEndpoints(EdgeRoute route, EdgeRoute other) {
        LayoutEdge edge = route.getEdge();
        LayoutEdge otherEdge = other.getEdge();
        if (edge != null && otherEdge != null) {
            LayoutGraph2 graph = (LayoutGraph2)edge.getGraph();
            if (edge.source() == otherEdge.source() || edge.source() == otherEdge.target() || edge.target() == otherEdge.source() || edge.target() == otherEdge.target()) {
                Point2 startPoint = graph.getEdgeSourcePoint(edge);
                Point2 endPoint = graph.getEdgeTargetPoint(edge);
                Point2 otherStartPoint = graph.getEdgeSourcePoint(otherEdge);
                Point2 otherEndPoint = graph.getEdgeTargetPoint(otherEdge);
                return (Point2.distance(startPoint, route.startPoint) < 0.001 || Point2.distance(startPoint, route.endPoint) < 0.001 || Point2.distance(endPoint, route.startPoint) < 0.001 || Point2.distance(endPoint, route.endPoint) < 0.001) && (Point2.distance(otherStartPoint, other.startPoint) < 0.001 || Point2.distance(otherStartPoint, other.endPoint) < 0.001 || Point2.distance(otherEndPoint, other.startPoint) < 0.001 || Point2.distance(otherEndPoint, other.endPoint) < 0.001);
            }
        }
        return false;
    }

    /**
     * Half of each route's initial spacing, plus, when useSpacing is set, the larger spacing less
     * 0.5, clamped at 0. Example: this route 4 and 2, arguments 6 and 3 give 3 + 2 + 2.5 = 7.5;
     * without spacing, 5.
     */
    double computeMinDistance(double initialSpacing, double spacing, boolean useSpacing) {
        double effectiveSpacing = 0.0;
        if (useSpacing) {
            effectiveSpacing = Math.max(0.0, Math.max(this.spacing, spacing) - 0.5);
        }
        return initialSpacing * 0.5 + this.initialSpacing * 0.5 + effectiveSpacing;
    }

    @Override
    public int getKind() {
        return 1;
    }

    @Override
    public Rect getBounds() {
        // Cached on the first call, so it reflects the box at that moment; later computeBounds
        // calls do not refresh it.
        if (this.bounds == null) {
            this.bounds = new Rect(this.getMinX(), this.getY(), this.getMaxX() - this.getMinX(), this.getMaxY() - this.getY());
        }
        return this.bounds;
    }

    static double initialSpacingOf(EdgeRoute route) {
        return route.initialSpacing;
    }

    static double spacingOf(EdgeRoute route) {
        return route.spacing;
    }

    // the candidate's box and segment under the names of the other candidates and their callers
    double getX() {
        return this.minX;
    }

    /** The segment's width: the initial spacing (FixedPortCandidate passes its thickness there). */
    double getThickness() {
        return this.initialSpacing;
    }

    double getWidth() {
        return this.initialSpacing;
    }

    Point2 getStart() {
        return this.startPoint;
    }

    Point2 getEnd() {
        return this.endPoint;
    }

    Point2 getSourcePoint() {
        return this.startPoint;
    }

    Point2 getTargetPoint() {
        return this.endPoint;
    }

    public Rect getNode() {
        return this.getBounds();
    }
}
