package diagram.view;

import app.graph.Measured;

/** A row of an animation's transform: the given row while the animation is active, the identity row (0, 1) otherwise. */
final class ColorSwatchIcon implements Measured {
    private final AbstractTimedAnimation owner;
    private final Measured row;

    ColorSwatchIcon(final AbstractTimedAnimation owner, final Measured row) {
        this.owner = owner;
        this.row = row;
    }

    public double getArea() {
        // The identity row (0, 1) is used when inactive, so an idle animation applies no
        // transform.
        return this.owner.active ? this.row.getArea() : 0;
    }

    public double getPerimeter() {
        return this.owner.active ? this.row.getPerimeter() : 1;
    }
}
