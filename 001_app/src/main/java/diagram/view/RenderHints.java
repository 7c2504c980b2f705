package diagram.view;

import java.awt.RenderingHints;

/** The rendering hint key under which a renderer passes its spatial index to the realizers it paints. */
final class RenderHints {
    static final RenderingHints.Key KEY_INDEX = new RenderingHints.Key(4711) {
        public boolean isCompatibleValue(Object value) {
            // Accepts null, so the hint can be cleared, or an IndexHintValue.
            return value == null || value instanceof IndexHintValue;
        }
    };

    /**
     * No instances are made; there are only static members.
     */
    private RenderHints() {
    }

    static IndexHintValue createValue(app.reflect.Graph2 graph, SpatialIndex index) {
        return new IndexHintValue(graph, index);
    }
}
