package app.chart.labels;

import app.geom.hull.LineSegment;
import app.geom.hull.Point2;
import app.geom.hull.Visitor;
import app.reflect.LayoutNodeList;

/**
 * Visitor for collecting intersecting segment pairs.
 */
class PairCollector implements Visitor {
	/**
	 * The list of pairs.
	 */
	private LayoutNodeList pairs = new LayoutNodeList();
	
	/**
	 * Stores the given pair.
	 */
	public void visit(Object a,Object b) {
		// Both objects must be RouteSegments, or these casts throw ClassCastException.
		RouteSegment t0 = (RouteSegment)a;
		RouteSegment t1 = (RouteSegment)b;
		
		// sum the layer values
		int d = t0.getLayer()+t1.getLayer();
		
		// compute the line segment intersection
		Point2 p = LineSegment.intersection(t0, t1);
		// Pairs that do not intersect are dropped. Each hit records the point, the summed layers
		// and both segments.
		if(p != null)
			pairs.add(new RouteAnchor(p, d, t0, t1));
	}
	
	/**
	 * Returns the collected pairs.
	 * @return the pairs
	 */
	public LayoutNodeList getPairs() {
		return pairs;
	}
}
