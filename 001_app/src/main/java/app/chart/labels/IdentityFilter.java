/*
 * Accepts only the object, compared by reference, that the holder targets at the moment of each
 * call.
 */
package app.chart.labels;

import app.graph.Action2;

class IdentityFilter extends Action2 {
    private final ReferenceHolder holder;

    IdentityFilter(ReferenceHolder cq) {
        holder = cq;
    }

    public boolean getBool(Object o) {
        return o == ReferenceHolder.targetOf(holder);
    }
}
