/*
 * Tracks a candidate with a current and an initial connection count. Both counts start equal, and
 * getCount reports only the current one.
 */
package app.layout.extras;

/**
 * Maps a port candidate to a number of edge connections.
 */
final class PortCandidateEntry extends CandidateEntry implements LabelResult {
    GroupingData candidate;
    int connections;
    int initialConnections;

    PortCandidateEntry(GroupingData candidate, int initialConnections) {
        super(candidate, initialConnections);
        this.candidate = candidate;
        this.initialConnections = initialConnections;
        this.connections = initialConnections;
    }

    public PortCandidateEntry(PortCandidateEntry entry) {
        // The copy starts from the source's initial count, not from its current connections.
        this(entry.candidate, entry.initialConnections);
    }

    public int getCount() {
        return connections;
    }

    public GroupingData getPlacement() {
        return candidate;
    }

    /**
     * Reports the current connections only, not the initial count.
     */
    public String toString() {
        return "PortCandidateSet.Entry(candidate=" + candidate + ", connections=" + connections + ')';
    }
}
