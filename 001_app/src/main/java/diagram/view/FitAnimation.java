/*
 * Animates a fit to a painter's bounds. start builds a FitState from the painter's bounds padded
 * by 10 on every side and shows it on the graph and, when given, the overlay manager. Each update
 * passes the progress to that state, and stop unregisters it and drops it. update is only valid
 * between start and stop, since state is null outside that span.
 */
package diagram.view;

import java.awt.Rectangle;

/**
 * An animation which fits to the grown bounds of a painter.
 */
final class FitAnimation extends TimedAction
{
   private final BoundedPainter painter;

   private final Graph2 graph;

   private final boolean keepRatio;

   private final OverlayManager overlays;

   private final Canvas canvas;

   private FitState state;

   public FitAnimation (BoundedPainter a_painter,
                        Graph2 a_graph,
                        boolean a_keepRatio,
                        Action2 a_root,
                        long stepTime,
                        OverlayManager a_overlays,
                        Canvas canvas)
   {
      super(a_root,
            stepTime);
      painter = a_painter;
      graph = a_graph;
      keepRatio = a_keepRatio;
      overlays = a_overlays;
      this.canvas = canvas;
   }

   public void start ()
   {
      // Copies the painter's rectangle, so growing it leaves the painter's own bounds untouched.
      Rectangle bounds = new Rectangle(painter.getBounds());

      bounds.grow(10,
                  10);

      // The step count is the larger of width/4 and height/4, rounded, then capped at 16. A padded
      // 100 by 40 box gives max(25, 10) = 25, capped to 16, and a 20 by 20 box gives 5.
      state = FitState.create(AnimationUtil.computeFitTarget(painter,
                                                             bounds,
                                                             canvas),
                              bounds,
                              Math.min(16,
                                       Math.max((int) Math.rint(bounds.getWidth() / 4.0),
                                                (int) Math.rint(bounds.getHeight() / 4.0))),
                              keepRatio);
      graph.addDrawable(state);
      if (overlays != null) {
         overlays.addItem(state);
      }
      super.start();
   }

   public void update (double percent)
   {
      state.apply(percent);
   }

   public void stop ()
   {
      if (overlays != null) {
         overlays.removeItem(state);
      }
      graph.removeDrawable(state);
      state = null;
      super.stop();
   }
}
