/*
 * A mutable axis-parallel box given by its smallest-coordinate corner (x, y), a width and a
 * height, exposed through LayoutBox.
 */
package app.layout.extras;

import app.geom.hull.Point2;
import app.geom.hull.DoublePoint;

public class NodeBounds implements LayoutBox {

    protected double x;
    protected double y;
    protected double width;
    protected double height;

    public NodeBounds() {
    }

    /**
     * Reads the four values from box once; later changes to box are not followed.
     */
    public NodeBounds(LayoutBox box) {
        this(box.getX(), box.getY(), box.getWidth(), box.getHeight());
    }

    public NodeBounds(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public NodeBounds(Point2 location, DoublePoint size) {
        this(location.x, location.y, size.width, size.height);
    }

    public void setLocation(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Places the center using the current width and height, so call setSize first when both
     * change; for a 10 by 4 box, setCenter(20, 20) sets x to 15 and y to 18.
     */
    public void setCenter(double x, double y) {
        this.x = x - width / 2;
        this.y = y - height / 2;
    }

    public void setSize(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }

    public double getHeight() {
        return this.height;
    }

    public double getWidth() {
        return this.width;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
