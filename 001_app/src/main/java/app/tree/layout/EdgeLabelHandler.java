/*
 * Finishes a placement layout, then, when the owning spring constraint has a target, stores the
 * center of its source node as that constraint's anchor vector.
 */
package app.tree.layout;

import app.geom.hull.Point2;
import app.geom.hull.VectorD;
import app.layout.extras.LayoutGraph2;

class EdgeLabelHandler extends PlacementBuilder
{
    private final SpringConstraint owner;

    private EdgeLabelHandler( SpringConstraint owner )
    {
        this.owner = owner;
    }


    protected void finishLayout( ChildLayout childlayout,
        LayoutGraph2 layoutGraph, LayoutGraph2 otherGraph )
    {
        super.finishLayout( childlayout, layoutGraph, otherGraph );

        // The super call runs first. Without a target, the anchor is left as it was.
        if( owner.target != null )
        {
            Point2 point = layoutGraph.getNodeCenter( SpringConstraint.getSource( owner ) );
            VectorD d = SizeUtils.toVector( point );
            SpringConstraint.setAnchor( owner, d );
        }
    }


    /**
     * The second argument only selects this constructor and is not kept.
     */
    EdgeLabelHandler( SpringConstraint owner, EmptyMarker emptymarker )
    {
        this( owner );
    }
}
