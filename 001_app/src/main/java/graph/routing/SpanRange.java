/*
 * Holds four indices that describe a span.
 */
package graph.routing;

class SpanRange {
    int startIndex;

    int endIndex;

    int anchorIndex;

    int exitIndex;

    SpanRange(int startIndex, int endIndex, int anchorIndex, int exitIndex) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.anchorIndex = anchorIndex;
        this.exitIndex = exitIndex;
    }

    /**
     * -1 marks an absent index, so this is true when either the end or the exit index is set.
     */
    boolean hasEndpoint() {
        return endIndex != -1 || exitIndex != -1;
    }
}
