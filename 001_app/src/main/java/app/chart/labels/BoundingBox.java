package app.chart.labels;

import app.geom.hull.Constraint;
import app.geom.hull.Point2;

/**
 * Extreme points of a constraint path.
 */
class BoundingBox {
	/**
	 * Min-y point.
	 */
	private Point2 minY;
	
	/**
	 * Max-y point.
	 */
	private Point2 maxY;
	
	/**
	 * Min-x point.
	 */
	private Point2 minX;
	
	/**
	 * Max-x point.
	 */
	private Point2 maxX;
	
	/**
	 * Creates the bounding box of a constraint path.
	 * @param a the constraint path
	 */
	BoundingBox(Constraint a) {
		Point2[] pts = Constraint.getPoints(a);
		
		// The path needs at least one point, or this throws ArrayIndexOutOfBoundsException. On
		// ties the first point found is kept.
		minY = pts[0];
		maxY = pts[0];
		
		minX = pts[0];
		maxX = pts[0];
		
		for(int i = 1; i < pts.length; i++) {
			Point2 p = pts[i];
			
			// Both bounds start at the first point, so a point above the maximum cannot also be
			// below the minimum.
			if(p.y > maxY.y)
				maxY = p;
			else if(p.y < minY.y)
				minY = p;
			
			if(p.x < minX.x)
				minX = p;
			else if(p.x > maxX.x)
				maxX = p;
		}
	}
	
	/**
	 * Returns the min-y point.
	 * @return the min-y point
	 */
	Point2 getMinY() {
		return minY;
	}
	
	/**
	 * Returns the max-y point.
	 * @return the max-y point
	 */
	Point2 getMaxY() {
		return maxY;
	}
	
	/**
	 * Returns the min-x point.
	 * @return the min-x point
	 */
	Point2 getMinX() {
		return minX;
	}
	
	/**
	 * Returns the max-x point.
	 * @return the max-x point
	 */
	Point2 getMaxX() {
		return maxX;
	}
}
