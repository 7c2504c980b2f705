/*
 * Paints only the foreground layer, with no background or shadow.
 */
package diagram.view;

import java.awt.Graphics2D;

class OverlayPainter
    extends LayeredPainter
{


  void paintLayers( Graphics2D gfxDevice )
  {
    paintForeground( gfxDevice );
  }

}
