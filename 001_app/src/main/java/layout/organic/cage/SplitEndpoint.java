package layout.organic.cage;

import app.geom.hull.NodeSource;
import app.geom.hull.Rect;
import app.reflect.LayoutNode;

/**
 * A struct that maps a NodeSource to a node from the actual graph, together
 * with its bounds and whether it is a group node.
 */
final class SplitEndpoint implements NodeSource {
    private final Rect bounds;
    private final boolean group;
    private final LayoutNode node;


    SplitEndpoint(Rect bounds, boolean isGroup, LayoutNode node) {
        this.bounds = bounds;
        this.group = isGroup;
        this.node = node;
    }

    /**
     * The NodeSource view exposes only the bounds; the graph node is reached through nodeOf.
     */
    public Rect getNode() {
        return bounds;
    }

    static boolean isGroup(SplitEndpoint se) {
        return se.group;
    }

    static LayoutNode nodeOf(SplitEndpoint se) {
        return se.node;
    }

    static Rect boundsOf(SplitEndpoint se) {
        return se.bounds;
    }
}
