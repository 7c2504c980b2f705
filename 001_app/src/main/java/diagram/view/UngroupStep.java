package diagram.view;

import app.reflect.LayoutNode;

/**
 * The step GroupNodeState runs for a child of a group before the child itself: the child's edges
 * (NodeFilter) and, for a group child, its own children (GroupNodeState). Done once those have run.
 */
final class UngroupStep implements PendingCheck {
    private final GroupHierarchy hierarchy;
    private final LayoutNode child;
    private boolean started;

    UngroupStep(GroupHierarchy hierarchy, LayoutNode child) {
        this.hierarchy = hierarchy;
        this.child = child;
    }

    public boolean proceed() {
        // Later calls report done; the steps queued on the first call have their own turns.
        if (started) return true;
        started = true;
        hierarchy.actions.add(new NodeFilter(hierarchy, child));
        // Only a group child gets a step for its own children; without a tree none is queued.
        if (hierarchy.tree != null && hierarchy.tree.isGroupNode(child)) {
            hierarchy.actions.add(new GroupNodeState(hierarchy, child));
        }
        // Not done yet, so the queued steps run before this step counts as finished.
        return false;
    }
}
