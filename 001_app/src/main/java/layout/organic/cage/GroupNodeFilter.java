/*
 * Accepts a node when the layouter counts it as a group member by either of its two membership
 * checks, or when a fixed-flag reader exists and reports the node as not fixed. Both flag readers
 * are fetched once in the constructor.
 */
package layout.organic.cage;

import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;
import app.reflect.ValueReader;
import app.graph.Action2;

/**
 * A Action2 that accepts nodes according to the group
 * flags of the layouter or nodes that are not fixed.
 */

class GroupNodeFilter extends Action2 {
    private ValueReader groupFlags;
    private ValueReader fixedFlags;
    private LayoutGraph2 graph;
    private final OrganicLayouter layouter;

    GroupNodeFilter(OrganicLayouter layouter, LayoutGraph2 graph) {
        this.layouter = layouter;
        this.graph = graph;
        this.groupFlags = graph.getReader(OrganicLayouter.GROUP_KEY);
        this.fixedFlags = graph.getReader(OrganicLayouter.FIXED_KEY);
    }

    public boolean getBool(Object nodeObject) {
        LayoutNode node = (LayoutNode) nodeObject;
        // Without a fixed-flag reader the last clause never accepts, which leaves only the
        // membership checks.
        return OrganicLayouter.isGroupMemberInGraph(layouter, node, groupFlags, graph)
               || OrganicLayouter.isGroupMember(layouter, node, groupFlags)
               || (fixedFlags != null && !fixedFlags.getBool(node));
    }
}
