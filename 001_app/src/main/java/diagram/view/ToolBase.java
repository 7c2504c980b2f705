package diagram.view;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import app.reflect.LayoutNode;
import app.reflect.NodeCursor;

/**
 * A mode that lets the user drag a box over the view. When the box is released it is handed to
 * zoomToRect, which by default hands its integer bounds to selectionBoxAction: that selects the
 * nodes inside the box (added to the selection while shift is held).
 */
public class ToolBase extends CanvasItem {
    private final Rectangle2D.Double box = new Rectangle2D.Double();
    private double startX, startY;
    private boolean dragging;
    private final Drawable boxPainter = new Drawable() {
        public void paint(Graphics2D g) {
            g.setColor(Color.GRAY);
            // A zero-width stroke draws the thinnest line the device can, whatever the zoom.
            g.setStroke(new BasicStroke(0f));
            g.draw(box);
        }

        public Rectangle getBounds() {
            return box.getBounds();
        }
    };

    public void mousePressedLeft(double x, double y) {
        startX = x;
        startY = y;
        // The box starts as a point, so a release without a drag handles an empty box.
        box.setRect(x, y, 0, 0);
        dragging = true;
        if (view != null) view.addDrawable(boxPainter);
    }

    public void mouseDraggedLeft(double x, double y) {
        // Drags that did not begin with a left press in this mode are ignored.
        if (!dragging) return;
        box.setFrameFromDiagonal(startX, startY, x, y);
        if (view != null) view.repaint();
    }

    public void mouseReleasedLeft(double x, double y) {
        if (!dragging) return;
        // Cleared first, so a second release without a new press does nothing.
        dragging = false;
        // Taken again from the release point in case no drag event came after the last move.
        box.setFrameFromDiagonal(startX, startY, x, y);
        if (view != null) {
            view.removeDrawable(boxPainter);
            view.repaint();
        }
        // With no release event the old selection is replaced.
        boolean shift = releaseEvent != null && releaseEvent.isShiftDown();
        // A copy is passed, so an override may keep or change it without moving the painted box.
        zoomToRect(new Rectangle2D.Double(box.x, box.y, box.width, box.height), shift);
    }

    /** The released box in world coordinates. */
    protected void zoomToRect(Rectangle2D.Double rect, boolean shiftMode) {
        // getBounds rounds outward to whole numbers: x 1.5 with width 2 gives x 1 with width 3.
        selectionBoxAction(rect.getBounds(), shiftMode);
    }

    /** Selects the nodes whose bounds lie in the box; without shift the old selection is dropped. */
    protected void selectionBoxAction(Rectangle rect, boolean shiftMode) {
        Graph2 graph = getDiagram();
        if (graph == null) return;
        // The selection changes form one edit; endEdit runs even if a realizer lookup throws.
        graph.beginEdit();
        try {
            if (!shiftMode) graph.clearSelection();
            for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
                LayoutNode v = nc.current();
                Diagram r = graph.getRealizer(v);
                // A node is selected only when it lies wholly inside the box, not when it merely
                // touches it.
                if (rect.contains(r.getX(), r.getY(), r.getWidth(), r.getHeight())) graph.setSelected(v, true);
            }
        } finally {
            graph.endEdit();
        }
        // Views are refreshed once, after the edit has been closed.
        graph.updateViews();
    }
}
