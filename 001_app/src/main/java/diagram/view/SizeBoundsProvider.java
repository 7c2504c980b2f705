/*
 * Supplies a component's minimum and maximum sizes from its sizing constraints. Without
 * constraints the range is unbounded, from 0 x 0 up to Double.MAX_VALUE in both dimensions,
 * returned as a new point on each call.
 */
package diagram.view;

import app.geom.hull.DoublePoint;

final class SizeBoundsProvider implements SizeProvider {
   final SizedComponent component;

   public SizeBoundsProvider(SizedComponent c) {
      this.component = c;
   }

   public DoublePoint getMinSize() {
      SizeConstraints sc = this.component.sizing.constraints;
      return sc != null ? sc.getMinimumSize(this.component) : new DoublePoint((double)0.0F, (double)0.0F);
   }

   public DoublePoint getMaxSize() {
      SizeConstraints sc = this.component.sizing.constraints;
      return sc != null ? sc.getMaximumSize(this.component) : new DoublePoint(Double.MAX_VALUE, Double.MAX_VALUE);
   }
}
