package app.chart.labels;

import app.util.ProviderAdapter;

/**
 * True only for the object identical to the holder's current target.
 */
class IdentityFilter extends ProviderAdapter {
    private final ReferenceHolder holder;

    IdentityFilter(ReferenceHolder cq) {
        holder = cq;
    }

    public boolean getBool(Object o) {
        return o == ReferenceHolder.targetOf(holder);
    }
}
