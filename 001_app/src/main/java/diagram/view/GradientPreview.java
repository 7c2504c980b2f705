/*
 * Animates a blur preview of a scene. start captures the scene's bounds, grown by 20 pixels on
 * each side, into an image, then creates an image overlay whose coords are stored, registered and
 * added to the listener if there is one. Each update picks a pair of separable Gaussian kernels
 * from the animation fraction and blurs the captured image into the overlay's image. With reversed
 * set, the kernel index runs from the last pair to the first.
 */
package diagram.view;

import app.graph.DoubleListener;
import app.graph.Value;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

final class GradientPreview extends AbstractTimedAnimation {
    private final boolean reversed;
    private BufferedImage image;

    GradientPreview(BoundedPainter scene, Graph2 timeline, Value startValue, DoubleListener endValue,
                    boolean reversed, Action2 step, long time, OverlayManager hostOverlay, Canvas view) {
        super(scene, timeline, startValue, PopupTracker.LINEAR, BoundTarget.MIN, BoundTarget.MAX,
                endValue, step, time, hostOverlay, view);
        this.reversed = reversed;
    }

    public void start() {
        Rectangle bounds = new Rectangle(scene.getBounds());
        bounds.grow(20, 20);
        image = ImageFactory.createImage(scene, bounds, timeline);

        ImageOverlay overlay = ImageFactory.createOverlay(scene, bounds);
        coords = new Coords(overlay);

        storeCoords(coords);
        graph.registerCoords(coords);
        if (listener != null) {
            listener.add(coords);
        }

        super.start();
    }

    public void update(double fraction) {
        super.update(fraction);

        // The fraction is mapped across the kernel table. Example: with 11 kernel pairs, fraction
        // 0.34 gives rint(3.4) = 3, and reversed gives 10 - 3 = 7; fraction 0 selects the first
        // pair and fraction 1 the last.
        int index = (int) Math.rint(fraction * (GaussianKernels.separableKernels.length - 1));
        if (reversed) {
            index = (GaussianKernels.separableKernels.length - 1) - index;
        }
        // two-pass separable blur of the captured image into the overlay's image
        ImageFactory.convolve(GaussianKernels.separableKernels[index][1],
                ImageFactory.convolve(GaussianKernels.separableKernels[index][0], image, null),
                ImageOverlay.getImage((ImageOverlay) Coords.getOverlay(coords)));
    }

    public void stop() {
        super.stop();
        // The captured image is released here; the next start captures it again.
        image = null;
    }
}
