package app.layout.transform;

import app.geom.hull.Point2;

import java.awt.geom.Point2D;

/**
 * Radial version of the piecewise transform: the distance from the center, with y divided by
 * aspect, is remapped while the direction is kept.
 */
final class RadialTransform implements PointTransform {

    private Point2 center;


    private double radius;

    private double innerRadius;

    private double factor;


    private double curvature;

    private double offset;


    private double aspect;

    public RadialTransform(Point2 center, double r1, double r2, double factor) {
        this(center, r1, r2, 1, factor);
    }


    public RadialTransform(Point2 center, double r1, double r2,
      double aspect, double factor) {
        this.center = center;
        this.radius = r1;
        this.innerRadius = r2;
        this.factor = factor;
        this.aspect = aspect;

        // Same smooth join as the rectangular transform; r2 equal to r1 divides by zero.
        curvature = (factor-1)/ (2*(r2-r1));

        offset = factor*r2 - curvature*(r2-r1)*(r2-r1);
    }

    public void transform(Point2D.Double pt) {
        boolean dy = Flags.enabled;
        double dx = pt.x-center.x;
        // Dividing by aspect makes an ellipse with axis ratio aspect count as a circle; aspect
        // must be nonzero.
        double dy0 = (pt.y-center.y)/aspect;
        // Despite its name this holds the distance from the center.
        double slope = Math.sqrt(dx*dx + dy0*dy0);
        double dx1;

        // The center is left unchanged; returning here also avoids dividing by zero below.
        if (slope == 0) {

            return;
        } else if (slope<radius) {

            dx1 = slope*factor;
            if (!dy) {
                pt.x = center.x+ dx*dx1/slope;
                pt.y = center.y+ aspect*dy0*dx1/slope;

                return;
            }
        }if (slope<innerRadius) {

            dx1 = slope*factor - (slope-radius)*(slope-radius)*curvature;
            if (dy) { dx1 = offset+slope-innerRadius; }
        } else {

            dx1 = offset+slope-innerRadius;
        }

        // Scaling the offset by dx1/slope keeps the direction and sets the new distance; aspect
        // undoes the earlier division.
        pt.x = center.x + dx*dx1/slope;
        pt.y = center.y + aspect*dy0*dx1/slope;
    }
}
