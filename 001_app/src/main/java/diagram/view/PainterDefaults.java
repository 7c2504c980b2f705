package diagram.view;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.RoundRectangle2D;

/**
 * Paints the drop shadow of a node: a rounded rectangle of the node's size in the shadow colour,
 * moved down and right by half the offset; the offset is also the rounding.
 */
public class PainterDefaults {
    /**
     * Black at alpha 64 of 255, about a quarter opaque.
     */
    public static final Color DEFAULT_SHADOW_COLOR = new Color(0, 0, 0, 64);

    private Color color = DEFAULT_SHADOW_COLOR;
    /**
     * Starts at 0: no shift and square corners until setOffset is called.
     */
    private double offset;

    /** Whether the node gets a shadow: always when only the shadow is asked for, else when the view paints details. */
    static boolean paintShadow(Diagram node, Graphics2D g, boolean shadowOnly) {
        // The node is not consulted; the answer rests on shadowOnly and the graphics alone.
        return shadowOnly || Diagram.isDetailVisible(g, false);
    }

    void setColor(Color color) {
        this.color = color;
    }

    void setOffset(double offset) {
        this.offset = offset;
    }

    void paint(Graphics2D g, float x, float y, float w, float h) {
        Color old = g.getColor();
        g.setColor(color);
        // Offset 8 shifts the shadow 4 right and 4 down, and rounds the corners with arcs of 8.
        float shift = (float) (offset / 2);
        g.fill(new RoundRectangle2D.Float(x + shift, y + shift, w, h, (float) offset, (float) offset));
        // Restores the colour so the caller's graphics keep their colour.
        g.setColor(old);
    }
}
