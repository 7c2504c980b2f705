package diagram.view;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

/** Paints the border drawn along an edge's path. */
public interface BorderPainter {
    /**
     * The edge and its bends are passed in, so one painter can serve many edges.
     */
    void paint(BaseShape edge, PortLabelCollection bends, GeneralPath path, Graphics2D g);
}
