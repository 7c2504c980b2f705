package chart.label.placement;

import java.util.BitSet;

/**
 * Variant of BitSet whose searches and range operations only walk the indices
 * below {@link #size()}.
 */
class VisitedSet extends BitSet {
    /** constructs a new VisitedSet */
    public VisitedSet() {
        super();
    }

    /**
     * constructs a new VisitedSet with room for the given number of bits
     *
     * @param size the initial number of bits
     */
    public VisitedSet(int size) {
        super(size);
    }

    /*** returns the next index with set bit, or -1 if none exists */
    public int nextSetBit(final int i) {
        // size() is the allocated bit space, not the highest set bit. The search stops there and
        // returns -1 for any i at or beyond it.
        final int capacity = size();

        for (int j = i; j < capacity; j++) {
            if (get(j)) {
                return j;
            }
        }

        return -1;
    }

    /*** returns the number of set bits */
    public int cardinality() {
        int c = 0;
        final int capacity = size();

        // This is linear in size() and tests every bit through get.
        for (int i = 0; i < capacity; i++) {
            if (get(i)) {
                c++;
            }
        }

        return c;
    }

    /*** clears all bits between 2 indexes */
    public void clear(int i, int max) {
        // Does nothing when max <= i, where BitSet.clear(int, int) would throw for i > max.
        for (int j = i; j < max; j++) {
            clear(j);
        }
    }

    /*** sets all bits between 2 indexes */
    public void set(int i, int max) {
        // set(j) grows the set when j reaches beyond size().
        for (int j = i; j < max; j++) {
            set(j);
        }
    }
}
