package diagram.view;

import java.awt.Graphics2D;

/** Paints the realizers of a layered view, layer by layer (-1: outside the layers). */
public interface LayerPainter {
    /**
     * Edges and nodes have separate overloads that share the same layer numbers.
     */
    void paint(Graphics2D g, int layer, BaseShape edge);

    void paint(Graphics2D g, int layer, Diagram node);
}
