package diagram.view;

import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

/** Adds what an edge's highlight covers to its bounds. */
public interface Highlighter {
    /**
     * Implementations grow bounds in place to also cover the highlight.
     */
    void expand(BaseShape edge, PortLabelCollection bends, GeneralPath path, Rectangle2D bounds);
}
