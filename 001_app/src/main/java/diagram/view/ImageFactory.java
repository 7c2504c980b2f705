package diagram.view;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;

/** Images of painters, for the animations that show a picture of a painter instead of the painter itself. */
final class ImageFactory {
    private ImageFactory() {
    }

    /** The painter painted into an image of the bounds' size (the bounds' corner at the image's corner). */
    static BufferedImage createImage(final BoundedPainter painter, final Rectangle bounds, final Canvas view) {
        // Math.max(1, ...) keeps empty bounds working: BufferedImage rejects a width or height of
        // 0.
        final BufferedImage image = new BufferedImage(Math.max(1, bounds.width), Math.max(1, bounds.height),
                BufferedImage.TYPE_INT_ARGB);
        final Graphics2D g = image.createGraphics();
        // The view's hints make the image render the painter as the view would.
        if (view != null && view.getRenderingHints() != null) {
            g.setRenderingHints(view.getRenderingHints());
        }
        // Moves the bounds' corner to pixel (0, 0); bounds at (100, 40) put point (105, 42) at
        // pixel (5, 2).
        g.translate(-bounds.x, -bounds.y);
        painter.paint(g);
        // The graphics is released here; the image keeps what was painted.
        g.dispose();
        return image;
    }

    /** An overlay over the bounds with an empty image, to be filled later. */
    static ImageOverlay createOverlay(final BoundedPainter painter, final Rectangle bounds) {
        // A new TYPE_INT_ARGB image starts fully transparent until something paints into it.
        return new ImageOverlay(painter, new BufferedImage(Math.max(1, bounds.width), Math.max(1, bounds.height),
                BufferedImage.TYPE_INT_ARGB), bounds);
    }

    /** An overlay showing the painter's sloppy painting (its outline), without antialiasing. */
    static ImageOverlay createOutline(final BoundedPainter painter, final Rectangle bounds, final Canvas view) {
        final BufferedImage image = new BufferedImage(Math.max(1, bounds.width), Math.max(1, bounds.height),
                BufferedImage.TYPE_INT_ARGB);
        final Graphics2D g = image.createGraphics();
        // Antialiasing is switched off explicitly, so the outline has hard edges whatever the
        // defaults are.
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        g.translate(-bounds.x, -bounds.y);
        painter.paintAlternate(g);
        g.dispose();
        return new ImageOverlay(painter, image, bounds);
    }

    /** Filters the source through the kernel into the target (a new image when the target is null). */
    static BufferedImage convolve(final ConvolveOp op, final BufferedImage source, final BufferedImage target) {
        // ConvolveOp.filter rejects the same image as source and target, so pass a separate target
        // or null.
        return op.filter(source, target);
    }
}
