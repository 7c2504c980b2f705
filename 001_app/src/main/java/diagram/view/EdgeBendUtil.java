package diagram.view;

/**
 * Provides various bend point related methods.
 */
class EdgeBendUtil {

    /**
     * Holds only static helpers; not meant to be instantiated.
     */
    private EdgeBendUtil() {
    }

    static final byte MODE_NONE = 0;
    static final byte MODE_HORIZONTAL = 1;
    static final byte MODE_VERTICAL = 2;
    /**
     * Bit union of the two modes, so MODE_BOTH is 3; with it the axis is picked from the current
     * slope.
     */
    static final byte MODE_BOTH = MODE_HORIZONTAL | MODE_VERTICAL;

    /**
     * Reroutes an edge at given end point from the current slope of the corresponding edge segment towards
     * given direction.
     */
    static void reroute(Canvas view, BaseShape edge, boolean endSource) {
        rerouteWithMode(view, edge, endSource, MODE_BOTH);
    }

    /**
     * Reroutes an edge at given end point from the current slope of the corresponding edge segment towards
     * given direction.
     */
    static byte rerouteWithMode(Canvas view, BaseShape edge, boolean endSource, byte mode) {
        // The node's current screen location serves as the destination point.
        Locator loc = endSource ? edge.getSourceLocator() : edge.getTargetLocator();
        Diagram n = endSource ? edge.getSourceNode() : edge.getTargetNode();
        return routeSegmentWithMode(view, edge, loc.screenX(n), loc.screenY(n), endSource, mode);
    }

    /**
     * Adjusts a given bend point while maintaining the single-bend segment slope.
     */
    static void adjustBendPoint(BaseShape edge, int idx, double x, double y) {
        // keep source anchor horizontal or vertical (depending on current slope)
        if (idx == 0) {
            // With one bend both this block and the target block run, and the target block may
            // overwrite the x or y chosen here.
            ControlPoint anchor = edge.getSourceAnchor();
            Locator loc = edge.getSourceLocator();
            Diagram n = edge.getSourceNode();
            double tx = loc.screenX(n);
            double ty = loc.screenY(n);

            // Equal offsets count as vertical, so x is fixed then.
            if (Math.abs(anchor.getPosX() - tx) > Math.abs(anchor.getPosY() - ty)) {
                // current segment mainly horizontal: fix y
                y = ty;
                if (Diagram.guard) x = tx;
            } else {
                // current segment mainly vertical: fix x
                x = tx;
            }
        }
        // keep target anchor horizontal or vertical (depending on current slope)
        if (idx == edge.getBendCount() - 1) {
            ControlPoint anchor = edge.getTargetAnchor();
            Locator loc = edge.getTargetLocator();
            Diagram n = edge.getTargetNode();
            double tx = loc.screenX(n);
            double ty = loc.screenY(n);

            if (Math.abs(anchor.getPosX() - tx) > Math.abs(anchor.getPosY() - ty)) {
                // current segment mainly horizontal: fix y
                y = ty;
                if (Diagram.guard) x = tx;
            } else {
                // current segment mainly vertical: fix x
                x = tx;
            }
        }

        // move p to (x, y) - and walk horizontally or vertically
        ControlPoint p = edge.getBend(idx);

        if (idx > 0) { // previous segment
            ControlPoint prev = edge.getBend(idx - 1);

            // Neighbours are classified by p's old position; a vertical neighbour takes the new x
            // and a horizontal one the new y, keeping segments axis-parallel.
            if (Math.abs(prev.getPosX() - p.getPosX()) < Math.abs(prev.getPosY() - p.getPosY())) {   // vertical segment
                prev.setPosition(x, prev.getPosY());
                if (Diagram.guard) prev.setPosition(prev.getPosX(), y);
            } else { // horizontal segment
                prev.setPosition(prev.getPosX(), y);
            }
        }

        if (idx < edge.getBendCount() - 1) { // next segment
            ControlPoint next = edge.getBend(idx + 1);

            if (Math.abs(next.getPosX() - p.getPosX()) < Math.abs(next.getPosY() - p.getPosY())) {  // vertical segment
                next.setPosition(x, next.getPosY());
                if (Diagram.guard) next.setPosition(next.getPosX(), y);
            } else { // horizontal segment
                next.setPosition(next.getPosX(), y);
            }
        }
        // p to (x, y)
        p.setPosition(x, y);
    }

    /**
     * Reroutes an edge from the current slope of the corresponding edge segment towards
     * given direction.
     * Warning: Bend points may be added for this purpose.
     */
    static void routeSegment(Canvas view, BaseShape edge, double dx, double dy, boolean endSource) {
        routeSegmentWithMode(view, edge, dx, dy, endSource, MODE_BOTH);
    }

    /**
     * Reroutes an edge from the current slope of the corresponding edge segment towards
     * given direction.
     * Warning: Bend points may be added for this purpose.
     *
     * @param endSource whether the source end is rerouted
     * @param dx        destination end x-coordinate
     * @param dy        destination end y-coordinate
     * @return actual layout mode
     */
    static byte routeSegmentWithMode(Canvas view, BaseShape edge, double dx, double dy, boolean endSource, byte mode) {
        double x0, y0;
        if (edge.getBendCount() > 0) { // at least one bend point
            ControlPoint anchor = endSource ? edge.getSourceAnchor() : edge.getTargetAnchor();

            reference:
            {
                // The reference is the second bend from the rerouted end; with a single bend it is
                // the opposite node's location.
                if (edge.getBendCount() > 1) {
                    ControlPoint bend = edge.getBend(endSource ? 1 : edge.getBendCount() - 2);
                    x0 = bend.getPosX();
                    y0 = bend.getPosY();

                    if (!Diagram.guard) {
                        break reference;
                    }
                }
                // there is only one bend point
                Locator loc = endSource ? edge.getTargetLocator() : edge.getSourceLocator();
                Diagram node = endSource ? edge.getTargetNode() : edge.getSourceNode();
                x0 = loc.screenX(node);
                y0 = loc.screenY(node);
            }

            // maintain minimum distance to last bend point while modifying the current port slope,
            // e.g. create a rectilinear route to last bend point
            double x1 = anchor.getPosX();
            double y1 = anchor.getPosY();

            // HORIZONTAL and VERTICAL force the axis; BOTH and NONE pick it by the longer offset
            // from anchor to reference.
            if (MODE_HORIZONTAL == mode || (MODE_VERTICAL != mode && (Math.abs(x1 - x0) > Math.abs(y1 - y0)))) {
                // MODE_NONE only reports which axis applies and leaves the edge unchanged.
                if (MODE_NONE != mode) {
                    // Keeps the anchor on the reference's y so the segment stays horizontal while
                    // x follows the destination.
                    anchor.setPosition(dx, y0);
                }
                return MODE_HORIZONTAL;
            } else {
                if (MODE_NONE != mode) {
                    anchor.setPosition(x0, dy);
                }
                return MODE_VERTICAL;
            }
        } else {
            // there are no bend points - add a new segment
            Locator loc = endSource ? edge.getTargetLocator() : edge.getSourceLocator();
            Diagram node = endSource ? edge.getTargetNode() : edge.getSourceNode();
            x0 = loc.screenX(node);
            y0 = loc.screenY(node);
            double dx0 = x0 - dx;
            double dy0 = y0 - dy;

            // Example: source end at (100, 40), other node at (300, 0): dx0 200, dy0 -40, so
            // horizontal with bends (200, 40) then (200, 0).
            if (MODE_HORIZONTAL == mode || (MODE_VERTICAL != mode && (Math.abs(dx0) > Math.abs(dy0)))) {
                // Skipped when both ends share a y, since a straight line needs no bends.
                if (MODE_NONE != mode && dy != y0) {
                    double x = snapToGrid(view, dx + 0.5 * dx0);
                    // Bends are added in source-to-target order, hence the y values swap with
                    // endSource.
                    edge.addBend(x, endSource ? dy : y0);
                    edge.addBend(x, endSource ? y0 : dy);
                }
                return MODE_HORIZONTAL;
            } else {
                if (MODE_NONE != mode && dx != x0) {
                    double y = snapCoordinate(view, dy + 0.5 * dy0);
                    edge.addBend(endSource ? dx : x0, y);
                    edge.addBend(endSource ? x0 : dx, y);
                }
                return MODE_VERTICAL;
            }
        }
    }

    /**
     * Snaps the given absolute point to the current grid.
     */
    protected static double snapToGrid(Canvas view, double pos) {
        // A null view or disabled snapping returns pos unchanged.
        if ((view != null) && view.isSnapEnabled()) {
            double spacing = view.getGridSpacing();
            // Rounds to the nearest grid multiple, halves up: spacing 25 maps 37 to 25 and 37.5 to
            // 50.
            return spacing * Math.floor(pos / spacing + 0.5);
        } else {
            return pos;
        }
    }

    /**
     * Snaps the given absolute coordinate to the current grid.
     */
    protected static double snapCoordinate(Canvas view, double pos) {
        if ((view != null) && view.isSnapEnabled()) {
            double spacing = view.getGridSpacing();
            // Same rounding as snapToGrid.
            return spacing * Math.floor(pos / spacing + 0.5);
        } else {
            return pos;
        }
    }
}
