/*
 * Models one cubic Bezier from four control points and answers geometric queries about it: its
 * bounding box, and whether it comes near a segment, another curve, an axis-aligned rectangle or
 * an oriented Constraint box. Exact bounds come from the curve's x and y turning points, found by
 * solving the derivative's quadratic, and are cached on first use. Intersection tests recursively
 * halve curves by de Casteljau subdivision, prune with padded boxes, and stop when a piece is flat
 * enough to stand in for its chord. When flagged, the curve is replaced by its chord in the
 * crossing tests that go through intersectsSegment and intersects.
 */
package app.layout.extras;

import app.geom.hull.Constraint;
import app.geom.hull.LineSegment;
import app.geom.hull.MathUtil;
import app.geom.hull.Point2;
import app.geom.hull.Rect;
import app.reflect.LayoutNodeList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Cubic bezier curve
 */
class CubicBezier {
  /**
   * Indices 0 and 3 are the end points and 1 and 2 the handles; the array handed to the
   * constructor is kept as is, so getPoint returns those same Point2 objects.
   */
  private final Point2[] controlPoints;
  /**
   * Filled by the first getBounds call and reused afterwards; nothing clears it.
   */
  private Rect cachedBounds;


  private boolean flagged;
  /**
   * Slack on the parameter range: turning-point roots from -0.01 to 1.01 are still sampled by
   * flatten.
   */
  private static final double FLATNESS_TOLERANCE = 0.01;
  /**
   * Serves both as the flatness bound (scaled by 0.3 in the intersection tests) and as extra
   * padding added to every side of the pruning boxes on top of the tolerance.
   */
  private static final double ACCURACY = 0.99;
  /**
   * With the post-decrement check, calls run at depths 10 down to 0 and the call receiving -1
   * stops, so pieces shrink to at most 1/2048 of the parameter range.
   */
  private static final int MAX_DEPTH = 10;


  CubicBezier(Point2 p0, Point2 p1, Point2 p2, Point2 p3) {
    this(new Point2[]{p0, p1, p2, p3});
  }

  CubicBezier(Point2[] points) {
    controlPoints = points;
  }


  Point2 getPoint(int index) {
    return controlPoints[index];
  }

  boolean isFlagged() {
    return flagged;
  }

  void setFlagged(boolean value) {
    flagged = value;
  }

  /**
   * Evaluates the curve at parameter t
   */
  private Point2 pointAt(double t) {
    // Bernstein weights (1-t)^3, 3(1-t)^2 t, 3(1-t) t^2 and t^3 sum to 1, so t = 0 gives point 0
    // and t = 1 gives point 3.
    double ti = 1 - t;

    double x = controlPoints[0].x * ti * ti * ti + 3 * controlPoints[1].x * ti * ti * t + 3 * controlPoints[2].x * ti * t * t + controlPoints[3].x * t * t * t;

    double y = controlPoints[0].y * ti * ti * ti + 3 * controlPoints[1].y * ti * ti * t + 3 * controlPoints[2].y * ti * t * t + controlPoints[3].y * t * t * t;

    return new Point2(x, y);
  }


  /**
   * 獲取外包矩形
   */
  Rect getBounds() {
    int debug = LayoutGraph2.debugFlag;

    if (cachedBounds == null) {
      // Worked case: points (0,0), (0,10), (10,10), (10,0) have x turning points at t = 0 and 1
      // and a y turning point at t = 0.5 with y = 7.5, so the cached box spans x 0 to 10 and y 0
      // to 7.5.
      List points = flatten();
      // End points are added too, because a curve that only rises or only falls on an axis has no
      // interior turning point there.
      points.add(controlPoints[0]);
      points.add(controlPoints[3]);

      double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE;
      double maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;

      Iterator iterator = points.iterator();
      while (iterator.hasNext()) {
        Point2 v = (Point2)iterator.next();

        minX = Math.min(minX,v.getX());
        minY = Math.min(minY,v.getY());
        maxX = Math.max(maxX,v.getX());
        maxY = Math.max(maxY,v.getY());

        if (debug != 0) return cachedBounds;
      }

      // Rect takes x, y, width and height, so the spans max minus min become the size.
      cachedBounds = new Rect(minX,minY,maxX - minX,maxY - minY);
    }

    return cachedBounds;
  }

  /**
   * Returns the curve points where the x or y derivative is zero
   */
  private List flatten() {
    int debug = LayoutGraph2.debugFlag;

    List points = new ArrayList(4);

    // The derivative is x'(t) = dx(1-t)^2 + 2cx(1-t)t + bx t^2, with each coefficient three times
    // a successive control-point difference, matching the form findRoots solves.
    double dx = 3.0D * (this.controlPoints[1].getX() - this.controlPoints[0].getX());
    double cx = 3.0D * (this.controlPoints[2].getX() - this.controlPoints[1].getX());
    double bx = 3.0D * (this.controlPoints[3].getX() - this.controlPoints[2].getX());

    double[] rootsX = findRoots(dx, cx, bx);
    double dy;
    scanX: {
      if (rootsX != null) {
        int i = 0;
        do {
          if (i >= rootsX.length) break;
          double t = rootsX[i];

          i++;

          if (debug != 0) {
            dy = t;
            break scanX;
          }

          // NaN comes from findRoots when b^2 - ac is negative, meaning the axis has no real
          // turning point.
          if (Double.isNaN(t)) continue;
          if (0.0 > t + FLATNESS_TOLERANCE) continue;
          if (t - FLATNESS_TOLERANCE > 1.0) continue;

          points.add(pointAt(t));
        } while (debug == 0);
      }

      dy = 3.0D * (this.controlPoints[1].getY() - this.controlPoints[0].getY());
    }
    double cy = 3.0D * (this.controlPoints[2].getY() - this.controlPoints[1].getY());
    double by = 3.0D * (this.controlPoints[3].getY() - this.controlPoints[2].getY());

    // Same filtering for the y derivative, so up to four points come back, two per axis.
    double[] rootsY = findRoots(dy, cy, by);
    if (rootsY != null) {
      int i = 0;
      do {
        if (i >= rootsY.length) break;

        double t = rootsY[i];

        i++;

        if (Double.isNaN(t)) continue;
        if (0.0 > t + FLATNESS_TOLERANCE) continue;
        if (t - FLATNESS_TOLERANCE > 1.0) continue;

        points.add(pointAt(t));
      } while (debug == 0);
    }

    return points;
  }

  /**
   * Finds the factors t such that a*(1-t)*(1-t) + 2*b*(1-t)*t + c*t*t = 0
   */
  private static double[] findRoots(double a, double b, double c) {
    // Expanding gives d t^2 + 2(b - a)t + a = 0 with d = a - 2b + c, so the roots are (a - b ±
    // sqrt(b^2 - ac)) / d; v1 takes the plus sign and v2 the minus sign.
    double d = a - 2 * b + c;
    if (d != 0) {
      double m1 = -Math.sqrt(b * b - a * c);
      double m2 = -a + b;
      double v1 = -(m1 + m2) / d;
      double v2 = -(-m1 + m2) / d;
      return new double[]{v1,v2};
    } else if (b != c) {
      double v1 = (2 * b - c) / (2 * (b - c));
      return new double[]{v1};
    }
    // d = 0 and b = c force a = b = c, a constant derivative, so null is returned and the caller
    // skips that axis.
    return null;
  }

  /**
   * Returns if the line segment intersects the curve
   *
   * @param tolerance - line segment padding
   */
  boolean intersectsSegment(Point2 start, Point2 end, double tolerance) {
    // a flagged curve is treated as the straight segment between its end points
    if (this.isFlagged()) {
      return segmentsIntersect(controlPoints[0].x,controlPoints[0].y,controlPoints[3].x,controlPoints[3].y,start.x,start.y,end.x,end.y,tolerance);
    } else {
      return curveIntersectsSegment(controlPoints[0].x,controlPoints[0].y,controlPoints[1].x,controlPoints[1].y,controlPoints[2].x,controlPoints[2].y,controlPoints[3].x,controlPoints[3].y,start.x,start.y,end.x,end.y,MAX_DEPTH,ACCURACY,tolerance);
    }
  }

  boolean intersects(CubicBezier other, double tolerance) {
    // Flagged curves reduce to chords: two chords use the segment test, and a single chord is
    // checked against the other curve by curve-segment subdivision.
    if (other.isFlagged() && this.isFlagged()) {
      return segmentsIntersect(other.controlPoints[0].x,other.controlPoints[0].y,other.controlPoints[3].x,other.controlPoints[3].y,controlPoints[0].x,controlPoints[0].y,controlPoints[3].x,controlPoints[3].y,tolerance);
    } else if (other.isFlagged()) {
      return intersectsSegment(other.controlPoints[0],other.controlPoints[3],tolerance);
    } else if (this.isFlagged()) {
      return other.intersectsSegment(controlPoints[0],controlPoints[3],tolerance);
    } else {
      Point2[] otherPoints = other.controlPoints;
      return curvesIntersect(controlPoints[0].x,controlPoints[0].y,controlPoints[1].x,controlPoints[1].y,controlPoints[2].x,controlPoints[2].y,controlPoints[3].x,controlPoints[3].y,otherPoints[0].x,otherPoints[0].y,otherPoints[1].x,otherPoints[1].y,otherPoints[2].x,otherPoints[2].y,otherPoints[3].x,otherPoints[3].y,0,1,MAX_DEPTH,ACCURACY,tolerance);
    }
  }

  private static boolean curvesIntersect(double v1Ax, double v1Ay, double v1Bx, double v1By, double v1Cx, double v1Cy, double v1Dx, double v1Dy, double v2Ax, double v2Ay, double v2Bx, double v2By, double v2Cx, double v2Cy, double v2Dx, double v2Dy, double v1Min, double v1Max, int maxDepth, double accuracy, double tolerance) {
    // The box of a curve's control points encloses the curve (convex hull property); each side is
    // grown by accuracy plus tolerance so near misses still count.
    double v1Left = Math.min(Math.min(v1Cx,v1Dx),Math.min(v1Ax,v1Bx)) - accuracy - tolerance;
    double v1Right = Math.max(Math.max(v1Cx,v1Dx),Math.max(v1Ax,v1Bx)) + accuracy + tolerance;
    double v1Bottom = Math.min(Math.min(v1Cy,v1Dy),Math.min(v1Ay,v1By)) - accuracy - tolerance;
    double v1Top = Math.max(Math.max(v1Cy,v1Dy),Math.max(v1Ay,v1By)) + accuracy + tolerance;
    double v2Left = Math.min(Math.min(v2Cx,v2Dx),Math.min(v2Ax,v2Bx)) - accuracy - tolerance;
    double v2Right = Math.max(Math.max(v2Cx,v2Dx),Math.max(v2Ax,v2Bx)) + accuracy + tolerance;
    double v2Bottom = Math.min(Math.min(v2Cy,v2Dy),Math.min(v2Ay,v2By)) - accuracy - tolerance;
    double v2Top = Math.max(Math.max(v2Cy,v2Dy),Math.max(v2Ay,v2By)) + accuracy + tolerance;

    Rect k1 = new Rect(v1Left,v1Bottom,v1Right - v1Left,v1Top - v1Bottom);
    Rect k2 = new Rect(v2Left,v2Bottom,v2Right - v2Left,v2Top - v2Bottom);

    if (!Rect.intersects(k1,k2)) return false;
    // Depth exhausted: the two chords from A to D are compared by MathUtil.linesIntersect, which
    // takes no tolerance.
    if (maxDepth-- < 0) return MathUtil.linesIntersect(v1Ax,v1Ay,v1Dx,v1Dy,v2Ax,v2Ay,v2Dx,v2Dy);

    // de Casteljau split at t = 0.5: the left half is A, AB, ABC, ABCD and the right half is ABCD,
    // BCD, CD, D, with ABCD lying on the curve.
    double v1ABx = (v1Ax + v1Bx) * 0.5, v1ABy = (v1Ay + v1By) * 0.5;
    double v1BCx = (v1Bx + v1Cx) * 0.5, v1BCy = (v1By + v1Cy) * 0.5;
    double v1CDx = (v1Cx + v1Dx) * 0.5, v1CDy = (v1Cy + v1Dy) * 0.5;
    double vABCx = (v1ABx + v1BCx) * 0.5, vABCy = (v1ABy + v1BCy) * 0.5;
    double vBCDx = (v1BCx + v1CDx) * 0.5, vBCDy = (v1BCy + v1CDy) * 0.5;
    double vABCDx = (vABCx + vBCDx) * 0.5, vABCDy = (vABCy + vBCDy) * 0.5;

    double area1, area2;
    // Each area is a cross product equal to the chord length times that handle's distance from the
    // chord line, so the test reads (distB + distC)^2 < 0.297 at accuracy 0.99, a summed handle
    // offset under about 0.545.
    area1 = Math.abs((v1Bx - v1Dx) * (v1Ay - v1Dy) - (v1By - v1Dy) * (v1Ax - v1Dx));
    area2 = Math.abs((v1Cx - v1Dx) * (v1Ay - v1Dy) - (v1Cy - v1Dy) * (v1Ax - v1Dx));
    if ((area1 + area2) * (area1 + area2) < accuracy * 0.3 * ((v1Ax - v1Dx) * (v1Ax - v1Dx) + (v1Ay - v1Dy) * (v1Ay - v1Dy))) {
      // Curve 1 is flat, so curve 2 is tested against curve 1's chord as a plain segment.
      return curveIntersectsSegment(v2Ax,v2Ay,v2Bx,v2By,v2Cx,v2Cy,v2Dx,v2Dy,v1Ax,v1Ay,v1Dx,v1Dy,maxDepth,accuracy,tolerance);
    }

    // Curve 2 gets the same split and flatness test, reached only when curve 1 was not flat.
    double v2ABx = (v2Ax + v2Bx) * 0.5, v2ABy = (v2Ay + v2By) * 0.5;
    double v2BCx = (v2Bx + v2Cx) * 0.5, v2BCy = (v2By + v2Cy) * 0.5;
    double v2CDx = (v2Cx + v2Dx) * 0.5, v2CDy = (v2Cy + v2Dy) * 0.5;
    double vabcx = (v2ABx + v2BCx) * 0.5, vabcy = (v2ABy + v2BCy) * 0.5;
    double vbcdx = (v2BCx + v2CDx) * 0.5, vbcdy = (v2BCy + v2CDy) * 0.5;
    double vabcdx = (vabcx + vbcdx) * 0.5, vabcdy = (vabcy + vbcdy) * 0.5;

    area1 = Math.abs((v2Bx - v2Dx) * (v2Ay - v2Dy) - (v2By - v2Dy) * (v2Ax - v2Dx));
    area2 = Math.abs((v2Cx - v2Dx) * (v2Ay - v2Dy) - (v2Cy - v2Dy) * (v2Ax - v2Dx));
    if ((area1 + area2) * (area1 + area2) < accuracy * 0.3 * ((v2Ax - v2Dx) * (v2Ax - v2Dx) + (v2Ay - v2Dy) * (v2Ay - v2Dy))) {
      return curveIntersectsSegment(v1Ax,v1Ay,v1Bx,v1By,v1Cx,v1Cy,v1Dx,v1Dy,v2Ax,v2Ay,v2Dx,v2Dy,maxDepth,accuracy,tolerance);
    }

    // Neither is flat: all four pairings of halves are tried, stopping at the first hit, so each
    // level can branch four ways.
    return curvesIntersect(v1Ax,v1Ay,v1ABx,v1ABy,vABCx,vABCy,vABCDx,vABCDy,v2Ax,v2Ay,v2ABx,v2ABy,vabcx,vabcy,vabcdx,vabcdy,v1Min,(v1Min + v1Max) * 0.5,maxDepth,accuracy,tolerance) || curvesIntersect(v1Ax,v1Ay,v1ABx,v1ABy,vABCx,vABCy,vABCDx,vABCDy,vabcdx,vabcdy,vbcdx,vbcdy,v2CDx,v2CDy,v2Dx,v2Dy,v1Min,(v1Min + v1Max) * 0.5,maxDepth,accuracy,tolerance) || curvesIntersect(vABCDx,vABCDy,vBCDx,vBCDy,v1CDx,v1CDy,v1Dx,v1Dy,v2Ax,v2Ay,v2ABx,v2ABy,vabcx,vabcy,vabcdx,vabcdy,(v1Min + v1Max) * 0.5,v1Max,maxDepth,accuracy,tolerance) || curvesIntersect(vABCDx,vABCDy,vBCDx,vBCDy,v1CDx,v1CDy,v1Dx,v1Dy,vabcdx,vabcdy,vbcdx,vbcdy,v2CDx,v2CDy,v2Dx,v2Dy,(v1Min + v1Max) * 0.5,v1Max,maxDepth,accuracy,tolerance);
  }

  private static boolean curveIntersectsSegment(double v1Ax, double v1Ay, double v1Bx, double v1By, double v1Cx, double v1Cy, double v1Dx, double v1Dy, double v2Ax, double v2Ay, double v2Bx, double v2By, int maxDepth, double accuracy, double tolerance) {
    double v1Left = Math.min(Math.min(v1Cx,v1Dx),Math.min(v1Ax,v1Bx)) - accuracy - tolerance;
    double v1Right = Math.max(Math.max(v1Cx,v1Dx),Math.max(v1Ax,v1Bx)) + accuracy + tolerance;
    double v1Bottom = Math.min(Math.min(v1Cy,v1Dy),Math.min(v1Ay,v1By)) - accuracy - tolerance;
    double v1Top = Math.max(Math.max(v1Cy,v1Dy),Math.max(v1Ay,v1By)) + accuracy + tolerance;

    // Only the box carries accuracy and tolerance here; the segment itself is not padded.
    if (!LineSegment.intersectsBox(v1Left,v1Bottom,v1Right,v1Top,v2Ax,v2Ay,v2Bx,v2By)) return false;

    // Past the depth limit the chord is tested against the segment with the tolerance.
    if (maxDepth-- < 0) return segmentsIntersect(v1Ax,v1Ay,v1Dx,v1Dy,v2Ax,v2Ay,v2Bx,v2By,tolerance);

    double v1ABx = (v1Ax + v1Bx) * 0.5, v1ABy = (v1Ay + v1By) * 0.5;
    double v1BCx = (v1Bx + v1Cx) * 0.5, v1BCy = (v1By + v1Cy) * 0.5;
    double v1CDx = (v1Cx + v1Dx) * 0.5, v1CDy = (v1Cy + v1Dy) * 0.5;
    double vABCx = (v1ABx + v1BCx) * 0.5, vABCy = (v1ABy + v1BCy) * 0.5;
    double vBCDx = (v1BCx + v1CDx) * 0.5, vBCDy = (v1BCy + v1CDy) * 0.5;
    double vABCDx = (vABCx + vBCDx) * 0.5, vABCDy = (vABCy + vBCDy) * 0.5;

    double area1 = Math.abs((v1Bx - v1Dx) * (v1Ay - v1Dy) - (v1By - v1Dy) * (v1Ax - v1Dx));
    double area2 = Math.abs((v1Cx - v1Dx) * (v1Ay - v1Dy) - (v1Cy - v1Dy) * (v1Ax - v1Dx));
    // Same flatness rule as curvesIntersect; a piece whose end points coincide never passes (0 < 0
    // is false) and keeps splitting until depth runs out.
    if ((area1 + area2) * (area1 + area2) < accuracy * 0.3 * ((v1Ax - v1Dx) * (v1Ax - v1Dx) + (v1Ay - v1Dy) * (v1Ay - v1Dy))) {
      return segmentsIntersect(v1Ax,v1Ay,v1Dx,v1Dy,v2Ax,v2Ay,v2Bx,v2By,tolerance);
    }

    // Only the curve is halved, so each level branches two ways.
    return curveIntersectsSegment(v1Ax,v1Ay,v1ABx,v1ABy,vABCx,vABCy,vABCDx,vABCDy,v2Ax,v2Ay,v2Bx,v2By,maxDepth,accuracy,tolerance) || curveIntersectsSegment(vABCDx,vABCDy,vBCDx,vBCDy,v1CDx,v1CDy,v1Dx,v1Dy,v2Ax,v2Ay,v2Bx,v2By,maxDepth,accuracy,tolerance);
  }

  /**
   * Returns if the padded rectangle intersects or contains the curve
   *
   * @param tolerance - rectangle padding
   */
  boolean intersectsRect(Rect rect, double tolerance) {
    // apply rectangle padding
    double x = rect.getX() - tolerance;
    double y = rect.getY() - tolerance;
    double w = rect.getWidth() + tolerance * 2;
    double h = rect.getHeight() + tolerance * 2;

    Rect bounds = getBounds();
    // Checks the bounds corners at (x, y) and (x + width, y + height); both inside means the whole
    // curve lies in the padded rectangle, a case the edge tests below miss because no edge is
    // crossed.
    if (Rect.contains(x,y,w,h,bounds.getX(),bounds.getY()) && Rect.contains(x,y,w,h,bounds.getX() + bounds.getWidth(),bounds.getY() + bounds.getHeight())) {
      // if curve fully inside padded rectangle then return true (intersects)
      return true;
    }

    Point2 v0 = new Point2(x,y);
    Point2 v1 = new Point2(x + w,y);
    Point2 v2 = new Point2(x + w,y + h);
    Point2 v3 = new Point2(x,y + h);

    // Don't need to apply padding to rectangle padding intersection
    double radius = 0;

    // check each edge of the rectangle separately
    return intersectsSegment(v0,v1,radius) || intersectsSegment(v1,v2,radius) || intersectsSegment(v2,v3,radius) || intersectsSegment(v3,v0,radius);
  }

  boolean intersectsConstraint(Constraint line, double padding) {
    if (isAxisAligned(line)) {
      // convert orthogonal line to rectangle, and let the rectangle-curve intersection handle it
      return intersectsRect(line.getBoundingBox(),padding);
    } else if (!Constraint.intersects(line,new Constraint(getBounds()),padding)) {
      // Quick reject when the padded constraint does not reach a Constraint built from the curve's
      // bounds.
      return false;
    } else {
      // if the line is angled, we expand the line into a rectangle, and let the rectangle-curve intersection handle it
      Point2[] rp = Constraint.getCorners(expand(line,padding));
      // The four corners of the padded constraint, taken in order, so consecutive pairs form its
      // edges.
      Point2 v0 = rp[0]; Point2 v1 = rp[1]; Point2 v2 = rp[2]; Point2 v3 = rp[3];

      // Don't need to apply padding to rectangle padding intersection
      double radius = 0;

      // check each edge of the rectangle separately, and the start point for a curve wholly inside
      return intersectsSegment(v0,v1,radius) || intersectsSegment(v1,v2,radius) || intersectsSegment(v2,v3,radius) || intersectsSegment(v3,v0,radius)
          || Constraint.intersectsSegment(line,new LineSegment(controlPoints[0],controlPoints[0]),padding);
    }
  }

  /**
   * Appends to u the t = 0.5 point of each flat piece, left pieces before right, using the looser
   * bound accuracy without the 0.3 factor; the curve's end points are not added.
   */
  void approximate(LayoutNodeList u) {
    subdivide(controlPoints[0].x,controlPoints[0].y,controlPoints[1].x,controlPoints[1].y,controlPoints[2].x,controlPoints[2].y,controlPoints[3].x,controlPoints[3].y,ACCURACY,MAX_DEPTH,u);
  }

  //////////////////////
  // HELPER FUNCTIONS //
  //////////////////////

  private static Constraint expand(Constraint line, double padding) {
    // Padding 0 returns the same instance rather than a copy.
    if (padding == 0) return line;

    Constraint expanded = new Constraint(line);

    // Width and height grow by the padding on both sides, and the original anchor is set again
    // after the resize.
    expanded.setSize(line.getWidth() + 2 * padding,line.getHeight() + 2 * padding);
    expanded.setAnchor(line.getAnchor());
    return expanded;
  }

  /**
   * True only when the direction is exactly (0,-1), (0,1), (-1,0) or (1,0); any other value, even
   * slightly off, takes the angled path.
   */
  private static boolean isAxisAligned(Constraint line) {
    return (line.getDirectionX() == 0 && line.getDirectionY() == -1) || (line.getDirectionX() == 0 && line.getDirectionY() == 1) || (line.getDirectionX() == -1 && line.getDirectionY() == 0) || (line.getDirectionX() == 1 && line.getDirectionY() == 0);
  }

  @Override
  public String toString() {
    // Eight coordinates, x then y for each control point in order, separated by semicolons.
    return controlPoints[0].x + ";" + controlPoints[0].y + ";" + controlPoints[1].x + ";" + controlPoints[1].y + ";" + controlPoints[2].x + ";" + controlPoints[2].y + ";" + controlPoints[3].x + ";" + controlPoints[3].y;
  }

  ////////////////////////
  // FITTING A BEZIER   //
  ////////////////////////

  /**
   * Returns if the two segments are closer than tolerance, or intersect if tolerance is not positive
   */
  private static boolean segmentsIntersect(double v1Ax, double v1Ay, double v1Bx, double v1By, double v1Cx, double v1Cy, double v1Dx, double v1Dy, double tolerance) {
    // A positive tolerance counts segments closer than it; zero and negative tolerances both fall
    // to the exact crossing test.
    if (tolerance > 0) {
      return GeometryUtil.segmentDistance(v1Ax,v1Ay,v1Bx,v1By,v1Cx,v1Cy,v1Dx,v1Dy) < tolerance;
    } else {
      return MathUtil.linesIntersect(v1Ax,v1Ay,v1Bx,v1By,v1Cx,v1Cy,v1Dx,v1Dy);
    }
  }

  /**
   * Adds points approximating the curve to out
   */
  private static void subdivide(double v1Ax, double v1Ay, double v1Bx, double v1By, double v1Cx, double v1Cy, double v1Dx, double v1Dy, double accuracy, int maxDepth, LayoutNodeList out) {
    // An exhausted depth adds nothing, so a piece that never becomes flat within 11 halvings
    // contributes no point.
    if (maxDepth-- < 0) return;

    double v1ABx = (v1Ax + v1Bx) * 0.5, v1ABy = (v1Ay + v1By) * 0.5;
    double v1BCx = (v1Bx + v1Cx) * 0.5, v1BCy = (v1By + v1Cy) * 0.5;
    double v1CDx = (v1Cx + v1Dx) * 0.5, v1CDy = (v1Cy + v1Dy) * 0.5;
    double vABCx = (v1ABx + v1BCx) * 0.5, vABCy = (v1ABy + v1BCy) * 0.5;
    double vBCDx = (v1BCx + v1CDx) * 0.5, vBCDy = (v1BCy + v1CDy) * 0.5;
    double vABCDx = (vABCx + vBCDx) * 0.5, vABCDy = (vABCy + vBCDy) * 0.5;

    double area1 = Math.abs((v1Bx - v1Dx) * (v1Ay - v1Dy) - (v1By - v1Dy) * (v1Ax - v1Dx));
    double area2 = Math.abs((v1Cx - v1Dx) * (v1Ay - v1Dy) - (v1Cy - v1Dy) * (v1Ax - v1Dx));
    // Here the test is (distB + distC)^2 < 0.99, a summed handle offset under about 0.995; a
    // straight curve with distinct end points passes at once and adds only its midpoint.
    if ((area1 + area2) * (area1 + area2) < accuracy * ((v1Ax - v1Dx) * (v1Ax - v1Dx) + (v1Ay - v1Dy) * (v1Ay - v1Dy))) {
      out.add(new Point2(vABCDx,vABCDy));
      return;
    }

    subdivide(v1Ax,v1Ay,v1ABx,v1ABy,vABCx,vABCy,vABCDx,vABCDy,accuracy,maxDepth,out);
    subdivide(vABCDx,vABCDy,vBCDx,vBCDy,v1CDx,v1CDy,v1Dx,v1Dy,accuracy,maxDepth,out);
  }

  // the curve as the region the port candidates test against
  /** Whether the segment passes within the distance of the curve. */
  boolean isNear(Point2 start, Point2 end, double distance) {
    // These three methods delegate unchanged, so the flagged chord handling applies to them as
    // well.
    return intersectsSegment(start, end, distance);
  }

  boolean overlaps(Rect rect, double margin) {
    return intersectsRect(rect, margin);
  }

  boolean overlapsOrientedRect(Constraint box, double margin) {
    return intersectsConstraint(box, margin);
  }
}
