package app.chart.labels;

import app.graph.Action2;

import java.util.Set;

/**
 * Accepts exactly the objects contained in the given set.
 */
class LabelSetFilter extends Action2 {
    private final Set labels;

    LabelSetFilter(Set labels) {
        this.labels = labels;
    }

    /**
     * The set is held, not copied, so later changes to it change the result.
     */
    public boolean getBool(Object o) {
        return this.labels.contains(o);
    }
}
