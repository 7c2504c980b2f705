package app.layout.transform;

import app.geom.hull.Point2;
import app.layout.extras.Layout;
import app.layout.extras.LayoutGraph2;
import app.reflect.NodeCursor;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Layout which moves every node of an existing layout by applying a
 * sequence of point transforms to its coordinates.
 */
public class TransformLayout implements Layout {
    /**
     * Transforms in the order they were added; each one sees the result of the previous one.
     */
    private List transforms = new ArrayList();

    /**
     * Add a radial transform. Distances from the center below r1 are
     * multiplied by f, between r1 and r2 the factor changes smoothly, and
     * distances beyond r2 are shifted by a constant.
     * @param center The center of the transform
     * @param r1 Distances below this radius are multiplied by f
     * @param r2 Distances beyond this radius are shifted by a constant
     * @param f The factor for distances below r1
     */
    public void addRadialTransform(Point2 center, double r1, double r2, double f) {
        transforms.add(new RadialTransform(center, r1, r2, f));
    }

    /**
     * Adds a rectangular transform. The horizontal distance and the scaled
     * vertical distance from the center are transformed separately: below
     * th1 they are multiplied by z, between th1 and th2 the factor changes
     * smoothly, and beyond th2 they are shifted by a constant.
     * @param center The center of the transform
     * @param th1 The inner threshold
     * @param th2 The outer threshold
     * @param scale The factor the vertical distance is multiplied by first
     * @param z The factor for distances below th1
     */
    public void addRectangularTransform(Point2 center, double th1, double th2,
      double scale, double z) {
        transforms.add(new RectangularTransform(center, th1, th2, scale, z));
    }

    /**
     * Only moves existing coordinates, so any graph is accepted.
     */
    public boolean canLayout(LayoutGraph2 graph) { return true; }

    /**
     * Each node goes through every transform in turn before its new location is written.
     */
    public void doLayout(LayoutGraph2 graph) {
        boolean b = Flags.enabled;
        // One point object is reused for all nodes; its coordinates are reset from the graph for
        // each node.
        Point2D.Double pt = new Point2D.Double();
        for (NodeCursor nc = graph.nodeCursor();nc.valid();nc.step()) {
            pt.x = graph.xCoordinate( nc.current() );
            pt.y = graph.yCoordinate( nc.current() );
            for (int i = 0;i < transforms.size();i++) {

                ((PointTransform)transforms.get(i)).transform(pt);
                if (b) return;
            }graph.setLocation( nc.current(), pt.x, pt.y );

            if (b) break;
        }
    }

    /**
     * Apply a radial transform to a graph.
     * @param g The graph to apply the transform to
     * @param cx The x-coordinate of the center of the transform
     * @param cy The y-coordinate of the center of the transform
     * @param r1 Distances below this radius are multiplied by f
     * @param r2 Distances beyond this radius are shifted by a constant
     * @param f The factor for distances below r1
     */
    public static final void applyRadialTransform(LayoutGraph2 g,
      double cx, double cy, double r1, double r2, double f) {
        applyTransform(g, new RadialTransform( new Point2(cx, cy), r1, r2, f) );
    }

    /**
     * Apply a rectangular transform to a graph.
     * @param g The graph to apply the transfom to
     * @param cx The x-coordinate of the center
     * @param cy The y-coordinate of the center
     * @param th1 The lower bound
     * @param th2 The higher bound
     * @param f0 The factor the vertical distance is multiplied by first
     * @param f1 The slope below the lower bound
     */
    public static final void applyRectangularTransform(LayoutGraph2 g,
      double cx, double cy, double th1, double th2, double f0, double f1) {
        applyTransform(g, new RectangularTransform( new Point2(cx, cy), th1, th2, f0, f1) );
    }

    /**
     * Apply a generic transform to a graph
     * @param g The graph to apply the transform to
     * @param t The transform to use
     */
    public static final void applyTransform(LayoutGraph2 g, PointTransform t) {
        boolean b = Flags.enabled;
        Point2D.Double pt = new Point2D.Double();
        for (NodeCursor nc = g.nodeCursor();nc.valid();nc.step()) {
            pt.x = g.xCoordinate( nc.current() );
            pt.y = g.yCoordinate( nc.current() );
            t.transform(pt);
            g.setLocation(nc.current(), pt.x, pt.y);
            if (b) break;
        }
    }
}
