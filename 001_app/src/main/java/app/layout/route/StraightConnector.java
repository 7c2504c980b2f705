package app.layout.route;

import app.reflect.LayoutNodeList;

/**
 * Adds evenly spaced points on the straight segment between two route points.
 */
class StraightConnector extends ConnectorBase
{
    protected void addPoints(final LayoutNodeList list, final RoutePoint routePoint, final RoutePoint routePoint2, final boolean b, final boolean b2)
    {
    	final boolean bl = RouteFlags.flag;
        final boolean steepTo = routePoint.isSteepTo(routePoint2);
        final double x = routePoint2.x - routePoint.x;
        final double slopeOf = RoutePoint.slopeOf(routePoint.y, routePoint2.y, steepTo);
        // An almost zero vertical change adds no points.
        if (Math.abs(slopeOf) < 1.0E-4) {
            return;
        }
        final int max = Math.max(1, (int)Math.floor(Math.hypot(x, slopeOf) / this.getSpacing()));
        // There are max points, so the segment is cut into max + 1 pieces; for example dx 10 and
        // max 4 gives steps of 2.
        final double n = x / (max + 1);
        final double n2 = slopeOf / (max + 1);
        double x2 = routePoint.x;
        double y = routePoint.y;
        int n3 = 0;
        while (n3 < max) {
            x2 += n;
            y += n2;
            list.add(RoutePoint.of(x2, y));
            ++n3;
            if (bl) {
                break;
            }
        }
    }
}
