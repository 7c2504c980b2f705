package diagram.view;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

/**
 * Paints a painter under an affine transform about the painter's centre. The six numbers are the offset (x, y) and
 * the two rows of the linear part: (m00, m10) and (m01, m11); the animations write them each frame.
 */
public class Coords implements Animation {
    private final BoundedPainter overlay;
    /**
     * The values start at the identity: no offset, with rows (1, 0) and (0, 1).
     */
    private final double[] values = {0, 0, 1, 0, 0, 1};

    public Coords(final BoundedPainter overlay) {
        this.overlay = overlay;
    }

    /**
     * Returns the live array, so writes to it show in the next paint and getBounds.
     */
    static double[] asArray(final Coords c) {
        return c.values;
    }

    static BoundedPainter getOverlay(final Coords c) {
        return c.overlay;
    }

    private AffineTransform transform() {
        final Rectangle b = this.overlay.getBounds();
        final double cx = b.getCenterX(), cy = b.getCenterY();
        // The order matters: shift to the centre plus offset, apply the linear part, then move the
        // centre back, so scaling and turning happen about the centre. With scale 2 and the centre
        // at (10, 10), the point (12, 10) goes to (14, 10).
        final AffineTransform t = AffineTransform.getTranslateInstance(cx + this.values[0], cy + this.values[1]);
        t.concatenate(new AffineTransform(this.values[2], this.values[3], this.values[4], this.values[5], 0, 0));
        t.translate(-cx, -cy);
        return t;
    }

    public void paint(final Graphics2D g) {
        final AffineTransform old = g.getTransform();
        g.transform(transform());
        this.overlay.paint(g);
        // Restores the caller's transform so that later painting is not affected.
        g.setTransform(old);
    }

    public Rectangle getBounds() {
        return transform().createTransformedShape(this.overlay.getBounds()).getBounds();
    }
}
