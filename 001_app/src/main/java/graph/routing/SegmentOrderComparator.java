package graph.routing;

import java.util.Comparator;
import java.util.Map;

/**
 * A comparator which orders segments by descending position
 * as given by a mapping of segments to positions.
 */
class SegmentOrderComparator implements Comparator {
    private final Map segmentToPosition;

    private final SegmentRouter outer;

    /**
     * @param segmentToPosition stores a mapping of segments to indizes
     */
    SegmentOrderComparator(SegmentRouter router, Map segmentToPosition) {
        outer = router;
        this.segmentToPosition = segmentToPosition;
    }

    /**
     * Subtracting i1 from i2 gives descending order. Every segment must be in the map, or unboxing
     * the missing value throws.
     */
    public int compare(Object o1, Object o2) {
        final RoutedSegment segment1 = (RoutedSegment) o1;
        final RoutedSegment segment2 = (RoutedSegment) o2;

        final int i1 = ((Integer) segmentToPosition.get(segment1)).intValue();
        final int i2 = ((Integer) segmentToPosition.get(segment2)).intValue();
        return i2 - i1;
    }
}
