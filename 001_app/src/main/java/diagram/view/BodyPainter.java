package diagram.view;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

/** Paints an edge's line, in detail or sloppily. */
public interface BodyPainter {
    void paint(BaseShape edge, PortLabelCollection bends, GeneralPath path, Graphics2D g, boolean detailed);

    /**
     * This takes the same arguments as paint, for the sloppy rendering.
     */
    void paintSloppy(BaseShape edge, PortLabelCollection bends, GeneralPath path, Graphics2D g, boolean detailed);
}
