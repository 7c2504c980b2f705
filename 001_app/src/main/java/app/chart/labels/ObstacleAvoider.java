package app.chart.labels;

import app.geom.hull.Point2;
import app.geom.hull.Rect;
import app.reflect.LayoutNodeList;
import app.reflect.Navigable;

/**
 * Data for avoiding obstacles.
 */
class ObstacleAvoider {
	/**
	 * Rectangles of the obstacles.
	 */
	LayoutNodeList children = new LayoutNodeList();
	
	/**
	 * Bounding box of the group.
	 */
	Rect bounds;
	
	/**
	 * Buffer for the blocked areas.
	 */
	private LayoutNodeList blockers = new LayoutNodeList();
	
	/**
	 * Free area.
	 */
	private Rect freeArea;
	
	/**
	 * Limit of the area.
	 */
	double limit = Double.MAX_VALUE;
	
	/**
	 * Flag allowing a free area of zero width or height along a side of the bounds.
	 */
	boolean sideGrowth;
	
	/**
	 * Done flag.
	 */
	boolean done;
	
	/**
	 * Buffers the limit in units.
	 */
	private int cachedLimit;
	
	/**
	 * Flag to indicate exact free area usage, enabled by default.
	 */
	boolean exact = true;
	
	/**
	 * Initialises the free and blocked areas and the limit in grid units.
	 * @param d the box to route
	 * @param g the grid size
	 */
	void expand(Rect d, double g) {
		// Half sizes, because the box is placed by its centre. Shrinking the bounds and growing
		// the obstacles by half the box on each side gives the area its centre may occupy.
		double w = d.getWidth()/2.0;
		double h = d.getHeight()/2.0;
		
		// compute the free areas
		if(bounds != null) {
			// check, if a free area for routing around exists
			if(d.getWidth() <= bounds.getWidth() && d.getHeight() <= bounds.getHeight()) {
				// shrink the bounds by the box size
				Rect area = new Rect(bounds.getX()+w, bounds.getY()+h, bounds.getWidth()-d.getWidth(), bounds.getHeight()-d.getHeight());
				
				// switch to grid units
				freeArea = toGrid(area, g, false);
			} else if(sideGrowth && d.getWidth() <= bounds.getWidth()) {
				// The box is too tall to fit but narrow enough, so the free area is a zero-height
				// strip along the far y edge of the bounds.
				Rect area = new Rect(bounds.getX()+w, bounds.getY()+bounds.getHeight(), bounds.getWidth()-d.getWidth(), 0);
				
				// switch to grid units
				freeArea = toGrid(area, g, false);
			} else if(sideGrowth && d.getHeight() <= bounds.getHeight()) {
				// The box is too wide to fit but short enough, so the free area is a zero-width
				// strip through the horizontal centre of the bounds.
				Rect area = new Rect(bounds.getX()+bounds.getWidth()/2, bounds.getY()+h, 0, bounds.getHeight()-d.getHeight());
				
				// switch to grid units
				freeArea = toGrid(area, g, false);
			} else {
				// No room for the box, so hasFreeSpace reports true.
				freeArea = null;
			}
		}

		// build the blocked areas, given the box
		if(children != null) {
			Navigable cursor = children.cursor();
			while(cursor.valid()) {
				Rect obstacle = (Rect)cursor.current();
				
				// Each obstacle grows by the box size. A 10x10 obstacle at (0,0) with a 4x6 box
				// gives (-2,-3) with size 14x16.
				Rect blocked = new Rect(obstacle.getX()-w, obstacle.getY()-h, obstacle.getWidth()+d.getWidth(), obstacle.getHeight()+d.getHeight());
				
				// add the blocked area
				blockers.add(toGrid(blocked, g, true));
				
				cursor.next();
			}
		}
		
		// buffer the layout limit in grid units
		cachedLimit = (limit == Double.MAX_VALUE)? Integer.MAX_VALUE : (int)Math.ceil(limit/g);
	}
	
	/**
	 * Converts the geometry to grid units.
	 * @param a the geometry
	 * @param g the grid size
	 * @param t true to round outwards, false to round inwards
	 * @return the geometry in grid units
	 */
	private static Rect toGrid(Rect a, double g, boolean t) {
		// Blockers round outwards and gain one cell; free areas round inwards and lose one cell,
		// but keep at least one. With g=10, x=15 and w=22, a blocker gets x=1, w=4 and a free area
		// gets x=2, w=1.
		if(a == null)
			return null;
		
		if(t)
			return new Rect((int)Math.floor(a.x/g), (int)Math.floor(a.y/g), (int)Math.ceil(a.width/g)+1, (int)Math.ceil(a.height/g)+1);
		else
			return new Rect((int)Math.ceil(a.x/g), (int)Math.ceil(a.y/g), Math.max(1, (int)Math.floor(a.width/g)-1), Math.max(1, (int)Math.floor(a.height/g)-1));
	}
	
	/**
	 * Returns true if there are bounds but no free area inside them.
	 * @return true, if there are bounds without a free area
	 */
	boolean hasFreeSpace() {
		// This is only meaningful after expand. It is true when bounds exist but no free area was
		// set.
		return bounds != null && freeArea == null;
	}
	
	/**
	 * Returns the limit converted to grid units.
	 * @return the limit
	 */
	int getLimit() {
		// In exact mode with a free area, the limit is capped by the free area's diagonal in grid
		// units, so 3x4 gives 5. A limit of Double.MAX_VALUE stays Integer.MAX_VALUE.
		if(!exact || freeArea == null)
			return cachedLimit;
		
		// compute the upper bound for the distance
		int t = (int)Math.ceil(Math.sqrt(freeArea.getWidth()*freeArea.getWidth()+freeArea.getHeight()*freeArea.getHeight()));
		
		// return the minimum of the two limits
		return Math.min(cachedLimit, t);
	}
	
	/**
	 * Checks if a point is inside the boundaries.
	 * @param a the point in grid units
	 * @return true, if the point is not blocked
	 */
	boolean contains(Point2 a) {
		// check if the point is blocked by an expanded area
		if(blockers != null) {
			// Blockers are checked first, so a point inside both a blocker and the free area is
			// rejected.
			Navigable t = blockers.cursor();
			while(t.valid()) {
				if(covers((Rect)t.current(), a))
					return false;
				
				t.next();
			}
		}
		
		// check if there are initial boundaries
		if(!exact || freeArea == null)
			return true;
		
		// check if the point is inside the initial boundaries
		return covers(freeArea, a);
	}
	
	/**
	 * Checks if a point is inside a bounding box.
	 * @param a the bounding box
	 * @param p the point
	 * @return true, if the point is inside
	 */
	private static boolean covers(Rect a, Point2 p) {
		// Edges count as inside, so a point exactly at x+width or y+height is covered.
		return p.x >= a.x && p.x-a.x <= a.width && p.y >= a.y && p.y-a.y <= a.height;
	}
}
