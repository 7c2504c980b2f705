/*
 * Animates the view from its current zoom and center to targetScale and to a target point read
 * from viewport.getArea() as x and viewport.getPerimeter() as y. start must run before update,
 * since it captures the start zoom and center and fixes the curve constants. update(t) sets a zoom
 * interpolated in log space, moves the center along the normalized zoomCurve, and tells the
 * listener to invalidate its bounds.
 */
package diagram.view;

import java.awt.geom.Point2D;

import diagram.anim.Listener;
import app.graph.Measured;

class ZoomTween
   implements Listener
 {
   private final Canvas           view;

   private final double           targetScale;

   private double                 startScale;

   private Point2D                startPoint;

   private final Measured         viewport;

   private final long             duration;

   private final OverlayManager listener;

   private double                 logTargetScale;

   private double                 log2TargetScale;

   private double                 logStartScale;

   private double                 log2StartScale;

   private double                 curveOffsetStart;

   private double                 curveSpan;

   private boolean                sameScale;

   private static final double    LOG_2 = Math.log( 2.0 );

   public ZoomTween( Canvas view,
                     double position,
                     Measured p,
                     long duration,
                     OverlayManager listener )
    {
      targetScale = position;
      viewport = p;
      this.view = view;
      this.duration = duration;
      this.listener = listener;
      logTargetScale = Math.log( position );
      log2TargetScale = logTargetScale / LOG_2;
    }

   public long getDuration()
    {
      return duration;
    }

   public void start()
    {
      startScale = view.getZoom();
      startPoint = view.getCenter();
      logStartScale = Math.log( startScale );
      log2StartScale = logStartScale / LOG_2;
      curveOffsetStart = zoomCurve( 0 );
      curveSpan = zoomCurve( 1 ) - curveOffsetStart;
      sameScale = Math.abs( startScale - targetScale ) < .00000001;
    }

   public void update( double t )
    {
      boolean flag = Diagram.dnaFlag;
      double it = ( 1 - t );
      // Geometric interpolation: going from zoom 1 to 4, t=0.5 gives 2^(0*0.5+2*0.5)=2.
      double newZoom = Math.pow( 2, log2StartScale * it + log2TargetScale * t );
      view.setZoom( newZoom );
    centered:
       {
         // With equal scales, zoomCurve's divisor is zero and curveSpan is zero, so the center
         // moves linearly in t instead.
         if ( sameScale )
          {
            view.setCenter( startPoint.getX() * it + viewport.getArea() * t,
                            startPoint.getY() * it + viewport.getPerimeter() * t );
            if ( !flag )
               break centered;
          }
         // zoomCurve(t) equals 1/zoom(t) over a constant, so zt is the share of the change in
         // 1/zoom done so far. Going from 1 to 4 at t=0.5, zoom 2 gives zt=(0.5-1)/(0.25-1)=2/3.
         double zt = ( zoomCurve( t ) - curveOffsetStart ) / curveSpan;
         double it2 = ( 1 - zt );
         view.setCenter( startPoint.getX() * it2 + viewport.getArea() * zt,
                         startPoint.getY() * it2 + viewport.getPerimeter() * zt );
       }
      if ( listener != null )
         listener.invalidateBounds();
    }

   public void stop()
    {
    }

   /**
    * With a and b as the base-2 logs of the start and target scales, 2^((a-b)t-a) is 1/zoom(t);
    * the constant divisor cancels out in update's normalization.
    */
   private double zoomCurve( double t )
    {
      return Math.pow( 2.0, ( log2StartScale - log2TargetScale ) * t - log2StartScale ) /
             ( logStartScale - logTargetScale );
    }
 }
