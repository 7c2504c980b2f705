/*
 * Filters edges. getBool is true only for an edge whose source and target are both outside the
 * given set of new nodes, so any edge touching a new node is rejected.
 */
package diagram.view;

import app.graph.Action2;
import app.reflect.LayoutEdge;
import java.util.HashSet;

class ExistingNodeFilter extends Action2 {
    private final HashSet newNodes;
    private final GraphBuilder2 builder;

    ExistingNodeFilter(GraphBuilder2 graphBuilder, HashSet hashSet) {
        this.builder = graphBuilder;
        this.newNodes = hashSet;
    }

    public boolean getBool(Object o) {
        LayoutEdge layoutEdge = (LayoutEdge) o;
        return !newNodes.contains(layoutEdge.getSource()) && !newNodes.contains(layoutEdge.getTarget());
    }
}
