/*
 * Encloses the members of a group in an ellipse and returns that ellipse's bounding rectangle as
 * the group bounds. computeBounds starts from a 1 by 1 ellipse placed at the rectangular bounds
 * that the superclass computes. It grows that ellipse with expandToInclude for each member, using
 * the points from the member's ShapePointProvider (looked up under shapePointProviderKey) when
 * there are any, and otherwise the four corners of the member's layout box. The resulting
 * rectangle goes through adjustBounds before it is returned.
 */
package layout.organic.cage;

import app.geom.hull.Point2;
import app.layout.extras.LayoutBox;
import app.layout.extras.LayoutGraph2;
import app.layout.grouping.GroupBoundsCalculator;
import app.reflect.LayoutNode;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;
import app.reflect.ValueReader;

import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 * {@link app.layout.grouping.GroupBoundsProvider} implementation that computes elliptical
 * bounds for the group, so that all members are inside the encapsulating
 * elliptical boundary.
 */

public class  EllipticalGroupBounds extends GroupBoundsCalculator {
    /**
     * DataProvider key that can be used to provide additional shape point
     * information to be used during bounds computation.
     * @see EllipsePointProvider
     */
    public static final Object shapePointProviderKey = "y.layout.organic.EllipticalGroupBoundsCalculator#SHAPE_POINT_PROVIDER_DPKEY";

    public Rectangle2D computeBounds(LayoutGraph2 graph, LayoutNode groupNode, TNodeList allMembers) {
        boolean single = OrganicLayouter.SINGLE_PASS;

        ValueReader shapePointProviders = graph.getReader(shapePointProviderKey);

        Rectangle2D gbounds = super.computeBounds(graph, groupNode, allMembers);

        // Ellipse2D takes an upper left corner, not a center, so the starting ellipse lies just
        // down and to the right of the rectangle's center.
        Ellipse2D.Double e = new Ellipse2D.Double(gbounds.getCenterX(), gbounds.getCenterY(), 1, 1);
        NodeCursor nc = allMembers.toView();
        for (; nc.isValid(); nc.next()) {
            boolean used = false;
            // The provider map is optional; a member without a provider, or whose provider returns
            // null or an empty list, falls back to its box corners.
            if (shapePointProviders != null) {
                ShapePointProvider spp = (ShapePointProvider) shapePointProviders.get(nc.current());
                if (spp != null) {
                    List listOfPoints = spp.getPoints(graph, nc.current());
                    if (listOfPoints != null && !listOfPoints.isEmpty()) {
                        used = true;
                        for (int i = 0; i < listOfPoints.size(); i++) {
                            Point2 p = (Point2) listOfPoints.get(i);
                            expandToInclude(e, p.x, p.y);

                            if (single) {
                                break;
                            }
                        }
                    }
                }
            }
            if (!used) {
                // without shape points, all corners of the node's box are included
                LayoutBox box = graph.getLayoutBox(nc.current());
                expandToInclude(e, box.getX(), box.getY());
                expandToInclude(e, box.getX() + box.getWidth(), box.getY());
                expandToInclude(e, box.getX(), box.getY() + box.getHeight());
                expandToInclude(e, box.getX() + box.getWidth(), box.getY() + box.getHeight());
            }

            if (single) {
                break;
            }
        }

        return adjustBounds(graph, groupNode, allMembers, e.getBounds2D());
    }

    /**
     * Grows the ellipse about its center just enough that the point lies on its edge, and leaves
     * it unchanged for points already inside.
     */
    void expandToInclude(Ellipse2D.Double e, double px, double py) {
        if (!e.contains(px, py)) {
            double rx = e.getWidth() / 2.0;
            double ry = e.getHeight() / 2.0;
            double cx = e.getCenterX();
            double cy = e.getCenterY();

            double nx = (px - cx) / rx;
            double ny = (py - cy) / ry;
            // np is the point's distance in radius units; dif below works out to np, so each
            // radius is scaled by np.
            double np = Math.sqrt(nx * nx + ny * ny);
            double px2 = nx * (rx / np);
            double py2 = ny * (ry / np);
            double dif;
            // a point on an axis through the center needs no growth along the other axis
            double dx = 0.0;
            if (px2 != 0.0) {
                dif = (px - cx) / px2;
                dx = (dif - 1.0) * rx;
            }
            double dy = 0.0;
            if (py2 != 0.0) {
                dif = (py - cy) / py2;
                dy = (dif - 1.0) * ry;
            }

            // With center (0,0), radii 2 and 1, and point (2,1), np is about 1.414, dx about 0.83
            // and dy about 0.41, so the new radii are about 2.83 and 1.41 and the point lands on
            // the edge. With point (4,0), ny is 0, so only the width grows, to a radius of 4.
            e.setFrame(e.getX() - dx, e.getY() - dy, e.getWidth() + 2.0 * dx, e.getHeight() + 2.0 * dy);
        }
    }
}
