package diagram.view;

import java.awt.geom.Rectangle2D;

/** A snap handle that shows itself over a view as an overlay within the given bounds. */
public interface Handle {
    /**
     * The overlay paints only within the given bounds of the item.
     */
    Animation createOverlay(Rectangle2D bounds);
}
