/*
 * 16 by 16 icon that draws a white 14-pixel square with a black horizontal bar, plus a vertical
 * bar that turns it into a plus sign when the icon is built for zooming in.
 */
package diagram.view;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * A small sign for graphics zoom in or out.
 */
class ZoomIcon implements Icon {
    private final boolean zoomIn;
    private final GraphComponent graphComponent;

    ZoomIcon(GraphComponent component, boolean flag) {
        graphComponent = component;
        zoomIn = flag;
    }

    public void paintIcon(Component component, Graphics g, int x, int y) {
        boolean restore = Diagram.loopGuard;
        // Drawing goes to a copy of the graphics that is disposed at the end, so the colour
        // changes do not carry over into the caller's context.
        g = g.create();
        g.setColor(Color.white);
        g.fillRect(x + 1, y + 1, 14, 14);
        g.setColor(Color.black);

        if(zoomIn) {
            g.drawLine(x + 8, y + 4, x + 8, y + 12);
            g.drawLine(x + 4, y + 8, x + 12, y + 8);
            if(restore) {
                g.drawLine(x + 4, y + 8, x + 12, y + 8);
            }
        } else {
            g.drawLine(x + 4, y + 8, x + 12, y + 8);
        }

        g.dispose();
    }

    public int getIconWidth() {
        return 16;
    }

    public int getIconHeight() {
        return 16;
    }
}
