/*
 * Painter that draws the background layer, then the foreground, in one call.
 */
package diagram.view;

import java.awt.Graphics2D;

class PaintHelper extends LayeredPainter {

  void paintAll(Graphics2D gfx) {
    paintBackground(gfx);
    paintForeground(gfx);
  }

}
