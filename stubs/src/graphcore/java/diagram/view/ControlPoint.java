// Stand-in for the graph library's absent core: a bend of an edge realizer
package diagram.view;

import app.geom.hull.Point2;
import app.reflect.LayoutEdge;

/** A bend: its position, its selection state and the edge realizer it belongs to. */
public class ControlPoint {
    private final BaseShape owner;
    private double x, y;
    private boolean selected;

    public ControlPoint(final BaseShape owner, final double x, final double y) {
        this.owner = owner;
        this.x = x;
        this.y = y;
    }

    /** The edge the bend belongs to. */
    public LayoutEdge getView() {
        return this.owner != null ? this.owner.getEdge() : null;
    }

    public double getX() {
        return this.x;
    }

    public double getY() {
        return this.y;
    }

    public double getPosX() {
        return this.x;
    }

    public double getPosY() {
        return this.y;
    }

    public Point2 getLocation() {
        return new Point2(this.x, this.y);
    }

    public void setPosition(final double x, final double y) {
        this.x = x;
        this.y = y;
        if (this.owner != null) {
            this.owner.bendsChanged();
        }
    }

    public void moveBy(final double dx, final double dy) {
        setPosition(this.x + dx, this.y + dy);
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(final boolean selected) {
        this.selected = selected;
    }

    public boolean isVisible() {
        return this.owner == null || this.owner.isVisible();
    }

    public Point2 getPoint() {
        return getLocation();
    }

    public LayoutEdge getEdge() {
        return getView();
    }
}
