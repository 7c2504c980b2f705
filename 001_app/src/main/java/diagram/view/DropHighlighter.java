package diagram.view;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;

/** Paints a frame around the node a drag hovers over. */
class DropHighlighter implements Animation {
    private static final int MARGIN = 3;
    private final CanvasDropListener listener;
    private Diagram target;

    DropHighlighter(final CanvasDropListener listener) {
        this.listener = listener;
    }

    /** Frames the realizer; null clears the frame. */
    void highlight(final Diagram realizer) {
        this.target = realizer;
    }

    public void paint(final Graphics2D g) {
        if (this.target == null) {
            return;
        }
        final Color c = g.getColor();
        final Stroke s = g.getStroke();
        g.setColor(Color.ORANGE);
        g.setStroke(new BasicStroke(2f));
        g.draw(getBounds());
        g.setStroke(s);
        g.setColor(c);
    }

    public Rectangle getBounds() {
        if (this.target == null) {
            // A negative size marks an empty area while nothing is framed.
            return new Rectangle(0, 0, -1, -1);
        }
        final Rectangle r = this.target.getBounds();
        // grow changes the returned rectangle, 3 on each side, so a node 40 wide gives 46 and the
        // 2-unit stroke stays clear of the node's edge.
        r.grow(MARGIN, MARGIN);
        return r;
    }
}
