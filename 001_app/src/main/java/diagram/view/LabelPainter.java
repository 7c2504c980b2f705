package diagram.view;

import java.awt.Graphics2D;

/** Paints an edge's labels. */
public interface LabelPainter {
    /**
     * Paints only the edge's labels, not its path.
     */
    void paint(BaseShape edge, Graphics2D g);
}
