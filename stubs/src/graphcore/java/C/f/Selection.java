// Stand-in for the graph library's absent core: the selection event of a view graph
package C.f;

import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import diagram.view.Graph2;

/** The selection state of one node or edge changed. */
public class Selection extends java.util.EventObject implements diagram.view.Selection {
    private final Object element;

    public Selection(final Graph2 graph, final Object element) {
        super(graph);
        this.element = element;
    }

    public Graph2 getGraph() {
        return (Graph2) getSource();
    }

    public Object getElement() {
        return this.element;
    }

    public boolean isNodeSelection() {
        return this.element instanceof LayoutNode;
    }

    public boolean isEdgeSelection() {
        return this.element instanceof LayoutEdge;
    }
}
