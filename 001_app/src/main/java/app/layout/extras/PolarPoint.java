/*
 * Stores a radius, an angle and a height as mutable fields; the constructors default to radius 50
 * with zero angle and height.
 */
package app.layout.extras;

import app.geom.hull.MathUtil;
import app.geom.hull.Point2;

public class PolarPoint
{
    double radius;
    double theta;
    double height;
    
    public PolarPoint() {
	this(50, 0, 0);
    }
    public PolarPoint(double radius, double theta) {
	this(radius, theta, 0);
    }
    
    public PolarPoint(double radius, double theta, double height) {
	this.radius = radius;
	this.theta = theta;
	this.height = height;
    }
    
    public double getHeight() { return height; }
    public void setHeight(double height) { this.height = height; }
    
    public Point2 toPoint() {
	return new Point2(radius, theta);
    }
    
    public void setRadiusTheta(double radius, double theta) {
	this.radius = radius;
	this.theta = theta;
    }
    
    /**
     * The angle is printed after conversion by MathUtil.toDegrees, next to the raw radius; height
     * is not printed.
     */
    public String toString() {
	return this.getClass() + " radius=" + radius
	    + "  theta(deg)=" + MathUtil.toDegrees(theta);
    }		
}
