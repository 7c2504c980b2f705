package diagram.view;

import app.reflect.Link;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/** Routes an edge as a polyline from the start point through its bends to the end point. */
public class DefaultPathCalculator implements PathCalculator {
    /** Answers 0: the path holds the polyline. */
    public byte computeRoute(final BaseShape edge, final PortLabelCollection bends, final GeneralPath path,
                             final Point2D start, final Point2D end) {
        // The path is cleared first so that no earlier route stays in it.
        path.reset();
        path.moveTo((float) start.getX(), (float) start.getY());
        for (Link l = bends.firstLink(); l != null; l = l.getNext()) {
            final ControlPoint b = (ControlPoint) l.getValue();
            path.lineTo((float) b.getX(), (float) b.getY());
        }
        // With no bends this is a single straight segment from start to end.
        path.lineTo((float) end.getX(), (float) end.getY());
        return 0;
    }
}
