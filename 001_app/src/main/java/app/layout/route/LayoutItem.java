/*
 * Holds an item's index, offset, position, width and height; package code writes the fields and
 * the public getters read them.
 */
package app.layout.route;

import app.geom.hull.Point2;

public class LayoutItem
{
	int index;
	double offset;
	Point2 position;
	double width;
	double height;
	
	public int getIndex() {
		return index;
	}
	
	public double getOffset() {
		return offset;
	}
	
	public Point2 getPosition() {
		return position;
	}
	
	public double getWidth() {
		return width;
	}
	
	public double getHeight() {
		return height;
	}
}
