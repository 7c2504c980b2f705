package layout.grouping;

import app.reflect.LayoutNode;

/**
 * Visitor interface for group node processing.
 */
interface GroupingVisitor {

    /**
     * Decides whether the group is taken, before any visit.
     */
    boolean accept(LayoutNode group);

    /**
     * Processes one group node.
     */
    void visit(LayoutNode group);

}
