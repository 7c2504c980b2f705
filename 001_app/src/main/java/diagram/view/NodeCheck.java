package diagram.view;

import app.reflect.LayoutNode;

/**
 * The content of a group node met by GroupIterator: expanded by a nested walk over its children,
 * which shares the owner's lists. Done at once for other nodes, and once the nested walk's steps
 * have run.
 */
final class NodeCheck implements PendingCheck {
    private final GroupExpansion owner;
    private final LayoutNode node;
    private boolean expanded;

    NodeCheck(GroupExpansion owner, LayoutNode node) {
        this.owner = owner;
        this.node = node;
    }

    public boolean hasMore() {
        // True ends the check at once: already expanded, no grouping, not a group node, or a group
        // node with no children.
        if (expanded || owner.grouping == null || !owner.grouping.isGroupNode(node) || !owner.grouping.getChildren(node).ok()) {
            return true;
        }
        // Set before queuing, so the next call ends the check instead of queuing a second nested
        // walk.
        expanded = true;
        owner.tasks.add(new GroupIterator(new GroupExpansion(owner, node)));
        return false;
    }
}
