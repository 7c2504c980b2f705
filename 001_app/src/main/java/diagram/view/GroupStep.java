package diagram.view;

import app.reflect.LayoutNode;

/** The step GroupNodeState schedules for a child of a group: hands out the child and marks it reached. */
final class GroupStep implements PendingCheck {
    private final GroupHierarchy hierarchy;
    private final LayoutNode group;
    private final LayoutNode child;

    GroupStep(GroupHierarchy hierarchy, LayoutNode group, LayoutNode child) {
        this.hierarchy = hierarchy;
        this.group = group;
        this.child = child;
    }

    public boolean proceed() {
        // The child is marked before it is collected, so work done inside collect already finds it
        // visited.
        hierarchy.visited.set(child.getIndex());
        hierarchy.collect(child);
        return true;
    }
}
