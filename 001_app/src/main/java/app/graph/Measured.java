/*
 * Shape contract reporting an area and a perimeter as doubles.
 */
package app.graph;

public interface Measured {
	public double getArea();

	public double getPerimeter();

}
