/*
 * Supplies a diagram's minimum and maximum sizes as points.
 */
package diagram.view;

import app.geom.hull.DoublePoint;

public interface SizeConstraints {
   DoublePoint getMinimumSize(Diagram diagram);

   DoublePoint getMaximumSize(Diagram diagram);
}
