package app.layout.extras;

import app.reflect.Graph2;
import app.reflect.LayoutNode;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A LayoutNode of a Graph2 that gathers port candidates in insertion order and records LabelFlags
 * toward other lists.
 */
class PortCandidateList extends LayoutNode {
    HashMap connections = new HashMap();
    ArrayList candidates = new ArrayList(3);

    void addCandidate(PortCandidate candidate) {
        candidates.add(candidate);
    }

    void removeCandidate(EdgeRoute segmentPortCandidate) {
        candidates.remove(segmentPortCandidate);
    }

    /**
     * Returns the candidate at position i and throws IndexOutOfBoundsException outside 0 to count
     * minus 1.
     */
    PortCandidate allocate(int i) {
        return (PortCandidate) candidates.get(i);
    }

    int getCandidateCount() {
        return candidates.size();
    }

    /**
     * A second call with the same other list replaces the earlier flags.
     */
    void putConnection(PortCandidateList other, LabelFlags connection) {
        connections.put(other, connection);
    }

    PortCandidateList(Graph2 graph2) {
        super(graph2);
    }
}
