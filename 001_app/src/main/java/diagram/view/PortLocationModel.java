package diagram.view;

import app.geom.hull.Point2;

/** Ports at a fixed offset from the centre of their node (AnchoredPoint parameters). */
public class PortLocationModel implements PortLocation {
    public Point2 getLinkPoint(GraphItem port, HandleFactory parameter) {
        // Any parameter other than AnchoredPoint throws ClassCastException.
        AnchoredPoint p = (AnchoredPoint) parameter;
        Diagram node = port.getOwner();
        // Centre (100, 50) with anchor (-10, 5) gives (90, 55).
        return new Point2(node.getCenterX() + p.anchorX, node.getCenterY() + p.anchorY);
    }
}
