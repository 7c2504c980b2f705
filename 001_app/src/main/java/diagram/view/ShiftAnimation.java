/*
 * Resizes a node by moving each side from its start size toward that size times a factor taken
 * from the target.
 */
package diagram.view;

import app.graph.Measured;

/**
 * An animation which scales on x and y axis simultaniously.
 */
final class ShiftAnimation extends NodeAnimation
{
   public ShiftAnimation (Diagram node,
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
      // getArea scales the width and getPerimeter the height. With startX 10, getArea 2 and
      // percent 0.5, the width is 5 + 0.5 × 20 = 15.
      node.setSize(startX * diff + percent * (target.getArea() * startX),
                   startY * diff + percent * (target.getPerimeter() * startY));
   }
}
