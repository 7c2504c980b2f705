/*
 * Paints the shadow layer first, then the foreground over it.
 */
package diagram.view;

import java.awt.Graphics2D;

class DecoratedPainter
    extends LayeredPainter
{

  void paintLayers( Graphics2D devicecontext )
  {
    paintShadow( devicecontext );
    paintForeground( devicecontext );
  }
}
