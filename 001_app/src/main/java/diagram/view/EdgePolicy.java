package diagram.view;

import app.geom.hull.Constraint;
import app.geom.hull.DoublePoint;
import app.geom.hull.LineSegment;
import app.geom.hull.Point2;
import app.geom.hull.Rect;
import app.layout.extras.Binding;
import app.layout.extras.EdgeLabelLayout2;
import app.layout.extras.LabelContext;
import app.layout.extras.LayoutBox;
import app.layout.extras.LayoutFactory;
import app.reflect.LayoutNodeList;
import java.util.ArrayList;
import java.util.List;

/**
 * Places edge labels along the edge's path ({@link PortParams}): on a segment, at a ratio of its length, on the
 * path or at a distance left or right of it. Upright labels stay upright; a rotating model turns them along their
 * segment. The label's box is found back as the parameter of the nearest point of the path.
 */
public class EdgePolicy implements LayoutFactory {
    /**
     * One ratio: candidates sit only at segment middles. Each extra ratio adds one candidate per
     * anchor type per segment.
     */
    private static final double[] RATIOS = {0.5};
    /**
     * Default 2. Both the gap beside the path and, in nearest, how close a box centre must be to
     * count as on the path.
     */
    private double distance = 2;
    private boolean rotating;

    public EdgePolicy() {
    }

    public EdgePolicy(final double distance, final boolean rotating) {
        this.distance = distance;
        this.rotating = rotating;
    }

    public boolean isRotating() {
        return this.rotating;
    }

    public void setRotating(final boolean b) {
        this.rotating = b;
    }

    /** The gap between a label beside the path and the path. */
    public double getDistance() {
        return this.distance;
    }

    public void setDistance(final double d) {
        this.distance = d;
    }

    /** The middle of the first segment, on the path. */
    public PortParams defaultPort() {
        // Segment 0, ratio 0.5, distance 0, CENTER, offset 0.
        return new PortParams(0, 0.5, 0, PortParams.CENTER, 0);
    }

    // --- the path

    /** The edge's path in world coordinates: source end, bends, target end. */
    static List<Point2> pathOf(final BaseShape edge) {
        final List<Point2> path = new ArrayList<>();
        path.add(edge.getSourcePoint());
        for (int i = 0; i < edge.bendCount(); i++) {
            path.add(edge.getBend(i).getLocation());
        }
        path.add(edge.getTargetPoint());
        return path;
    }

    /** The path of an edge layout whose ends are offsets from the centres of its end nodes. */
    static List<Point2> pathOf(final LabelContext layout, final LayoutBox source, final LayoutBox target) {
        final List<Point2> path = new ArrayList<>();
        final Point2 s = layout.getSourcePoint(), t = layout.getTargetPoint();
        // The end is the node centre plus the offset: a node at (10, 20) of size 40 x 30 with
        // offset (5, 0) gives (35, 35).
        path.add(new Point2(source.getX() + source.getWidth() / 2 + s.getX(), source.getY() + source.getHeight() / 2 + s.getY()));
        for (int i = 0; i < layout.getCount(); i++) {
            path.add(layout.getPoint(i));
        }
        path.add(new Point2(target.getX() + target.getWidth() / 2 + t.getX(), target.getY() + target.getHeight() / 2 + t.getY()));
        return path;
    }

    /**
     * A negative index counts from the end, and any index is clamped to a real segment. With 4
     * points (3 segments), -1 gives 2 and 7 gives 2. Both pathOf give two points at least, so a
     * segment exists.
     */
    private static int segmentIndex(final List<Point2> path, final int index) {
        final int n = path.size() - 1;
        final int i = index < 0 ? n + index : index;
        return Math.max(0, Math.min(n - 1, i));
    }

    /** The label box of the given size that the parameter places on the path. */
    Constraint locate(final DoublePoint size, final List<Point2> path, final PortParams p) {
        final int i = segmentIndex(path, p.getIndex());
        final Point2 a = path.get(i), b = path.get(i + 1);
        final double dx = b.getX() - a.getX(), dy = b.getY() - a.getY();
        final double len = Math.sqrt(dx * dx + dy * dy);
        // A zero-length segment takes the direction (1, 0), so there is no division by zero and
        // the box still gets a direction.
        final double ux = len > 0 ? dx / len : 1, uy = len > 0 ? dy / len : 0;
        final Constraint box = new Constraint(0, 0, size.width, size.height);
        if (this.rotating) {
            // up vector: the segment's direction turned a quarter turn counter-clockwise, then by the offset
            final double c = Math.cos(p.getOffset()), s = Math.sin(p.getOffset());
            // For a segment pointing right (1, 0) this is (0, -1), up on the screen.
            final double upX = uy, upY = -ux;
            box.setDirection(upX * c - upY * s, upX * s + upY * c);
        }
        // extent of the box across the segment, so a label beside the path does not cover it
        final double across = this.rotating ? size.height / 2
                : (Math.abs(uy) * size.width + Math.abs(ux) * size.height) / 2;
        // the left of the segment (screen y down) lies along (uy, -ux)
        final double sign = p.getAnchorType() == PortParams.LEFT ? 1 : p.getAnchorType() == PortParams.RIGHT ? -1 : 0;
        // CENTER has sign 0, so the distance has no effect there. Example: a 40 x 10 label on a
        // horizontal segment with distance 2, placed LEFT, gets shift 5 + 2 = 7, and its centre
        // lies 7 above the segment.
        final double shift = sign * (across + p.getDistance());
        // The ratio runs from a (0) to b (1). It is not clamped, so values outside 0..1 place the
        // label beyond the segment's ends.
        final double cx = a.getX() + p.getRatio() * dx + uy * shift;
        final double cy = a.getY() + p.getRatio() * dy - ux * shift;
        box.setCenter(new Point2(cx, cy));
        return box;
    }

    /** The parameter of the path point nearest to p, on the side of the path p lies on. */
    PortParams nearest(final List<Point2> path, final Point2 p, final double turn) {
        int best = 0;
        double bestDist = Double.MAX_VALUE, bestT = 0.5, bestSide = 0;
        for (int i = 0; i + 1 < path.size(); i++) {
            final Point2 a = path.get(i), b = path.get(i + 1);
            final double dx = b.getX() - a.getX(), dy = b.getY() - a.getY();
            final double l2 = dx * dx + dy * dy;
            // A zero-length segment gives t = 0, its start point.
            double t = l2 > 0 ? ((p.getX() - a.getX()) * dx + (p.getY() - a.getY()) * dy) / l2 : 0;
            // Clamped so the nearest point lies on the segment, not on its extension.
            t = Math.max(0, Math.min(1, t));
            final double qx = a.getX() + t * dx, qy = a.getY() + t * dy;
            final double d = Math.hypot(p.getX() - qx, p.getY() - qy);
            // Strict comparison: on a tie the earlier segment wins.
            if (d < bestDist) {
                bestDist = d;
                best = i;
                bestT = t;
                // Cross product of the segment with a→p. A negative value is the same left side,
                // (uy, -ux), that locate uses for LEFT.
                bestSide = dx * (p.getY() - a.getY()) - dy * (p.getX() - a.getX());
            }
        }
        // A centre within the policy's distance of the path counts as on it.
        final byte type = bestDist <= this.distance ? PortParams.CENTER
                : bestSide < 0 ? PortParams.LEFT : PortParams.RIGHT;
        final Point2 sa = path.get(best), sb = path.get(best + 1);
        final double segAngle = Math.atan2(sb.getY() - sa.getY(), sb.getX() - sa.getX());
        // locate adds the offset to the segment's up vector, and so reproduces the box's turn.
        // Example: segment angle 0 and an unturned box (turn 0) give offset 0. Without rotation
        // the offset is always 0.
        final PortParams r = new PortParams(best, bestT, type == PortParams.CENTER ? 0 : this.distance, type,
                this.rotating ? turn - segAngle : 0);
        r.setSegment(new LineSegment(path.get(best), path.get(best + 1)));
        return r;
    }

    /**
     * A box with up vector (0, -1) gives 0.
     */
    private static double turnOf(final Constraint box) {
        // angle between the box's up vector and the up vector of a label turned along a segment pointing right
        return Math.atan2(box.getUpY(), box.getUpX()) + Math.PI / 2;
    }

    // --- the names the label drag uses

    /** The parameter for the box on the edge's path (the start parameter and mode do not change the result). */
    public PortParams findPort(final Constraint box, final BaseShape edge, final PortParams start, final byte mode) {
        // start and mode are not used.
        return nearest(pathOf(edge), box.getCenter(), turnOf(box));
    }

    /** The box of the size of r that the parameter places on the edge. */
    public Constraint locate(final Rect r, final BaseShape edge, final Diagram source, final Diagram target,
                             final PortParams p) {
        // Only the size of r is used; source and target are ignored.
        return locate(new DoublePoint(r.getWidth(), r.getHeight()), pathOf(edge), p);
    }

    /** The parameter for the box, snapped to the middle of its segment when it lies near it. */
    public PortParams snapPort(final Constraint box, final BaseShape edge, final Diagram source, final Diagram target) {
        final PortParams p = findPort(box, edge, null, (byte) 0);
        // Snaps only for ratios from 0.4 to 0.6; index, distance, side and offset are kept.
        if (Math.abs(p.getRatio() - 0.5) > 0.1) {
            return p;
        }
        final PortParams s = new PortParams(p.getIndex(), 0.5, p.getDistance(), p.getAnchorType(), p.getOffset());
        s.setSegment(p.getSegment());
        return s;
    }

    /** The box of the given size at the parameter. */
    public Constraint adjust(final Constraint box, final BaseShape edge, final double width, final double height,
                             final PortParams p) {
        return locate(new DoublePoint(width, height), pathOf(edge), p);
    }

    /** The parameter for the box. */
    public PortParams adjust(final Constraint box, final BaseShape edge, final PortParams p, final byte mode) {
        return findPort(box, edge, p, mode);
    }

    /** A candidate (box and parameter) in the middle of each segment: on the path, left and right of it. */
    public LayoutNodeList candidatePorts(final EdgeLabelLayout2 label, final BaseShape edge, final Diagram source,
                                         final Diagram target) {
        return candidates(label, pathOf(edge));
    }

    private LayoutNodeList candidates(final EdgeLabelLayout2 label, final List<Point2> path) {
        final DoublePoint size = new DoublePoint(label.getPreferredWidth(), label.getPreferredHeight());
        final LayoutNodeList list = new LayoutNodeList();
        for (int i = 0; i + 1 < path.size(); i++) {
            for (final double ratio : RATIOS) {
                // Each anchor type from CENTER up to RIGHT gives one candidate per segment and
                // ratio. Only CENTER gets distance 0.
                for (byte type = PortParams.CENTER; type <= PortParams.RIGHT; type++) {
                    // Offset 0: candidates are turned only along their segment, never beyond.
                    final PortParams p = new PortParams(i, ratio, type == PortParams.CENTER ? 0 : this.distance, type, 0);
                    p.setSegment(new LineSegment(path.get(i), path.get(i + 1)));
                    list.add(new Binding(locate(size, path, p), p, label));
                }
            }
        }
        return list;
    }

    // --- LayoutFactory: the same model for the layout code

    public Object createKey() {
        return defaultPort();
    }

    public Constraint createPortBounds(final DoublePoint size, final LabelContext context, final LayoutBox sourceNode,
                                       final LayoutBox targetNode, final Object key) {
        // The key must be a PortParams, as createKey makes; any other key throws
        // ClassCastException.
        return locate(size, pathOf(context, sourceNode, targetNode), (PortParams) key);
    }

    public LayoutNodeList createEdgeLabelLayout(final EdgeLabelLayout2 edgeLabelLayout, final LabelContext context,
                                                final LayoutBox sourceNode, final LayoutBox targetNode) {
        return candidates(edgeLabelLayout, pathOf(context, sourceNode, targetNode));
    }

    public Object createNodeLabelLayout(final Constraint nodeBounds, final LabelContext context,
                                        final LayoutBox sourceNode, final LayoutBox targetNode) {
        // Returns a PortParams, typed as Object for the interface.
        return nearest(pathOf(context, sourceNode, targetNode), nodeBounds.getCenter(), turnOf(nodeBounds));
    }
}
