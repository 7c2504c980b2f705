package diagram.view;

import app.geom.hull.Point2;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

/**
 * The snap line shown while a label is dragged: it runs through all the points it was given. Its stroke is as
 * wide in view pixels as the snapping's distance.
 */
public class ArrowShape implements Drawable {
    /**
     * A NaN in x1 means no point has been included yet; paint and getBounds then draw and cover
     * nothing.
     */
    private double x1 = Double.NaN, y1, x2, y2;
    private ResizeHandle sizer;

    public ArrowShape() {
    }

    public ArrowShape(final double x1, final double y1, final double x2, final double y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    /** Extends the line to hold the point (the first point makes a line of length zero). */
    public void include(final Point2 p) {
        if (Double.isNaN(this.x1)) {
            this.x1 = this.x2 = p.getX();
            this.y1 = this.y2 = p.getY();
            return;
        }
        final double dx = this.x2 - this.x1, dy = this.y2 - this.y1;
        // l2 is the squared length of the line. Zero means only one point so far, so the new point
        // becomes the second end.
        final double l2 = dx * dx + dy * dy;
        if (l2 == 0) {
            this.x2 = p.getX();
            this.y2 = p.getY();
            return;
        }
        // t is p's projection as a fraction of the line. From (0, 0) to (10, 0), p at (15, 3)
        // gives t 1.5, and the end moves to (15, 0).
        final double t = ((p.getX() - this.x1) * dx + (p.getY() - this.y1) * dy) / l2;
        // Points that project inside 0 to 1 leave the line unchanged.
        if (t < 0) {
            this.x1 += t * dx;
            this.y1 += t * dy;
        } else if (t > 1) {
            this.x2 = this.x1 + t * dx;
            this.y2 = this.y1 + t * dy;
        }
    }

    public void setSizer(final ResizeHandle sizer) {
        this.sizer = sizer;
    }

    public void paint(final Graphics2D g) {
        if (Double.isNaN(this.x1)) {
            return;
        }
        final Color c = g.getColor();
        g.setColor(Color.RED);
        // The stroke width is 1 over the sizer's width, or 1 when there is no sizer; a width of 4
        // gives 0.25.
        final double z = this.sizer != null ? this.sizer.getSize().width : 1;
        g.setStroke(new BasicStroke((float) (1 / z)));
        g.draw(new Line2D.Double(this.x1, this.y1, this.x2, this.y2));
        g.setColor(c);
    }

    public Rectangle getBounds() {
        if (Double.isNaN(this.x1)) {
            // A negative width and height mark an empty rectangle.
            return new Rectangle(0, 0, -1, -1);
        }
        return new Line2D.Double(this.x1, this.y1, this.x2, this.y2).getBounds();
    }
}
