package diagram.view;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/** Builds an edge's path from its bends between two end points; answers how the path was made. */
public interface PathCalculator {
    byte computeRoute(BaseShape edge, PortLabelCollection bends, GeneralPath path, Point2D start, Point2D end);

    /**
     * Unless overridden, gives computeRoute's result unchanged.
     */
    default byte route(BaseShape edge, PortLabelCollection bends, GeneralPath path, Point2D start, Point2D end) {
        return computeRoute(edge, bends, path, start, end);
    }
}
