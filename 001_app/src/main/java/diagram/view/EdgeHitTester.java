package diagram.view;

import java.awt.geom.GeneralPath;

/** Hit tests on an edge's path. */
public interface EdgeHitTester {
    /**
     * Tests the point (x, y) against the edge given with its bends and path.
     */
    boolean isHit(BaseShape edge, PortLabelCollection bends, GeneralPath path, double x, double y);

    int hitCode(BaseShape edge, PortLabelCollection bends, GeneralPath path, double x, double y);
}
