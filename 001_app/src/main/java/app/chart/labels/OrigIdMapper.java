/*
 * Maps an item to its original id through node2OrigId. When no id is stored, the item itself is
 * returned, so a non-null item never maps to null.
 */
package app.chart.labels;

import app.reflect.ValueReader;
import app.graph.Action2;

class OrigIdMapper extends Action2 {
    private final ValueReader node2OrigId;
    private final EdgeLabelPlacer placer;

    OrigIdMapper(EdgeLabelPlacer ct, ValueReader s1) {
        placer = ct;
        node2OrigId = s1;
    }

    public Object get(Object o) {
        Object o1 = node2OrigId.get(o);
        return o1 != null ? o1 : o;
    }
}
