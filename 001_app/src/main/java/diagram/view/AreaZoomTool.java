/*
 * Zooms the view to a dragged rectangle. zoomToRect first widens a rectangle that is too small. It
 * then lets the view fit the rectangle to learn the target zoom and center, puts the old zoom and
 * center back, and hands the target values to zoomAt. zoomAt passes them, with the selection
 * setting, to the view's own zoomAt and repaints. activate swaps in the zoom cursor while the tool
 * is on and puts the saved cursor back when it is turned off.
 */
package diagram.view;

import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class AreaZoomTool extends ToolBase {
   /**
    * Holds the cursor the view had at activation; deactivation writes it back.
    */
   private Cursor savedCursor;
   private Cursor zoomCursor = Cursor.getDefaultCursor();
   private boolean selectionEnabled = false;
   
   public AreaZoomTool() {
      setName("NAVIGATION_AREAZOOM");
   }
   
   /**
    * Does nothing with the finished selection box.
    */
   protected void selectionBoxAction( Rectangle rect, boolean dontCare ) {
   }
   
   public void activate( boolean flag ) {
      super.activate(flag);
      if ( flag ) {
         // Saved before the swap so deactivation can restore it. When Diagram.loopFlag is set,
         // activation also falls through to that restore.
         savedCursor = view.getCursor();
         view.setCursor(zoomCursor);
         if ( !Diagram.loopFlag ) {
            return;
         }
      }
      
      view.setCursor(savedCursor);
   }
   
   protected void zoomToRect( Rectangle2D.Double rect, boolean dontCare ) {
      double oldZoom = view.getZoom();
      // Enforce a minimum area of 20 screen pixels
      double minSize = 20.0D / oldZoom;
      if ( rect.width < minSize ) {
         rect.x -= ( minSize - rect.width ) / 2.0D;
         rect.width = minSize;
      }
      if ( rect.height < minSize ) {
         rect.y -= ( minSize - rect.height ) / 2.0D;
         rect.height = minSize;
      }
      // fitRect is used only to compute the target zoom and center. The original zoom and center
      // are put back so zoomAt starts from the current state.
      Point2D oldCenter = view.getCenter();
      view.fitRect(rect.x, rect.y, rect.width, rect.height);
      
      double zoom = view.getZoom();
      Point2D newCenter = view.getCenter();
      view.setZoom(oldZoom);
      view.setCenter(oldCenter.getX(), oldCenter.getY());
      zoomAt(zoom, newCenter);
   }
   
   protected void zoomAt( double zoom, Point2D point2d ) {
      zoomAtPoint(zoom, point2d, isSelectionEnabled());
   }
   
   protected void zoomAtPoint( double zoom, Point2D point2d, boolean flag ) {
      view.zoomAt(zoom, point2d, flag);
      view.repaint();
   }
   
   public Cursor getZoomCursor() {
      return zoomCursor;
   }
   
   public void setZoomCursor( Cursor cursor ) {
      zoomCursor = cursor;
   }
   
   public void setSelectionEnabled( boolean flag ) {
      selectionEnabled = flag;
   }
   
   public boolean isSelectionEnabled() {
      return selectionEnabled;
   }
}
