package diagram.view;

import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * The rendering hint through which a view tells its edge painters how to paint: ON and OFF decide
 * whether labels and the like are painted; with polyline painting, edges are drawn as straight
 * segments through their bends whatever their path.
 */
final class PaintSupport {
    /**
     * The ids 1 to 4 must stay distinct: RenderingHints.Key throws when a second key of the same
     * class uses an id again.
     */
    static final RenderingHints.Key KEY = new Key(1, "edge painting details", false);
    static final RenderingHints.Key POLYLINE_KEY = new Key(2, "polyline edge painting", false);
    /** OFF when fills are painted without gradients. */
    static final RenderingHints.Key GRADIENT_KEY = new Key(3, "gradient fills", false);
    /** The ViewState of the view that paints. */
    static final RenderingHints.Key VIEW_STATE_KEY = new Key(4, "view state", true);
    /**
     * The keys' value check compares by identity, so only these two objects pass it, not equal
     * strings.
     */
    static final Object ON = "on";
    static final Object OFF = "off";

    private PaintSupport() {
    }

    static boolean isPolyline(Graphics2D g) {
        // Polyline painting is off unless the hint is ON; an unset hint counts as off.
        return ON.equals(g.getRenderingHint(POLYLINE_KEY));
    }

    static boolean supportsGradient(Graphics2D g) {
        // Gradients stay on unless the hint is OFF; an unset hint counts as on.
        return !OFF.equals(g.getRenderingHint(GRADIENT_KEY));
    }

    /** The view state the painting view put on the graphics; null when there is none. */
    static ViewState getViewState(Graphics2D g) {
        Object v = g.getRenderingHint(VIEW_STATE_KEY);
        // A value of any other type also reads as no view state.
        return v instanceof ViewState ? (ViewState) v : null;
    }

    private static final class Key extends RenderingHints.Key {
        private final String name;
        private final boolean anyValue;

        Key(int id, String name, boolean anyValue) {
            super(id);
            this.name = name;
            this.anyValue = anyValue;
        }

        public boolean isCompatibleValue(Object value) {
            // The view-state key takes any value; the other keys take only null, ON or OFF.
            return anyValue || value == null || value == ON || value == OFF;
        }

        public String toString() {
            return name;
        }
    }
}
