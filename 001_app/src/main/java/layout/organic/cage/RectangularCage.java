package layout.organic.cage;

import app.layout.extras.LayoutGraph2;
import app.layout.organic.force.CageShape;
import app.layout.organic.force.CageVisitor;
import app.layout.organic.force.RectangleCageShape;

import java.awt.geom.Rectangle2D;

/**
 * A rectangle-shaped CageRestriction.
 */

class RectangularCage extends CageRestriction {
    private CageShape shape;

    private final double x, y, width, height;

    /**
     * @param x the x-coordinate of the upper left corner
     * @param y the y-coordinate of the upper left corner
     * @param width the width of this rectangle
     * @param height the height of this rectangle
     */

    RectangularCage(double x, double y, double width, double height) {
        super();
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;

        // The shape is built once from the same frame that restrict uses, so both describe the
        // same rectangle.
        shape = new RectangleCageShape(new Rectangle2D.Double(x, y, width, height));
    }

    void restrict(CageVisitor zp) {
         getRestrictor(zp).restrictToRectangle(x, y, width, height);
    }

    void applyCage(CageVisitor zp, LayoutGraph2 graph) {
        // The same rectangle acts as both shape and boundary, and removeCage must remove both to
        // undo applyCage.
        zp.addShape(shape);
        zp.addBoundary(shape);
    }

    void removeCage(CageVisitor zp, LayoutGraph2 graph) {
        zp.removeShape(shape);
        zp.removeBoundary(shape);
    }

    public String toString() {
        return "Rectangular Cage OutputRestriction x:" + x + " y:" + y+" w:"+width+" h:"+height;
    }
}
