/*
 * Carries a source edge and a weight, which stays 0 until route computes it from anchor
 * coordinates.
 */
package app.layout.route;

import app.reflect.Graph2;
import app.reflect.LayoutEdge;

class WeightedRoute extends BoundTarget
{
	private double weight;
	private final LayoutEdge source;
    
    WeightedRoute(int i, int j, LayoutEdge source)
    {
        // The two indices reach the super constructor in reverse order, j first.
        super(j, i);
        this.source = source;
    }
    
    LayoutEdge getSource() {
		return source;
	}
    
    double getWeight()
    {
        return this.weight;
    }
    
    public void route(final Anchor[] points)
    {
    	final boolean bbug = RouteFlags.flag;
        final double coordinate = points[this.index].getCoordinate();
        final double boundLength = this.bounds.getLength();
        final double boundCoordinate = points[this.bounds.index].getCoordinate();
        BoundTarget boundTarget = this;
        while (true) {
            // Steps to the next target through lower when it is set and through upper otherwise,
            // passing over targets whose span is 0.
            boundTarget = ((boundTarget.lower != null) ? ((BoundTarget)boundTarget.lower.next()) : ((BoundTarget)boundTarget.upper.next()));
            while (boundTarget.span != 0.0) {
                final double length = boundTarget.getLength();
                // The ratio measures how far this anchor lies from the bounds anchor, relative to
                // the found target's anchor: coordinates 10, 15 and 30 give 5 / 20 = 0.25.
                this.weight = RoutePoint.normalize(boundLength + (coordinate - boundCoordinate) / (points[boundTarget.index].getCoordinate() - boundCoordinate) * RoutePoint.clamp(boundLength, length, RoutePoint.gap(boundLength, length)));
                if (!bbug) {
                    if (Graph2.debug) RouteFlags.flag = !bbug;
                    return; } }
        }
    }
}
