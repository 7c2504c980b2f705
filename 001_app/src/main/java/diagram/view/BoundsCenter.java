/*
 * Adapts an Animation to Measured: getArea returns the x and getPerimeter the y of the centre of
 * the shape's bounds, read again on every call.
 */
package diagram.view;

import app.graph.Measured;

final class BoundsCenter implements Measured {
    private final Animation shape;


    BoundsCenter(final Animation shape) {
        this.shape = shape;
    }


    public double getArea() {
        return this.shape.getBounds().getCenterX();
    }

    public double getPerimeter() {
        return this.shape.getBounds().getCenterY();
    }

}
