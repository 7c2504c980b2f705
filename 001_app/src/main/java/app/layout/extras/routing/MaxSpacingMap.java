package app.layout.extras.routing;

import app.reflect.LayoutNode;
import app.reflect.ValueReader;

/**
 * delegates to a base reader; the double value is the larger of the base
 * value and the spacing computed for the node
 */
final class MaxSpacingMap implements ValueReader {
    ValueReader base;
    boolean useMax;
    private final NodeSpacingProvider container;

    MaxSpacingMap(NodeSpacingProvider container, ValueReader base, boolean useMax) {
        this.container = container;
        this.base = base;
        this.useMax = useMax;
    }

    public Object get(Object po) {
        return base.get(po);
    }

    public boolean getBool(Object e) {
        return base.getBool(e);
    }

    /**
     * Only the double value is raised; the other getters pass through unchanged. Example: base 10
     * and spacing 14 give 14. The result is never below the base value.
     */
    public double getDouble(Object ne) {
        return Math.max(base.getDouble(ne),
                                 container.spacingFor((LayoutNode)ne, useMax));
    }

    public int getInt(Object key) {
        return base.getInt(key);
    }

}
