package diagram.view;

import app.reflect.LayoutNode;

/** The first step of a GroupHierarchy: the children of the group (null: of the walk's root). */
final class GroupBehavior implements PendingCheck {
    private final GroupNodeState children;

    GroupBehavior(GroupHierarchy hierarchy, LayoutNode group) {
        // A null group means the walk's root, so both cases go through one child state.
        children = new GroupNodeState(hierarchy, group != null ? group : AbstractHierarchy.root(hierarchy));
    }

    public boolean proceed() {
        return children.hasMore();
    }
}
