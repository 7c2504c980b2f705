package diagram.view;

import app.geom.hull.Point2;

/**
 * The end of an edge path at a node: moving it moves the edge's port (Locator) relative to the node. It is
 * constrained when the end is bound to a node port.
 */
public class HandleEnd extends DragHandle implements AnchorInfo {
    private final GraphItem nodePort;
    private final Locator port;

    public HandleEnd(final GraphItem nodePort, final Locator port, final Point2 location, final byte mode) {
        super(location, mode);
        this.nodePort = nodePort;
        this.port = port;
    }

    /**
     * Only an end bound to a node port is constrained; a free end can go anywhere.
     */
    public boolean isConstrained() {
        return this.nodePort != null;
    }

    public void moveTo(final double x, final double y) {
        final Point2 o = getOrigin();
        // The port keeps an offset from the node centre, so x and y must be absolute coordinates.
        this.port.setLocation(x - o.getX(), y - o.getY());
    }

    /** The node's centre, which the port offset is relative to. */
    public Point2 getOrigin() {
        final BaseShape edge = this.port.getOwner();
        // The port decides the end: the source node when it is the edge's source port, else the
        // target node.
        final Diagram node = edge == null ? null
                : this.port == edge.getSourcePort() ? edge.getSourceNode() : edge.getTargetNode();
        // With no owner edge or node, the origin is (0, 0) and offsets equal absolute coordinates.
        return node == null ? new Point2(0, 0) : new Point2(node.getCenterX(), node.getCenterY());
    }

    public Point2 relativeTo(final double x, final double y) {
        final Point2 o = getOrigin();
        return new Point2(x - o.getX(), y - o.getY());
    }

    /** Where the end goes when the drag moves it by (dx, dy). */
    public Point2 locate(final double dx, final double dy) {
        return new Point2(getX(dx), getY(dy));
    }
}
