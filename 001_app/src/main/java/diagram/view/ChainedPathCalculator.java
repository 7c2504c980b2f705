package diagram.view;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/** Asks one calculator for the route and, when it cannot make one (a result other than 0), the next. */
public class ChainedPathCalculator implements PathCalculator {
    private final PathCalculator first;
    private final PathCalculator next;

    public ChainedPathCalculator(final PathCalculator first, final PathCalculator next) {
        this.first = first;
        this.next = next;
    }

    public byte computeRoute(final BaseShape edge, final PortLabelCollection bends, final GeneralPath path,
                             final Point2D start, final Point2D end) {
        final byte r = this.first.computeRoute(edge, bends, path, start, end);
        // Result 0 means first made the route. Any other result asks next with the same arguments
        // and returns its result unchanged.
        return r == 0 ? r : this.next.computeRoute(edge, bends, path, start, end);
    }
}
