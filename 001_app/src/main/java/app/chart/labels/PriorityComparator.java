/*
 * High-priority items come before all others, and within each group a lower priority number comes
 * first. For example, a high-priority item with priority 9 precedes a normal item with priority 1.
 */
package app.chart.labels;

import java.util.Comparator;

/**
 * Compares {@link PrioritizedItem}s by priority.
 */
class PriorityComparator implements Comparator {
    private PriorityComparator() {}

    public int compare(Object o, Object o1) {
        PrioritizedItem pi1 = (PrioritizedItem) o;
        PrioritizedItem pi2 = (PrioritizedItem) o1;
        if (pi1.isHighPriority() && !pi2.isHighPriority()) {
            return -1;
        }
        if (!pi1.isHighPriority() && pi2.isHighPriority()) {
            return 1;
        }
        int p1 = pi1.getPriority();
        int p2 = pi2.getPriority();
        if (p1 < p2) return -1;
        if (p1 > p2) return 1;
        return 0;
    }
}
