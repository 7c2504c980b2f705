package diagram.view;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * A translucent rectangle drawn as an Animation. setRect positions it, paint fills it in grey with
 * alpha 100, and contains and getBounds answer from the same rectangle.
 */
class SelectionRegion implements Animation {
    private Rectangle2D.Double rect;
    private Color fillColor;


    private SelectionRegion() {
        this.rect = new Rectangle2D.Double();
        this.fillColor = new Color(100, 100, 100, 100);
    }

    public void setRect(double x, double y, double w, double h) {
        this.rect.setRect(x, y, w, h);
    }

    public void paint(Graphics2D g) {
        Color savedColor = g.getColor();
        g.setColor(this.fillColor);
        g.fill(this.rect);
        // Restoring the previous colour keeps later painting on the shared Graphics2D unaffected.
        g.setColor(savedColor);
    }

    public boolean contains(double x, double y) {
        return this.rect.contains(x, y);
    }

    public Rectangle getBounds() {
        return this.rect.getBounds();
    }


    SelectionRegion(final OverviewKeyListener owner) {
        this();
    }

    static Rectangle2D.Double getRect(SelectionRegion selectionRegion) {
        // Returns the live rectangle, so changing it moves the region directly.
        return selectionRegion.rect;
    }

}
