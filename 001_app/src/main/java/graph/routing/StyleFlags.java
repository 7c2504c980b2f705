/*
 * Packs a weight, a reversed marker and bit flags, and derives a fixed priority from the flags at
 * construction.
 */
package graph.routing;

/**
 * The flags supported by node types.
 */
class StyleFlags {
    /**
     * Each flag is a distinct power of two, so flags combine with bitwise or.
     */
    final static byte FLAG_HIDDEN = 32;

    final static byte FLAG_FIXED = 1;
    final static byte FLAG_LOCKED = 2;
    final static byte FLAG_END = 4;
    final static byte FLAG_DUMMY = 8;
    final static byte FLAG_SPECIAL = 16;

    private final double weight;
    private final byte flags;

    private final int priority;

    private final boolean reversed;

    StyleFlags(double weight, byte flags, boolean reversed) {
        this.weight = weight;
        this.flags = flags;
        // Hidden overrides everything with -1000; otherwise the first match among special 16,
        // dummy 15 and end 10 wins, else 0. Example: flags 12 (dummy and end) gives 15; fixed and
        // locked never change it.
        this.priority = isHidden() ? -1000 : (isSpecial() ? 16 : (isDummy() ? 15 : (isEnd() ? 10 : 0)));
        this.reversed = reversed;
    }

    public boolean isHidden() {
        return (flags & FLAG_HIDDEN) != 0;
    }

    public boolean isFixed() {
        return (flags & FLAG_FIXED) != 0;
    }

    public boolean isLocked() {
        return (flags & FLAG_LOCKED) != 0;
    }

    public boolean isEnd() {
        return (flags & FLAG_END) != 0;
    }

    public boolean isDummy() {
        return (flags & FLAG_DUMMY) != 0;
    }

    public boolean isSpecial() {
        return (flags & FLAG_SPECIAL) != 0;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isReversed() {
        return reversed;
    }

    public double getWeight() {
        return weight;
    }
}
