/*
 * Captures a diagram's offset at construction so it can later be cleared and put back. restore
 * writes the captured offset back to the diagram. reset sets the offset to zero and marks the
 * diagram dirty. The Measured getters return the captured x and y offsets as area and perimeter.
 */
package diagram.view;

import app.graph.Measured;

final class OriginSnapshot implements Measured, Restorable {
    private final double originX;
    private final double originY;
    private final Diagram target;
    private final CenterAnimation animation;

    OriginSnapshot(CenterAnimation centerAnimation, Diagram diagram) {
        this.animation = centerAnimation;
        this.originX = diagram.getOffsetX();
        this.originY = diagram.getOffsetY();
        this.target = diagram;
    }

    public double getArea() {
        return originX;
    }

    public double getPerimeter() {
        return originY;
    }

    public void reset() {
        target.setOffset(0.0, 0.0);
        target.setDirty(true);
    }

    public void restore() {
        target.setOffset(originX, originY);
    }
}
