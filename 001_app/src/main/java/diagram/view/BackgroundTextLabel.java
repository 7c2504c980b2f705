/*
 * Text overlay with a background. paint refreshes the layout, fills bounds with the background
 * colour when one is set, and then draws the text layout centred in that box.
 */
package diagram.view;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * Text {@link Overlay} that paints its bounding box in a background colour
 * beneath the rendered text.
 *
 */
public abstract class BackgroundTextLabel extends AbstractTextLabel {
    Color background;


    public BackgroundTextLabel() {
        this.background = Color.lightGray;
    }

    public void paint(Graphics2D g) {
        this.updateLayout();
        // A null background skips the fill and leaves only the text.
        if (this.background != null) {
            g.setColor(this.background);
            g.fill(this.bounds);
        }

        if (this.color != null && this.layout != null) {
            g.setColor(this.color);
            Rectangle2D tmp = this.layout.getBounds();
            // Centres the text. With bounds x=10, width=100 and text width 40, x = 10 + (100-40)/2
            // = 40. For y, the layout's own top offset tmp.getY() is subtracted, because
            // TextLayout bounds are relative to the baseline.
            this.layout.draw(g, (float)(this.bounds.x + (this.bounds.width - tmp.getWidth()) / 2.0D), (float)(this.bounds.y - tmp.getY() + (this.bounds.height - tmp.getHeight()) / 2.0D));
        }
    }

    public Color getBackground() {
        return this.background;
    }

    public void setBackground(Color background) {
        this.background = background;
    }

}
