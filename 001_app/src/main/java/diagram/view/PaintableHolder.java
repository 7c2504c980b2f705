package diagram.view;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/** Paints a scratch graph over the view: the copy of a node while it is dragged. */
class PaintableHolder implements Animation {
    /**
     * Starts empty; paint shows whatever nodes are put into it.
     */
    final Graph2 graph = new Graph2();
    private final DragDropHandler owner;

    PaintableHolder(final DragDropHandler owner) {
        this.owner = owner;
    }

    public void paint(final Graphics2D g) {
        // Only nodes are painted; the edges of the scratch graph are not.
        for (final app.reflect.LayoutNode v : this.graph.getNodeArray()) {
            this.graph.getRealizer(v).paint(g);
        }
    }

    public Rectangle getBounds() {
        return this.graph.getBounds();
    }
}
