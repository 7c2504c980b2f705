package diagram.view;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

/**
 * A rounded frame that grows from a start rectangle to a target one as {@link #apply(double)} goes from 0 to 1;
 * with {@code keepRatio} the target is narrowed to the start's width-to-height ratio, centred in the target area.
 */
final class FitState implements Animation {
    private final Rectangle2D from;
    private final Rectangle2D to;
    private final int radius;
    private final Rectangle2D.Double current = new Rectangle2D.Double();

    private FitState(final Rectangle2D from, final Rectangle2D to, final int radius) {
        this.from = from;
        this.to = to;
        this.radius = radius;
        this.current.setRect(from);
    }

    static FitState create(final Rectangle2D target, final Rectangle bounds, final int radius, final boolean keepRatio) {
        Rectangle2D to = target;
        // A start rectangle with no width or height has no ratio to keep, so the target is used as
        // it is.
        if (keepRatio && bounds.width > 0 && bounds.height > 0) {
            // The smaller scale makes both sides fit: a 100x50 start and a 400x400 target give
            // min(4, 8) = 4, so 400x200, centred vertically.
            final double scale = Math.min(target.getWidth() / bounds.width, target.getHeight() / bounds.height);
            final double w = bounds.width * scale, h = bounds.height * scale;
            to = new Rectangle2D.Double(target.getCenterX() - w / 2, target.getCenterY() - h / 2, w, h);
        }
        // The int bounds are copied into doubles so the interpolation keeps fractions.
        return new FitState(new Rectangle2D.Double(bounds.x, bounds.y, bounds.width, bounds.height), to, radius);
    }

    /**
     * t = 0 gives the start and 1 the target; t is not clamped, so values outside 0..1 extrapolate
     * linearly.
     */
    void apply(final double t) {
        this.current.setRect(
                this.from.getX() + t * (this.to.getX() - this.from.getX()),
                this.from.getY() + t * (this.to.getY() - this.from.getY()),
                this.from.getWidth() + t * (this.to.getWidth() - this.from.getWidth()),
                this.from.getHeight() + t * (this.to.getHeight() - this.from.getHeight()));
    }

    public void paint(final Graphics2D g) {
        final Color c = g.getColor();
        g.setColor(Color.DARK_GRAY);
        g.setStroke(new BasicStroke(2f));
        g.draw(new RoundRectangle2D.Double(this.current.x, this.current.y, this.current.width, this.current.height,
                2 * this.radius, 2 * this.radius));
        g.setColor(c);
    }

    public Rectangle getBounds() {
        final Rectangle r = this.current.getBounds();
        // Grown by 2 on each side so the 2-pixel stroke drawn on the edge lies inside the bounds.
        r.grow(2, 2);
        return r;
    }
}
