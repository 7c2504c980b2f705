/*
 * Holds an array of points together with a closed flag.
 */
package app.layout.extras;

import app.geom.hull.Point2;

class PointPath {
   Point2[] points;
   boolean closed;

   public PointPath(Point2[] points, boolean closed) {
      // The array is stored as passed, not copied.
      this.points = points;
      this.closed = closed;
   }
}
