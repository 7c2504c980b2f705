package layout.organic.cage;

import app.reflect.ValueReader;
import app.graph.Action2;

/**
 * A Action2 that maps group nodes to the layouter's entry for them or
 * <code>null</code> if the given node is not a group node.
 * Whether a node is a group node is read from a ValueReader.
 */

class GroupFilteredMap extends Action2 {

    private final ValueReader nodeIsGroup;
    private final OrganicLayouter layouter;

    GroupFilteredMap(OrganicLayouter layouter, ValueReader nodeIsGroup) {
        this.layouter = layouter;
        this.nodeIsGroup = nodeIsGroup;
    }

    public Object get(Object nodeObject) {
        // A missing reader makes every node count as a non-group, so the result is always null
        // then; group nodes get whatever the layouter's group map holds for them.
        if (nodeIsGroup != null && nodeIsGroup.getBool(nodeObject)) {
            return OrganicLayouter.getGroupMap(layouter).get(nodeObject);
        }
        return null;
    }

}
