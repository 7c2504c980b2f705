package diagram.view;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

/**
 * A ShapeRenderer draws a shape path for a realizer.
 */
public interface ShapeRenderer {
    /**
     * Draws the given path for the realizer onto g.
     */
    void render(BaseShape realizer, PortLabelCollection context,
        GeneralPath path, Graphics2D g);
}
