/*
 * Adds evenly spaced points on the straight segment between from and to, leaving out both ends, at
 * fractions 1/(max+1) through max/(max+1) of dx and dy. A distance of 100 with spacing 30 gives
 * max 3, and points at a quarter, a half and three quarters.
 */
package app.layout.route;

import app.reflect.LayoutNodeList;

class StraightConnector extends ConnectorBase
{
    protected void addPoints(final LayoutNodeList list, final RoutePoint from, final RoutePoint to, final boolean b, final boolean b2)
    {
    	final boolean bl = RouteFlags.flag;
        final boolean steepTo = from.isSteepTo(to);
        final double dx = to.x - from.x;
        final double dy = RoutePoint.slopeOf(from.y, to.y, steepTo);
        if (Math.abs(dy) < 1.0E-4) {
            return;
        }
        final int max = Math.max(1, (int)Math.floor(Math.hypot(dx, dy) / this.getSpacing()));
        final double stepX = dx / (max + 1);
        final double stepY = dy / (max + 1);
        double x = from.x;
        double y = from.y;
        int i = 0;
        while (i < max) {
            x += stepX;
            y += stepY;
            list.add(RoutePoint.of(x, y));
            ++i;
            if (bl) {
                break;
            }
        }
    }
}
