package diagram.view;

import java.awt.Graphics2D;

/** Paints a view's graph: the order of its elements, and each edge and node realizer. */
public interface NodePainter {
    NodeLayout2 getLayout();

    /**
     * Paints one edge realizer; paintDiagram paints one node realizer.
     */
    void paintShape(Graphics2D g, BaseShape shape);

    void paintDiagram(Graphics2D g, Diagram node);
}
