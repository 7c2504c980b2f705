package diagram.view;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import app.geom.hull.Point2;

/**
 * The routes the edge realizers compute their paths by: straight between the ports, through the
 * bends with sharp corners, or through the bends with corners rounded by a ratio of the shorter
 * neighbouring segment; each is cut at the end nodes (EdgeRouter2).
 */
final class Geometry {
    private Geometry() {
    }

    static byte routeStraight(BaseShape edge, GeneralPath path, Point2D start, Point2D end) {
        return EdgeRouter2.classifyLine(edge, path, start, end);
    }

    static byte routeDirect(BaseShape edge, GeneralPath path, Point2D start, Point2D end) {
        // Routes exactly as routeStraight.
        return routeStraight(edge, path, start, end);
    }

    static byte routeSharp(BaseShape edge, GeneralPath path, Point2D start, Point2D end, double ratio) {
        // ratio is ignored; the path runs through the unchanged corners.
        return EdgeRouter2.clip(edge, corners(edge), path, start, end);
    }

    /** Through the bends, each corner cut off by ratio of its shorter segment and joined by a curve. */
    static byte routeSmooth(BaseShape edge, GeneralPath path, Point2D start, Point2D end, double ratio) {
        List corners = corners(edge);
        // With fewer than three points there is no bend to round, so the sharp route is used.
        if (corners.size() < 3) return EdgeRouter2.clip(edge, corners, path, start, end);
        List points = new ArrayList();
        points.add(corners.get(0));
        for (int i = 1; i < corners.size() - 1; i++) {
            Point2 prev = (Point2) corners.get(i - 1), p = (Point2) corners.get(i), next = (Point2) corners.get(i + 1);
            // Cut by ratio of the shorter segment: neighbours at 10 and 40 with ratio 0.25 cut 2.5
            // on each side of the bend.
            double cut = ratio * Math.min(p.distance(prev), p.distance(next));
            Point2 in = toward(p, prev, cut), out = toward(p, next, cut);
            points.add(in);
            // Three inner points of the quadratic curve from in to out with the bend as control,
            // at t = 0.25, 0.5 and 0.75.
            for (int k = 1; k < 4; k++) {
                double t = k / 4.0, u = 1 - t;
                points.add(new Point2(u * u * in.x + 2 * u * t * p.x + t * t * out.x, u * u * in.y + 2 * u * t * p.y + t * t * out.y));
            }
            points.add(out);
        }
        points.add(corners.get(corners.size() - 1));
        return EdgeRouter2.clip(edge, points, path, start, end);
    }

    /** Through the bends; ratio is how far the corners are rounded, none for a bent polyline. */
    static byte routeBent(BaseShape edge, GeneralPath path, Point2D start, Point2D end, double ratio) {
        // A ratio of 0 or below gives sharp corners.
        return ratio > 0 ? routeSmooth(edge, path, start, end, ratio) : routeSharp(edge, path, start, end, ratio);
    }

    private static List corners(BaseShape edge) {
        List points = new ArrayList();
        points.add(edge.getSourcePoint());
        for (int i = 0; i < edge.bendCount(); i++) {
            ControlPoint b = edge.getBend(i);
            points.add(new Point2(b.getPosX(), b.getPosY()));
        }
        points.add(edge.getTargetPoint());
        return points;
    }

    private static Point2 toward(Point2 from, Point2 to, double distance) {
        double len = from.distance(to);
        // Coinciding points give no direction, so the bend itself is returned.
        if (len == 0) return from;
        return new Point2(from.x + (to.x - from.x) * distance / len, from.y + (to.y - from.y) * distance / len);
    }
}
