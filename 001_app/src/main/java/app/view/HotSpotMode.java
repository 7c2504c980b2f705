package app.view;

import app.reflect.LayoutNode;
import app.reflect.NodeCursor;
import diagram.view.CanvasItem;
import diagram.view.Diagram;
import diagram.view.ViewContainer;

/**
 * The mode that resizes a selected node by one of its hot spots (1..8 clockwise from the upper left corner): a press
 * on a hot spot starts it, each drag moves that corner or side of the node's frame to the pointer (never below the
 * minimum size), and the release hands control back to the mode that started it.
 */
public class HotSpotMode extends CanvasItem {
    private static final double MIN_SIZE = 1;

    private Diagram node;
    private byte hotSpot;

    public HotSpotMode() {
    }

    public HotSpotMode(final ViewContainer container) {
        super(container);
    }

    public void mousePressedLeft(final double x, final double y) {
        // Cleared first so that a press off every hot spot leaves later drags inert. The first
        // selected node with a nonzero hit wins.
        this.node = null;
        for (NodeCursor nc = getGraph().selectedNodes(); nc.ok(); nc.next()) {
            final Diagram r = getGraph().getRealizer((LayoutNode) nc.current());
            final byte hit = r.hotSpotHit(x, y);
            if (hit != 0) {
                this.node = r;
                this.hotSpot = hit;
                return;
            }
        }
    }

    public void mouseDraggedLeft(final double x, final double y) {
        if (this.node == null) {
            return;
        }
        double x1 = this.node.getX(), y1 = this.node.getY();
        double x2 = x1 + this.node.getWidth(), y2 = y1 + this.node.getHeight();
        final int h = this.hotSpot;
        // Spots 1, 7 and 8 move the left side, 3, 4 and 5 the right, 1, 2 and 3 the top, and 5, 6
        // and 7 the bottom; corners move two sides.
        if (h == 1 || h == 7 || h == 8) {
            // The side stays MIN_SIZE short of the opposite one: with the left at 10 and the right
            // at 30, dragging spot 8 to 40 gives x1 29 and width 1.
            x1 = Math.min(x, x2 - MIN_SIZE);
        }
        if (h == 3 || h == 4 || h == 5) {
            x2 = Math.max(x, x1 + MIN_SIZE);
        }
        if (h == 1 || h == 2 || h == 3) {
            y1 = Math.min(y, y2 - MIN_SIZE);
        }
        if (h == 5 || h == 6 || h == 7) {
            y2 = Math.max(y, y1 + MIN_SIZE);
        }
        this.node.setFrame(x1, y1, x2 - x1, y2 - y1);
        this.view.updateView();
    }

    public void mouseReleasedLeft(final double x, final double y) {
        // Cleared so that drags after the release do nothing.
        this.node = null;
        reactivateParent();
    }
}
