package diagram.view;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/** Something a view paints in world coordinates, with the bounds it covers. */
public interface Drawable {
    void paint(Graphics2D g);

    /**
     * The bounds are in world coordinates, like the painting.
     */
    Rectangle getBounds();
}
