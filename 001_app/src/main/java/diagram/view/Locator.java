package diagram.view;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import app.geom.hull.Point2;
import diagram.io.BadDataException;

/**
 * A port offset, painted as a small square marker.
 */
public class Locator {
    /**
     * Offset from the view origin; the screen position is the view offset plus this.
     */
    protected double originX;
    protected double originY;
    /**
     * containsPoint and getAnchor require a non-null owner.
     */
    protected BaseShape owner;

    public Locator() {
        this(0, 0);
    }

    public Locator(final double x, final double y) {
        originX = x;
        originY = y;
    }

    public Locator(final Locator source) {
        this(source.originX, source.originY);
    }

    /**
     * Provides a way to return a copy of the locator (A facility such as <tt>clone()</tt>).
     */
    public Locator copy() {
        return new Locator(originX, originY);
    }

    /**
     * Quarter turn of the offset: (x, y) becomes (y, -x), e.g. (2, 5) gives (5, -2). The result
     * has no owner.
     */
    public Locator reflect() {
        return new Locator(getY(), -getX());
    }

    void setOwner(final BaseShape owner) {
        this.owner = owner;
    }

    public BaseShape getOwner() {
        return owner;
    }

    public boolean hitTest(final Diagram view, final double startX, final double startY, final double endX,
            final double endY, final Point2D result) {
        return view.hit(startX, startY, endX, endY, result);
    }

    public void paint(final Graphics2D g, final Diagram view) {
        if (BaseShape.isPaintable(owner, g)) {
            final Rectangle2D.Double r = Scratch.get().rect;

            // A 6x6 black square centred on the screen point; e.g. point (40, 20) fills (37, 17)
            // to (43, 23).
            r.height = 6;
            r.width = 6;
            r.x = screenX(view) - 3;
            r.y = screenY(view) - 3;

            g.setColor(Color.black);
            g.fill(r);
        }
    }

    protected void notifyOwner() {
        // Without an owner, changes go unreported.
        if (owner != null) owner.invalidate();
    }

    /**
     * Tests whether the given coordinate lies
     * within the <tt>Locator</tt>.
     *
     * @param x the x-value to check.
     * @param y the y-value to check.
     * @return <code>true</code> if the <tt>Locator</tt> contains
     * the point; <code>false</code> otherwise.
     */
    public boolean containsPoint(final double x, final double y) {
        // Without a secondary on the owner, the marker never counts as hit. The view used depends
        // on whether this is the owner's primary.
        if (owner.hasSecondary()) {
            Diagram view;
            if (owner.getPrimary() == this) {
                view = owner.getDiagram();
                if (Diagram.flag) view = owner.getOtherDiagram();
            } else {
                view = owner.getOtherDiagram();
            }

            final double cx = screenX(view), cy = screenY(view);

            // 3 is half the 6-pixel marker drawn by paint.
            return cx - 3 <= x && cx + 3 >= x && cy - 3 <= y && cy + 3 >= y;
        } else return false;
    }

    Point2 getAnchor() {
        Diagram view;
        if (owner.getPrimary() == this) {
            view = owner.getDiagram();
            if (Diagram.flag) view = owner.getOtherDiagram();
        } else {
            view = owner.getOtherDiagram();
        }

        return new Point2(screenX(view), screenY(view));
    }

    /**
     * If bounding rectangle does not enclose the receiver's origin,
     * then modify the bounding rectangle to include it.
     *
     * @param box  the bounding rectangle to be modified.
     * @param view the view in which box is enclosed
     */
    public void expandBounds(final Rectangle2D box, final Diagram view) {
        box.add(screenX(view), screenY(view));
    }

    /**
     * Retrieve the <tt>Locator</tt> x-coordinate.
     */
    public double getX() {
        return originX;
    }

    /**
     * Retrieve the <tt>Locator</tt> y-coordinate.
     */
    public double getY() {
        return originY;
    }

    public double screenX(final Diagram view) {
        return view.getOffsetX() + originX;
    }

    public double screenY(final Diagram view) {
        return view.getOffsetY() + originY;
    }

    public void setX(final double x) {
        notifyOwner();
        originX = x;
    }

    public void setY(final double y) {
        notifyOwner();
        originY = y;
    }

    public void setLocation(final double x, final double y) {
        // the owner is notified before the location changes
        notifyOwner();

        originX = x;
        originY = y;
    }

    /**
     * Writes the state of this object.
     */
    public void writeState(final ObjectOutputStream os) throws IOException {
        // Version byte 1, then the offsets as floats, so a round trip keeps only float precision.
        os.writeByte(1);
        os.writeFloat((float) originX);
        os.writeFloat((float) originY);
    }

    /**
     * Reads the state of this object.
     */
    public void readState(final ObjectInputStream is) throws IOException, ClassNotFoundException {
        final boolean flag = Diagram.flag;
        switch (is.readByte()) {

        case 0:

            // Version 0 carries one extra byte before the coordinates.
            is.readByte(); // extra byte, discarded

            originX = is.readFloat();
            originY = is.readFloat();

            if (!flag) break;

        case 1:
            originX = is.readFloat();
            originY = is.readFloat();
            if (!flag) break;

        default:
            throw new BadDataException();
        }
    }

    public String toString() {
        return "Port: (" + getX() + ',' + getY() + ')';
    }

    /** The port's absolute position at the node. */
    public double getX(final Diagram node) {
        return screenX(node);
    }

    public double getY(final Diagram node) {
        return screenY(node);
    }

    public app.reflect.LayoutEdge getEdge() {
        // Null when there is no owner.
        return getOwner() != null ? getOwner().getEdge() : null;
    }

    /** setLocation under the name the layout morph uses. */
    public void setPosition(final double x, final double y) {
        setLocation(x, y);
    }
}
