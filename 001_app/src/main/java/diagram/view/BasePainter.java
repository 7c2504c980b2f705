/*
 * Paints the background layer first, then the foreground over it.
 */
package diagram.view;

import java.awt.Graphics2D;

class BasePainter
    extends LayeredPainter
{

  void paintLayers( Graphics2D devicecontext )
  {
    paintBackground( devicecontext );
    paintForeground( devicecontext );
  }
}
