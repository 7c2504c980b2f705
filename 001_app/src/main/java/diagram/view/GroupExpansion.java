package diagram.view;

import app.graph.grouping.EditModel;
import app.reflect.LayoutNode;

/**
 * A hierarchy walk that expands the children of its root one at a time (GroupIterator); a group
 * child's content is expanded by a nested walk that shares this walk's lists (NodeCheck).
 */
class GroupExpansion extends Grouping {
    GroupExpansion(Graph2 graph, EditModel model, int what) {
        super(graph, model, what);
    }

    GroupExpansion(AbstractHierarchy parent, LayoutNode root) {
        super(parent, root);
    }

    /**
     * Every walk, top-level or nested, starts with one step that iterates its own root's children.
     */
    void registerBehavior() {
        tasks.add(new GroupIterator(this));
    }
}
