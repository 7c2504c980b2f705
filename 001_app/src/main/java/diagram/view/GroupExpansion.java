package diagram.view;

import app.graph.grouping.EditModel;
import app.reflect.LayoutNode;

import java.util.ArrayList;

/**
 * Expands a group node's hierarchy step by step: the group's hierarchy and root, the queue of nodes still to
 * expand and the tasks (iterators) that do the steps.
 */
class GroupExpansion extends EdgeScheduler {
    final EditModel grouping;
    final LayoutNode root;
    final ArrayList queue = new ArrayList();
    final ArrayList tasks = new ArrayList();

    GroupExpansion(EditModel grouping, LayoutNode root) {
        this.grouping = grouping;
        this.root = root;
    }
}
