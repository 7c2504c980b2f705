/*
 * Line segment built from a start point and a direction vector, which can be sorted by a per-line
 * intercept and intersected with another as lines. Every constructor ends in the four-double one,
 * which derives the end point and computes the intercept once.
 */
package app.layout.extras;

import app.geom.hull.LineSegment;
import app.geom.hull.MathUtil;
import app.geom.hull.Point2;
import app.geom.hull.VectorD;

class LineSegment2 implements Comparable {
   /**
    * Tolerance for the horizontal, vertical and zero-width tests.
    */
   private static final double EPSILON = 1.0E-5D;
   private final double x1;
   private final double y1;
   private final double x2;
   private final double y2;
   private final double intercept;
   private final VectorD direction;

   LineSegment2(LineSegment segment) {
      this(segment.getSource(), segment.getVector());
   }

   LineSegment2(double x, double y, VectorD vector) {
      this(x, y, vector.getX(), vector.getY());
   }

   LineSegment2(Point2 start, VectorD vector) {
      this(start.getX(), start.getY(), vector.getX(), vector.getY());
   }

   LineSegment2(double x, double y, double dx, double dy) {
      this.x1 = x;
      this.y1 = y;
      this.x2 = x + dx;
      this.y2 = y + dy;
      this.direction = new VectorD(dx, dy);
      this.intercept = this.computeIntercept();
   }

   public VectorD getDirection() {
      return this.direction;
   }

   public boolean isHorizontal() {
      // Horizontal means a real x extent and almost no y extent, so a zero vector is neither
      // horizontal nor vertical.
      return Math.abs(this.direction.getX()) > EPSILON && Math.abs(this.direction.getY()) < EPSILON;
   }

   public boolean isVertical() {
      return Math.abs(this.direction.getX()) < EPSILON && Math.abs(this.direction.getY()) > EPSILON;
   }

   private double computeIntercept() {
      // A near-vertical line has no slope, so its negated x serves as its key.
      if (Math.abs(this.x1 - this.x2) < EPSILON) {
         return -this.x1;
      } else {
         // Otherwise the key is the y where the line crosses x = 0: starting at (2, 5) with
         // direction (2, 2), slope 1 gives 5 - 2 = 3.
         double slope = (this.y2 - this.y1) / (this.x2 - this.x1);
         return this.y1 - this.x1 * slope;
      }
   }

   public static Point2 intersect(LineSegment2 first, LineSegment2 second) {
      return MathUtil.intersectLines(first.x1, first.y1, first.x2, first.y2, second.x1, second.y1, second.x2, second.y2);
   }

   public int compareTo(Object other) {
      LineSegment2 segment = (LineSegment2)other;
      // Ordering uses intercepts only, so segments with equal intercepts compare as 0 whatever
      // their directions.
      if (this.intercept < segment.intercept) {
         return -1;
      } else {
         return this.intercept > segment.intercept ? 1 : 0;
      }
   }
}
