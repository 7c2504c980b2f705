package diagram.view;

import java.awt.Graphics2D;

/**
 * This interface provides operations to paint a custom graphics object. <p/>
 *
 * @see Diagram
 */
public interface Painter2 {
    /**
     * Paints the back part of the given node. <p/>
     *
     * @param node     the node to paint.
     * @param graphics the graphics to draw with.
     */
    void paintBack(Diagram node,
                   Graphics2D graphics);

    /**
     * Paints the front part of the given node. <p/>
     *
     * @param node     the node to paint.
     * @param graphics the graphics to draw with.
     */
    void paintFront(Diagram node,
                    Graphics2D graphics);
}
