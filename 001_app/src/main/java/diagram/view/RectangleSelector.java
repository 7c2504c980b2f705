package diagram.view;

import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

/** Whether a rectangle selects an edge. */
public interface RectangleSelector {
    /**
     * Returns true when the edge counts as selected by the rectangle.
     */
    boolean select(BaseShape edge, PortLabelCollection bends, GeneralPath path, Rectangle2D rectangle, boolean fully);
}
