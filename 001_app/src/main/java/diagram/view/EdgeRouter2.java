package diagram.view;

import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import app.geom.hull.Point2;

/**
 * The paths of edge realizers: a path runs from the source port through the bends to the target
 * port and is cut where it leaves the source node and where it enters the target node; the cut
 * points are handed back. The result says where the path was cut (bit 1: at the source, bit 2: at
 * the target); 0 with an empty path when nothing of the edge lies outside its nodes.
 */
final class EdgeRouter2 {
    /**
     * The bits combine: 3 means the path was cut at both ends.
     */
    static final byte CLIPPED_AT_SOURCE = 1;
    static final byte CLIPPED_AT_TARGET = 2;

    private EdgeRouter2() {
    }

    /** The straight path from the source port to the target port. */
    static byte classifyLine(BaseShape edge, GeneralPath path, Point2D sourceOut, Point2D targetOut) {
        List points = new ArrayList();
        points.add(edge.getSourcePoint());
        points.add(edge.getTargetPoint());
        return clip(edge, points, path, sourceOut, targetOut);
    }

    /** The given (flattened) path, cut at the end nodes into out. */
    static byte classifyPath(BaseShape edge, GeneralPath path, GeneralPath out, Point2D sourceOut, Point2D targetOut) {
        List points = new ArrayList();
        float[] xy = new float[6];
        // The flattened iterator turns curves into line segments within 1 unit of them. It yields
        // only MOVETO, LINETO and CLOSE, whose end point is xy[0], xy[1].
        for (PathIterator it = path.getPathIterator(null, 1.0); !it.isDone(); it.next()) {
            int kind = it.currentSegment(xy);
            // A close adds no point, so a closed path is not led back to its start.
            if (kind != PathIterator.SEG_CLOSE) points.add(new Point2(xy[0], xy[1]));
        }
        return clip(edge, points, out, sourceOut, targetOut);
    }

    /** The polyline with its inner corners rounded: a quadratic curve through each corner's neighbourhood. */
    static GeneralPath smooth(GeneralPath path) {
        List points = new ArrayList();
        float[] xy = new float[6];
        for (PathIterator it = path.getPathIterator(null); !it.isDone(); it.next()) {
            int kind = it.currentSegment(xy);
            if (kind == PathIterator.SEG_MOVETO || kind == PathIterator.SEG_LINETO) points.add(new Point2(xy[0], xy[1]));
        }
        // Fewer than three points have no inner corner: the given path itself is returned.
        if (points.size() < 3) return path;
        GeneralPath out = new GeneralPath();
        Point2 first = (Point2) points.get(0);
        out.moveTo((float) first.x, (float) first.y);
        for (int i = 1; i < points.size() - 1; i++) {
            Point2 p = (Point2) points.get(i), next = (Point2) points.get(i + 1);
            // Each inner corner is the control point of a curve ending at the middle of the next
            // segment; the last curve ends at the final point. For (0,0), (10,0), (10,10),
            // (20,10): control (10,0) to (10,5), then control (10,10) to (20,10).
            float mx = (float) ((p.x + next.x) / 2), my = (float) ((p.y + next.y) / 2);
            if (i == points.size() - 2) out.quadTo((float) p.x, (float) p.y, (float) next.x, (float) next.y);
            else out.quadTo((float) p.x, (float) p.y, mx, my);
        }
        return out;
    }

    /** Cuts the polyline at the borders of the end nodes and writes what is left into path. */
    static byte clip(BaseShape edge, List points, GeneralPath path, Point2D sourceOut, Point2D targetOut) {
        // Reset first, so a result of 0 leaves the path empty.
        path.reset();
        Diagram source = edge.getSourceNode(), target = edge.getTargetNode();
        int n = points.size();
        // first moves forward while the next point lies inside the source node, and last moves
        // back while the previous point lies inside the target node.
        int first = 0, last = n - 1;
        while (first < n - 1 && source != null && inside(source, (Point2) points.get(first + 1))) first++;
        while (last > first && target != null && inside(target, (Point2) points.get(last - 1))) last--;
        // Everything inside the nodes, or fewer than two points: the path stays empty and
        // sourceOut and targetOut stay untouched.
        if (first >= last) return 0;
        byte result = 0;
        Point2 a = (Point2) points.get(first), b = (Point2) points.get(first + 1);
        Point2D start = new Point2D.Double(a.x, a.y);
        // The source bit is set only when the node reports a crossing of segment a–b.
        if (source != null && source.findIntersection(a.x, a.y, b.x, b.y, start)) result |= CLIPPED_AT_SOURCE;
        // The target segment is taken from the last point backwards.
        Point2 c = (Point2) points.get(last), d = (Point2) points.get(last - 1);
        Point2D end = new Point2D.Double(c.x, c.y);
        if (target != null && target.findIntersection(c.x, c.y, d.x, d.y, end)) result |= CLIPPED_AT_TARGET;
        path.moveTo((float) start.getX(), (float) start.getY());
        for (int i = first + 1; i < last; i++) {
            Point2 p = (Point2) points.get(i);
            path.lineTo((float) p.x, (float) p.y);
        }
        path.lineTo((float) end.getX(), (float) end.getY());
        if (sourceOut != null) sourceOut.setLocation(start);
        if (targetOut != null) targetOut.setLocation(end);
        return result;
    }

    private static boolean inside(Diagram node, Point2 p) {
        return node.contains(p.x, p.y);
    }
}
