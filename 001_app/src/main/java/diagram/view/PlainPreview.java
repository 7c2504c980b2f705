/*
 * Timed animation that shows an outline preview of a scene. start builds an outline overlay from
 * the scene's bounds, grown by 10 pixels on each side, and the timeline, wraps it in coords,
 * stores and registers them, and then starts the base animation. The first constructor unpacks
 * start and end values and measures from an AnimationSpec and passes the spec itself as the seed
 * listener. The second passes its arguments straight to the base class.
 */
package diagram.view;

import app.graph.DoubleListener;
import app.graph.Measured;
import app.graph.Value;
import java.awt.Rectangle;

class PlainPreview extends AbstractTimedAnimation {
    PlainPreview(BoundedPainter scene, Graph2 timeline, AnimationSpec spec,
                 Action2 step, long time, OverlayManager hostOverlay, Canvas view) {
        this(scene, timeline,
                AnimationSpec.startValue(spec), AnimationSpec.endValue(spec),
                AnimationSpec.startMeasure(spec), AnimationSpec.endMeasure(spec),
                spec, step, time, hostOverlay, view);
    }

    PlainPreview(BoundedPainter scene, Graph2 timeline,
                 Value startValue, Value startMeasure,
                 Measured endMeasure, Measured endValue,
                 DoubleListener seed, Action2 step,
                 long time, OverlayManager hostOverlay, Canvas view) {
        super(scene, timeline, startValue, startMeasure, endMeasure,
                endValue, seed, step, time, hostOverlay, view);
    }

    public void start() {
        Rectangle bounds = new Rectangle(scene.getBounds());
        bounds.grow(10, 10);
        ImageOverlay overlay = ImageFactory.createOutline(scene, bounds, timeline);
        coords = new Coords(overlay);

        storeCoords(coords);
        graph.registerCoords(coords);
        // The listener is optional; when it is null, only this add is skipped.
        if (listener != null) {
            listener.add(coords);
        }

        super.start();
    }
}
