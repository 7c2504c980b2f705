package diagram.view;

import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/** A scratch graph an animation draws over the view: its nodes and edges are painted as an overlay. */
final class PrefSizer implements Animation {
    private final Graph2 graph = new Graph2();

    /** A new node realizer. */
    Diagram createNodeData() {
        // Not yet in the graph; pass it to createNode to add a node.
        return new Diagram();
    }

    /** Adds a node with the realizer and answers the realizer. */
    Diagram createNode(final Diagram realizer) {
        // Returns the realizer passed in, not the node created.
        this.graph.createNode(realizer);
        return realizer;
    }

    LayoutEdge createEdge(final LayoutNode v, final LayoutNode w) {
        return this.graph.connect(v, w);
    }

    BaseShape getShape(final LayoutEdge e) {
        return this.graph.getShape(e);
    }

    public void paint(final Graphics2D g) {
        // Edges first, then nodes, so nodes are drawn over the edges.
        for (final LayoutEdge e : this.graph.getEdgeArray()) {
            this.graph.getRealizer(e).paint(g);
        }
        for (final LayoutNode v : this.graph.getNodeArray()) {
            this.graph.getRealizer(v).paint(g);
        }
    }

    public Rectangle getBounds() {
        return this.graph.getPaintBounds();
    }
}
