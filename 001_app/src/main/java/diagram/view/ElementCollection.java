/*
 * Holds one shared graph, seeded with a node realizer and a polyline edge, and paints it. paint
 * draws each edge's realizer in full, while paintLayer draws each one with paintSloppy. Bounds and
 * node lookup come from the graph's bounding box and findNodeAt.
 */
package diagram.view;

import app.reflect.EdgeCursor;
import app.reflect.LayoutNode;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Point2D;

final class ElementCollection extends Graph2 implements BoundedPainter {
    /**
     * Created on the first getInstance call and returned on every later one.
     */
    private static ElementCollection instance;

    /** The one collection the painters share. */
    static ElementCollection getInstance() {
        if (instance == null) {
            instance = new ElementCollection();
        }
        return instance;
    }

    ElementCollection() {
        add(new GenericNodeRealizer2());
        add(new PolylineEdge());
    }

    public void paint(Graphics2D graphics2D) {
        boolean loopFlag = Diagram.loopFlag;
        EdgeCursor edgeCursor = edgeCursor();
        // With Diagram.loopFlag clear the loop walks every edge; with it set, it stops after the
        // first.
        while (edgeCursor.valid()) {
            realizerOf(edgeCursor.current()).paint(graphics2D);
            edgeCursor.next();
            if (loopFlag) {
                break;
            }
        }
    }

    public void paintLayer(Graphics2D graphics2D) {
        boolean loopFlag = Diagram.loopFlag;
        EdgeCursor edgeCursor = edgeCursor();
        // Same walk as paint, but with the cheaper paintSloppy drawing.
        while (edgeCursor.valid()) {
            realizerOf(edgeCursor.current()).paintSloppy(graphics2D);
            edgeCursor.next();
            if (loopFlag) {
                return;
            }
        }
    }

    public Rectangle getBounds() {
        return boundingBox();
    }

    LayoutNode nodeAt(Point2D point2D) {
        return findNodeAt(point2D.getX(), point2D.getY());
    }
}
