/*
 * Paints a fixed 16 by 16 icon: a white square and an antialiased black dot drawn on top of it.
 */
package diagram.view;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;

class RadioDotIcon implements Icon {
    private final GraphComponent graphComponent;

    RadioDotIcon( GraphComponent graphComponent ) {
        this.graphComponent = graphComponent;
    }
    
    public void paintIcon( Component c, Graphics g, int x, int y ) {
        // Drawing goes to a copy so the colour and antialiasing hint set here stay off the
        // caller's graphics; dispose releases that copy.
        g = g.create();
        g.setColor( Color.white );
        g.fillRect( x + 1, y + 1, 14, 14 );
        g.setColor( Color.black );
        ((Graphics2D)g).setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
        // The white square spans 14 pixels from offset 1 and the dot 12 pixels from offset 2,
        // leaving a one-pixel white ring.
        g.fillOval( x + 2, y + 2, 12, 12 );
        g.dispose();
    }
    public int getIconWidth() {
        return 16;
    }

    public int getIconHeight() {
        return 16;
    }
}
