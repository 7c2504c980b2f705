/*
 * Iterates a linked chain of PathSegment objects for Java2D with a fixed winding rule; each
 * segment copies its own coordinates and returns its segment type.
 */
package diagram.view;

import java.awt.geom.PathIterator;

final class WindingPathIterator implements PathIterator{
	private PathSegment current;
	private final int windingRule;
	
	WindingPathIterator(PathSegment p,int w)
	{
	 this.windingRule=w;
	 this.current=p;
	}
	
	public int currentSegment(float[] coords) {
		 return current.copyTo(coords);
	}

	public int currentSegment(double[] coords) {
		 return current.copyTo(coords);
	}

	public int getWindingRule() {
		return this.windingRule;
	}

	public boolean isDone() {
		return this.current==null;
	}

	public void next() {
		current=current.next;
		
	}

}
