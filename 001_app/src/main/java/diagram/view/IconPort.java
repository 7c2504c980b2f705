/*
 * Draws a port as an icon centred on its owner's endpoint, sizing bounds and hit boxes by the
 * icon, or as 1×1 when no icon is set. hitTest pushes the found hit point further toward the end
 * point by the icon's larger side. It stores half of that shift in offsetX/offsetY, which paint
 * and containsPoint subtract from the owner's point. Serialization writes version byte 0, then the
 * superclass state, then a flag, followed by the icon only when it is Serializable.
 */
package diagram.view;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javax.swing.Icon;

import diagram.io.BadDataException;

/**
 * An Icon UI for ports.
 */
public class IconPort extends Locator {
    Icon icon = null;
    /**
     * Half of the last shift applied in hitTest; zero until a hit moves the point. Neither the
     * copy constructor nor writeState carries it over.
     */
    float offsetX;
    float offsetY;

    public IconPort() {
    }

    public IconPort(final Icon icon) {
        this.icon = icon;
    }

    /**
     * Takes the origin from any Locator but the icon only from another IconPort; the icon
     * reference is shared, not duplicated.
     */
    public IconPort(final Locator source) {
        super(source);
        if (source instanceof IconPort) icon = ((IconPort) source).icon;
    }

    /**
     * Creates and returns a new instance of <tt>Locator</tt> that has the same
     * internal state as this instance.
     */
    public Locator copy() {
        return new IconPort(this);
    }

    public void setIcon(final Icon icon) {
        this.icon = icon;
        // Invalidates the owner, if any, since the icon size drives bounds and hit boxes.
        notifyOwner();
    }

    public Icon getIcon() {
        return icon;
    }

    /**
     * Adds the corners of the icon rectangle centred on the screen position. For example, a 16×10
     * icon at (100, 50) covers x 92–108 and y 45–55.
     */
    public void expandBounds(final Rectangle2D box, final Diagram view) {
        final double w = getWidth();
        final double h = getHeight();
        final double x = screenX(view) - w / 2;
        final double y = screenY(view) - h / 2;
        box.add(x, y);
        box.add(x + w, y + h);
        box.add(x, y + h);
        box.add(x + w, y);
    }

    public boolean hitTest(final Diagram view, final double startX, final double startY, final double endX,
            final double endY, final Point2D out) {
        if (view.hit(startX, startY, endX, endY, out)) {
            // move the point towards the end by the icon size
            final double d = Math.max(getWidth(), getHeight());

            final double vx = endX - out.getX();
            final double vy = endY - out.getY();

            // Squared distance from the hit to the end point. The positive check avoids a division
            // by zero when the hit already lies on the end point. Example: with d = 16, a hit at
            // (0,0) and an end at (30,40), l = 50 and the shift is (9.6, 12.8), so the offsets
            // become (4.8, 6.4).
            final double len = vx * vx + vy * vy;

            if (len > 0) {
                final double l = Math.sqrt(len);
                final double dx = vx * d / l;
                final double dy = vy * d / l;

                out.setLocation(out.getX() + dx, out.getY() + dy);
                offsetX = (float) (dx / 2); // half the shift is kept as the
                offsetY = (float) (dy / 2); // icon's paint offset
            }

            return true;
        } else return false;
    }

    public void paint(final Graphics2D g, final Diagram view) {
        final boolean flag = Diagram.flag;
        if (icon != null) {
            Point2D p;

            // The owner's primary port draws at the primary point; any other port draws at the
            // secondary point.
            if (owner.getPrimary() == this) {
                p = owner.getPrimaryPoint();
                if (flag) p = owner.getSecondaryPoint();
            } else {
                p = owner.getSecondaryPoint();
            }

            // Centres the icon on the point minus the stored offset, truncating to int pixel
            // coordinates.
            icon.paintIcon(null, g, (int) (p.getX() - getWidth() / 2 - offsetX),
                    (int) (p.getY() - getHeight() / 2 - offsetY));

            if (owner.hasSecondary()) {
                super.paint(g, view);
                if (flag) super.paint(g, view);
            }
        } else super.paint(g, view);
    }

    /**
     * Falls back to 1 when no icon is set, so bounds and hit boxes never collapse to zero size.
     */
    double getWidth() {
        return icon != null ? icon.getIconWidth() : 1;
    }

    double getHeight() {
        return icon != null ? icon.getIconHeight() : 1;
    }

    /**
     * Tests whether the given coordinate lies on the icon or,
     * if the owner has a secondary, on the port itself.
     *
     * @param x the x-value to check.
     * @param y the y-value to check.
     * @return <code>true</code> if the <tt>Locator</tt> contains
     * the point; <code>false</code> otherwise.
     */
    public boolean containsPoint(final double x, final double y) {
        final boolean flag = Diagram.flag;
        Point2D p;

        final double z1, z2;
        if (owner.getPrimary() == this) {
            p = owner.getPrimaryPoint();
            if (flag) p = owner.getSecondaryPoint();
        } else {
            p = owner.getSecondaryPoint();
        }

        z1 = p.getX() - offsetX;
        z2 = p.getY() - offsetY;

        // First test: the icon rectangle around the offset-adjusted point, inclusive on every
        // edge.
        if (z1 - getWidth() / 2 <= x && z1 + getWidth() / 2 >= x && z2 - getHeight() / 2 <= y
                && z2 + getHeight() / 2 >= y) return true;

        // test the port itself
        if (owner.hasSecondary()) {
            Diagram view;
            if (owner.getPrimary() == this) {
                view = owner.getDiagram();
                if (flag) view = owner.getOtherDiagram();
            } else {
                view = owner.getOtherDiagram();
            }

            // Second test: an icon-sized box around the unshifted screen position in whichever
            // view belongs to this end.
            final double cx = screenX(view), cy = screenY(view);

            return cx - getWidth() / 2 <= x && cx + getWidth() / 2 >= x && cy - getHeight() / 2 <= y
                    && cy + getHeight() / 2 >= y;
        }

        return false;
    }

    public void writeState(final ObjectOutputStream os) throws IOException {
        // Version byte; readState accepts only 0 and throws BadDataException otherwise.
        os.writeByte(0);

        super.writeState(os);

        if (icon != null) {
            // A non-Serializable icon is not written, only false. Reading such data leaves the
            // icon field untouched, which is null on a fresh instance.
            if (icon instanceof Serializable) {
                os.writeBoolean(true);
                os.writeObject(icon);
            } else {
                os.writeBoolean(false);
            }
        } else {
            os.writeBoolean(false);
        }
    }

    public void readState(final ObjectInputStream is) throws IOException, ClassNotFoundException {
        switch (is.readByte()) {
        case 0:
            super.readState(is);

            if (is.readBoolean()) icon = (Icon) is.readObject();

            break;
        default:
            throw new BadDataException();
        }
    }

    public String toString() {
        return "InterfacePort: (" + getX() + ',' + getY() + ')';
    }
}
