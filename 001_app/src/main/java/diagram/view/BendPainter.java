package diagram.view;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

/** Paints an edge's bends, highlighted or plain. */
public interface BendPainter {
    /**
     * The edge is passed in, so one painter can serve several edges.
     */
    void paint(BaseShape edge, PortLabelCollection bends, GeneralPath path, Graphics2D g, boolean highlighted);
}
