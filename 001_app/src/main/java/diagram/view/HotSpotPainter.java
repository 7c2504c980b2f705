/*
 * Paints the hot spots of one diagram onto the given graphics context.
 */
package diagram.view;

import java.awt.Graphics2D;

public interface HotSpotPainter {
   void paintHotSpots(Diagram diagram, Graphics2D g);
}
