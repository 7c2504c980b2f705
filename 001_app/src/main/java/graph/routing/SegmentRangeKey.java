/*
 * Wraps a segment id and a bounds pair as a map key; equality requires the same class and equal
 * parts, and hashCode combines both with the factor 31. Both parts must be non-null.
 */
package graph.routing;

/**
 * Combines a key and bounds into a single map key.
 */
class SegmentRangeKey {

    private final SegmentId key;

    private final Bounds range;

    SegmentRangeKey(SegmentId key, Bounds range) {
        this.key = key;
        this.range = range;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final SegmentRangeKey that = (SegmentRangeKey)o;
        if (!key.equals(that.key)) return false;
        if (!range.equals(that.range)) return false;

        return true;
    }

    public int hashCode() {
        int result;
        result = key.hashCode();
        result = 31 * result + range.hashCode();
        return result;
    }
}
