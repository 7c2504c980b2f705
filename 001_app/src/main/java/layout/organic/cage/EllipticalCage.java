package layout.organic.cage;

import app.layout.extras.LayoutGraph2;
import app.layout.organic.force.CageShape;
import app.layout.organic.force.CageVisitor;
import app.layout.organic.force.EllipseCageShape;
import app.layout.organic.force.RectangleCageShape;

import java.awt.geom.Rectangle2D;

/**
 * An elliptical-shaped CageRestriction.
 */

class EllipticalCage extends CageRestriction {
    private CageShape rectShape;
    private CageShape ellipseShape;

    private final double x, y, width, height;

    /**
     * @param x the x-coordinate of the upper left corner
     * @param y the y-coordinate of the upper left corner
     * @param width the width of this rectangle
     * @param height the height of this rectangle
     */
    EllipticalCage(double x, double y, double width, double height) {
        super();
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;

        // The rectangle bounds the shape while the inscribed ellipse, centered with half the width
        // and height as radii, is the boundary.
        rectShape = new RectangleCageShape(new Rectangle2D.Double(x, y, width, height));
        ellipseShape = new EllipseCageShape(x + width * 0.5d, y + height * 0.5d, width * 0.5d, height * 0.5d);
    }

    void restrict(CageVisitor zp) {
         getRestrictor(zp).restrictToEllipse(x, y, width, height);
    }

    void applyCage(CageVisitor zp, LayoutGraph2 graph) {
        // the rectangle restricts the shape, the ellipse is the boundary
        zp.addShape(rectShape);
        zp.addBoundary(ellipseShape);
    }

    void removeCage(CageVisitor zp, LayoutGraph2 graph) {
        zp.removeShape(rectShape);
        zp.removeBoundary(ellipseShape);
    }

    public String toString() {
        return "Elliptical Cage OutputRestriction x:" + x + " y:" + y+" width:"+width+" height:"+height;
    }
}
