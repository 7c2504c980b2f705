package diagram.view;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * The look of a rectangle drawn over the graph (a selection box): an optional translucent fill
 * and a one pixel outline.
 */
public class RectItem {
    private Color lineColor = Color.BLACK;
    /**
     * The default fill is blue at alpha 32 of 255, about an eighth opaque.
     */
    private Color fillColor = new Color(0, 0, 255, 32);

    public Color getLineColor() {
        return lineColor;
    }

    public void setLineColor(Color lineColor) {
        this.lineColor = lineColor;
    }

    /** The fill; null leaves the inside clear. */
    public Color getFillColor() {
        return fillColor;
    }

    public void setFillColor(Color fillColor) {
        this.fillColor = fillColor;
    }

    /** Paints the rectangle; the graphics' colour is restored afterwards. */
    public void drawRect(Graphics2D gfx, Rectangle2D rect) {
        Color old = gfx.getColor();
        // A null fill or line colour skips that part of the drawing.
        if (fillColor != null) {
            gfx.setColor(fillColor);
            gfx.fill(rect);
        }
        if (lineColor != null) {
            gfx.setColor(lineColor);
            gfx.draw(rect);
        }
        gfx.setColor(old);
    }

    /** The pixels the rectangle covers, its outline included. */
    public Rectangle boundsOf(Rectangle2D rect) {
        Rectangle r = rect.getBounds();
        // This covers the outline drawn on the edge. For example, 10x10 at (0,0) becomes 12x12 at
        // (-1,-1).
        r.grow(1, 1);
        return r;
    }
}
