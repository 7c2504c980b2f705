/*
 * Adapts a Canvas to ViewportMover and ZoomListener. Each move sets one coordinate of the view
 * center and keeps the other. setZoom sets the zoom outright and adjustZoom multiplies it, so zoom
 * 2 with factor 0.5 becomes 1.
 */
package diagram.view;

import diagram.graph.ViewportMover;

final class ViewportDrag
   implements ViewportMover, app.graph.ZoomListener
 {
   private final Canvas view;

   ViewportDrag( Canvas view )
    {
      this.view = view;
    }

   public void moveToX( double x )
    {
      view.setCenter( x, view.getCenter().getY() );
    }

   public void moveToY( double y )
    {
      view.setCenter( view.getCenter().getX(), y );
    }
 
   public void setZoom( double zoom )
    {
      view.setZoom( zoom );
    }

   public void adjustZoom( double zoomFactor )
    {
      view.setZoom( view.getZoom() * zoomFactor );
    }
 }
