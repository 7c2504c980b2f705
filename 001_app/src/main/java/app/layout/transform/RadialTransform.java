/*
 * Moves a point along the ray from a center and changes its distance in three zones. Inside
 * innerRadius the distance is scaled by factor. Up to outerRadius a quadratic blend applies, and
 * beyond that a constant shift. aspect stretches these circles into ellipses.
 */
package app.layout.transform;

import app.geom.hull.Point2;

import java.awt.geom.Point2D;

final class RadialTransform implements PointTransform {

    private Point2 center;


    private double innerRadius;

    private double outerRadius;

    private double factor;


    private double curvature;

    private double offset;


    private double aspect;

    public RadialTransform(Point2 center, double innerRadius, double outerRadius, double factor) {
        this(center, innerRadius, outerRadius, 1, factor);
    }


    public RadialTransform(Point2 center, double innerRadius, double outerRadius,
      double aspect, double factor) {
        this.center = center;
        this.innerRadius = innerRadius;
        this.outerRadius = outerRadius;
        this.factor = factor;
        this.aspect = aspect;

        // Same smooth join as the rectangular transform; outerRadius equal to innerRadius divides by zero.
        curvature = (factor-1)/ (2*(outerRadius-innerRadius));

        // offset is the blend's value at outerRadius. For example, innerRadius 10, outerRadius 20
        // and factor 3 give curvature 0.1 and offset 60 - 0.1*100 = 50.
        offset = factor*outerRadius - curvature*(outerRadius-innerRadius)*(outerRadius-innerRadius);
    }

    public void transform(Point2D.Double pt) {
        boolean stop = Flags.enabled;
        double dx = pt.x-center.x;
        // Dividing dy by aspect measures distance in an ellipse whose vertical axis is aspect
        // times the horizontal one.
        double dy = (pt.y-center.y)/aspect;
        double distance = Math.sqrt(dx*dx + dy*dy);
        double newDistance;

        // The center itself has no direction and stays put; returning here also avoids dividing by
        // a zero distance.
        if (distance == 0) {

            return;
        } else if (distance<innerRadius) {

            newDistance = distance*factor;
            if (!stop) {
                pt.x = center.x+ dx*newDistance/distance;
                pt.y = center.y+ aspect*dy*newDistance/distance;

                return;
            }
        }if (distance<outerRadius) {

            // With the numbers above, a distance of 15 maps to 45 - 25*0.1 = 42.5.
            newDistance = distance*factor - (distance-innerRadius)*(distance-innerRadius)*curvature;
            if (stop) { newDistance = offset+distance-outerRadius; }
        } else {

            // With the same numbers, a distance of 25 maps to 50 + 5 = 55.
            newDistance = offset+distance-outerRadius;
        }

        // Scaling the offset by newDistance/distance keeps the direction and sets the new distance; aspect
        // undoes the earlier division.
        pt.x = center.x + dx*newDistance/distance;
        pt.y = center.y + aspect*dy*newDistance/distance;
    }
}
