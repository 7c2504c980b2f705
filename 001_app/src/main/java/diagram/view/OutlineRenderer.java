package diagram.view;

import java.awt.geom.GeneralPath;

/** Draws an edge's path into an outline. */
public interface OutlineRenderer {
    void paint(BaseShape edge, PortLabelCollection bends, GeneralPath path, Outline outline);
}
