package diagram.view;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import app.reflect.LayoutNode;

/**
 * Draws the guides that show a snap in a canvas: through the centre of each node involved, a
 * horizontal line for a horizontal snap and a vertical one otherwise, reaching past the node by a
 * margin.
 */
public class SnapGuideBuilder {
    private static final double MARGIN = 20;

    private final Canvas canvas;
    private final Color color;

    public SnapGuideBuilder(Canvas canvas, Color color) {
        this.canvas = canvas;
        this.color = color;
    }

    public Canvas getCanvas() {
        return canvas;
    }

    public Color getColor() {
        return color;
    }

    static void paintGuide(SnapGuideBuilder b, Graphics2D gfx, Graph2 graph, LayoutNode node, boolean horizontal) {
        gfx.draw(guide(graph, node, horizontal));
    }

    static Rectangle2D guideBounds(SnapGuideBuilder b, Graph2 graph, LayoutNode node, boolean horizontal) {
        Rectangle2D r = guide(graph, node, horizontal).getBounds2D();
        // Grown by one unit on each side so a repaint covers the stroke; otherwise a horizontal
        // guide has zero height.
        r.setRect(r.getX() - 1, r.getY() - 1, r.getWidth() + 2, r.getHeight() + 2);
        return r;
    }

    private static Line2D guide(Graph2 graph, LayoutNode node, boolean horizontal) {
        Diagram r = graph.getRealizer(node);
        if (horizontal) {
            // For example, a node at x 100 with width 50 gives a guide from 80 to 170 at its
            // centre y.
            return new Line2D.Double(r.getX() - MARGIN, r.getCenterY(), r.getX() + r.getWidth() + MARGIN, r.getCenterY());
        }
        return new Line2D.Double(r.getCenterX(), r.getY() - MARGIN, r.getCenterX(), r.getY() + r.getHeight() + MARGIN);
    }
}
