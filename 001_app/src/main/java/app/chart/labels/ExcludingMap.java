package app.chart.labels;

import app.graph.Action2;

/**
 * Delegates to the holder's base map, but maps the excluded object to null.
 */
class ExcludingMap extends Action2 {
    private final ReferenceHolder holder;

    ExcludingMap(ReferenceHolder holder) {
        this.holder = holder;
    }

    /**
     * The excluded object is compared by identity and read from the holder on every call.
     */
    public Object get(Object o) {
        if (o == ReferenceHolder.getExcluded(holder)) {
            return null;
        }
        return ReferenceHolder.getBaseMap(holder).get(o);
    }
}
