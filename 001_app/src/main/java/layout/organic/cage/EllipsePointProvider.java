/*
 * Samples the outline of an ellipse drawn around a node's layout box, to be used as that node's
 * shape points. The box is widened by 3 on every side. The ellipse path is then flattened into
 * straight segments, and the path's start point plus the end point of each line segment are
 * collected in order.
 */
package layout.organic.cage;

import app.geom.hull.Point2;
import app.layout.extras.LayoutBox;
import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;

import java.awt.geom.Ellipse2D;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.List;

/**
 * Iterates over the points of an Ellipse's path and
 * returns them as point2 values for further processing.
 */

public final class EllipsePointProvider implements ShapePointProvider {

    public List getPoints(LayoutGraph2 graph, LayoutNode node) {
        boolean single = OrganicLayouter.SINGLE_PASS;

        LayoutBox box = graph.getLayoutBox(node);

        // A 40 by 20 box at (0,0) yields an ellipse framed at (-3,-3) with size 46 by 26.
        Ellipse2D.Double e = new Ellipse2D.Double(box.getX() - 3, box.getY() - 3, box.getWidth() + 6, box.getHeight() + 6);
        // Flatness 3 lets each straight segment stray at most 3 units from the true curve, and the
        // flattened path contains no curve segments.
        PathIterator pi = e.getPathIterator(null, 3.0);
        List ret = new ArrayList(32);
        double[] coords = new double[6];
        int type;
        for (; !pi.isDone(); pi.next()) {
            type = pi.currentSegment(coords);
            switch (type) {
                case PathIterator.SEG_MOVETO:
                case PathIterator.SEG_LINETO:
                    ret.add(new Point2(coords[0], coords[1]));
                    break;
                // Close segments carry no coordinates, so they add no point.
                default:
            }
            if (single) {
                break;
            }
        }
        return ret;
    }
}
