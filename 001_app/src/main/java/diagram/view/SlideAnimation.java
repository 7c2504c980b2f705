/*
 * Resizes a node by moving from its start size toward an absolute size taken from the target.
 */
package diagram.view;

import app.graph.Measured;

/**
 * An animation which scales on x and y axis simultaniously.
 */
final class SlideAnimation extends NodeAnimation
{
   public SlideAnimation (Diagram node,
                          Measured target,
                          Action2 root,
                          long time,
                          OverlayManager overlays)
   {
      super(node,
            target,
            root,
            time,
            overlays);
   }

   public void update (double percent)
   {
      double diff = (1.0 - percent);
      // Unlike ShiftAnimation, the target values are sizes themselves. With startX 10, getArea 30
      // and percent 0.5, the width is 5 + 15 = 20.
      node.setSize(startX * diff + percent * target.getArea(),
                   startY * diff + percent * target.getPerimeter());
   }
}
