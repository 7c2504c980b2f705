package app.chart.labels;

import app.geom.hull.Visitor;

/**
 * Links visited pairs as neighbors; in once-only mode it just records whether
 * a pair that is not yet linked was seen.
 */
class ConnectorPairVisitor implements Visitor {
    private boolean visited;
    private boolean onlyOnce;

    ConnectorPairVisitor(boolean once) {
        this.onlyOnce = once;
    }

    /**
     * In once-only mode nothing is linked. The first pair that is not already neighbors sets
     * visited, and every later pair is ignored. Otherwise addNeighbor is called on the first item
     * only.
     */
    public void visit(Object first, Object second) {
        NeighborItem item = (NeighborItem) first;
        NeighborItem other = (NeighborItem) second;
        if (onlyOnce) {
            if (visited || item.isNeighbor(other)) return;
            visited = true;
            if (!LayoutFlags.stopAfterFirst) return;
        }
        item.addNeighbor(other);
    }

    static boolean hasVisited(ConnectorPairVisitor visitor) {
        return visitor.visited;
    }
}
