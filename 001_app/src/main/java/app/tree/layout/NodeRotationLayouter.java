/*
 * Rotates a graph's layout by a set angle around a center. The nodes are shifted so the center
 * sits at the origin, a LabelLayouter in mode 2 applies the normalised angle, and the nodes are
 * shifted back. Without an explicit center, the middle of the nodes' bounding box is used.
 */
package app.tree.layout;

import app.geom.hull.MathUtil;
import app.geom.hull.Point2;
import app.layout.extras.LayoutGraph2;
import app.layout.extras.LayoutUtils;
import app.layout.transform.LabelLayouter;

import java.awt.geom.Rectangle2D;

class NodeRotationLayouter extends GroupLayoutBase
{
    private final LabelLayouter labelLayouter =
        new LabelLayouter(  );
    /**
     * Stored as given; it is normalised with MathUtil only when a layout runs.
     */
    private double angle;
    /**
     * When null, the bounds center is computed again on each run.
     */
    private Point2 center;


    public double getAngle(  )
    {
        return angle;
    }


    public void setAngle( double d )
    {
        angle = d;
    }


    public Point2 getCenter(  )
    {
        return center;
    }


    public void setCenter( Point2 point2 )
    {
        center = point2;
    }


    protected void layoutGraph( LayoutGraph2 layoutGraph )
    {
        Point2 point2 =
            ( center == null ) ? computeCenter( layoutGraph ) : center;

        // Skipped when the center is the origin; a center of (30,-10) moves the nodes by (-30,10)
        // before rotating and by (30,-10) after.
        if( ( point2.x != 0D ) || ( point2.y != 0D ) )
        {
            LayoutUtils.translateNodes( layoutGraph, layoutGraph.getNodeSet(  ),
                -point2.x, -point2.y );
        }

        labelLayouter.setMode( 2 );
        labelLayouter.setRotation( MathUtil.normalize( angle ) );
        labelLayouter.doLayout( layoutGraph );

        if( ( point2.x != 0D ) || ( point2.y != 0D ) )
        {
            LayoutUtils.translateNodes( layoutGraph, layoutGraph.getNodeSet(  ), point2.x,
                point2.y );
        }
    }


    private static Point2 computeCenter( LayoutGraph2 layoutGraph )
    {
        Rectangle2D rectangle2d =
            LayoutUtils.computeBounds( layoutGraph,
                layoutGraph.getNodeSet(  ) );
        return new Point2( rectangle2d.getCenterX(  ), rectangle2d.getCenterY(  ) );
    }
}
