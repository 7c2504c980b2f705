package diagram.view;

import java.awt.Graphics2D;

/** Paints a view's graph element by element, in the order of its element provider. */
public interface Renderer {
    NodeLayout2 getRealizer();

    void paint(Graphics2D g, BaseShape shape);

    void paint(Graphics2D g, Diagram node);
}
