package diagram.view;

import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;

/**
 * Hears a ReachabilityTraversal: the seeds, the start of each level, every edge met, each edge that
 * reaches a new node (false stops the walk) and the end of each level (false stops after it).
 */
interface GraphVisitor {
    void visitNode(LayoutNode node);

    void onLevel(int level);

    void visitLeaf(LayoutNode source, LayoutEdge edge, LayoutNode target, int depth);

    boolean visitEdge(LayoutNode source, LayoutEdge edge, LayoutNode target, int depth);

    boolean accept(int level);
}
