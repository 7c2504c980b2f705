/*
 * Exposes an integer edge priority as a double by reading getInt from the wrapped reader and
 * widening the result.
 */
package graph.routing;

import app.graph.Action2;
import app.reflect.ValueReader;

class PriorityDoubleMap extends Action2 {
    private final ValueReader edgePriority;

    PriorityDoubleMap(final ValueReader edgePriority) {
        this.edgePriority = edgePriority;
    }

    public double getDouble(final Object key) {
        return this.edgePriority.getInt(key);
    }
}
