package diagram.view;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import app.geom.hull.Point2;

/**
 * A snap handle of an item: a point on one side of the item (1 top, 2 bottom, 4 left, 8 right;
 * other sides take their axis from the type, 0 horizontal), the range along that side the item
 * covers, and the key of the item. Subclasses say how it is painted and where.
 */
abstract class AbstractHandle implements Handle {
    private final byte side;
    private final byte type;
    private final Point2 point;
    private final double itemSizeX;
    private final double itemSizeY;
    private final Object handleKey;
    private final double moveBoxSize;

    AbstractHandle(byte side, byte type, Point2 p, double itemSizeX, double itemSizeY, Object handleKey, double moveBoxSize) {
        this.side = side;
        this.type = type;
        this.point = p;
        this.itemSizeX = itemSizeX;
        this.itemSizeY = itemSizeY;
        this.handleKey = handleKey;
        this.moveBoxSize = moveBoxSize;
    }

    /** A handle whose item has no extent: its range is unbounded. */
    AbstractHandle(byte side, byte type, Point2 p, Object handleKey, double moveBoxSize) {
        // Infinite sizes make the lower bound negative infinity and the upper bound positive
        // infinity.
        this(side, type, p, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, handleKey, moveBoxSize);
    }

    public Point2 getPoint() {
        return point;
    }

    public byte getSide() {
        return side;
    }

    public int getIndex() {
        // Returns the type byte widened to int.
        return type;
    }

    public Object getHandleKey() {
        return handleKey;
    }

    private boolean alongX() {
        // Top and bottom handles range along x, and left and right handles along y; any other side
        // goes by type, with 0 meaning x.
        return side == 1 || side == 2 || (side != 4 && side != 8 && type == 0);
    }

    /** Where the item's range along the handle's side starts. */
    public double getLowerBound() {
        // Example: a point at x 50 with an item 20 wide along x gives the range 40 to 60.
        return alongX() ? point.x - itemSizeX / 2 : point.y - itemSizeY / 2;
    }

    public double getUpperBound() {
        return alongX() ? point.x + itemSizeX / 2 : point.y + itemSizeY / 2;
    }

    /** A handle mark centred on the point. */
    protected void paintHandles(Graphics2D gfx, double x, double y) {
        // Example: a box size of 6 at (10, 10) fills 7 to 13 on both axes.
        gfx.fill(new Rectangle2D.Double(x - moveBoxSize / 2, y - moveBoxSize / 2, moveBoxSize, moveBoxSize));
    }

    protected abstract Rectangle handleBounds(Rectangle2D bounds);

    protected abstract void paintHandle(Graphics2D gfx, Rectangle2D bounds);
}
