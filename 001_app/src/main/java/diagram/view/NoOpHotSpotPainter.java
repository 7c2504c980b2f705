/*
 * HotSpotPainter whose paintHotSpots draws nothing and leaves the graphics untouched.
 */
package diagram.view;

import java.awt.Graphics2D;

class NoOpHotSpotPainter implements HotSpotPainter {
    public void paintHotSpots(Diagram diagram, Graphics2D g) {
    }
}
