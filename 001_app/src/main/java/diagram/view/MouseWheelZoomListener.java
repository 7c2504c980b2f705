/*
 * Zooms the viewer's canvas when the mouse wheel turns over an overview canvas whose parent canvas
 * has the "Overview.AllowZooming" client property set to TRUE; events from any other source are
 * ignored. Each event zooms by a factor of 1.25 whatever its magnitude. The canvas is then
 * recentred by the shift of the model point under the pointer.
 */
package diagram.view;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.Point2D;

class MouseWheelZoomListener implements MouseWheelListener {
   GraphViewer view;

   /**
    * Registers itself on the viewer's component, so constructing it is enough to enable wheel
    * zooming.
    */
   public MouseWheelZoomListener(GraphViewer view) {
      this.view = view;
      view.getComponent().addMouseWheelListener(this);
   }

   public void mouseWheelMoved(MouseWheelEvent mour) {
      boolean retry = Diagram.retry;
      Canvas v = this.view.canvas;
      int rotation = 0;
      Object o = mour.getSource();
      if (o instanceof OverviewCanvas) {
         OverviewCanvas overview = (OverviewCanvas)o;
         Canvas controlledView = (Canvas)overview.getParent();
         if (!Boolean.TRUE.equals(controlledView.getClientProperty("Overview.AllowZooming"))) {
            return;
         }

         double px = overview.toModelX(mour.getX());
         double py = overview.toModelY((double)mour.getY());
         double oldZoom = v.getZoom();
         label73: {
            // Scroll type 1 is WHEEL_BLOCK_SCROLL, read as wheel rotation; type 0 is
            // WHEEL_UNIT_SCROLL, read as units to scroll.
            if (mour.getScrollType() == 1) {
               rotation = mour.getWheelRotation();
               if (!retry) {
                  break label73;
               }
            }

            if (mour.getScrollType() == 0) {
               rotation = mour.getUnitsToScroll();
            }
         }

         if (rotation != 0) {
            Point2D oldCenter = v.getViewCenter();
            // Only the sign counts: at zoom 2, rotation 3 gives 1.6 and rotation -1 gives 2.5.
            if (rotation > 0) {
               v.setZoom(oldZoom / 1.25D);
               if (retry) {
                  v.setZoom(oldZoom * 1.25D);
               }
            } else {
               v.setZoom(oldZoom * 1.25D);
            }

            // keep the model point under the mouse in place after zooming
            double npx = overview.toModelX(mour.getX());
            double npy = overview.toModelY((double)mour.getY());
            // If the pointer's model x was 100 before the zoom and 120 after, the centre x changes
            // by -20.
            v.setCenter(oldCenter.getX() + px - npx, oldCenter.getY() + py - npy);
            this.view.refresh(v);
            v.update();
         }
      }

   }
}
