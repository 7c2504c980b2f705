/*
 * Port layouter tied to a ClusterLayout. applyPortStyle adds the owner's center node, when there
 * is one, to the owner's targetNodes, then puts the child layout's style reader under
 * PORT_STYLE_KEY before the inherited step. transferPortStyle removes that key after the inherited
 * transfer.
 */
package app.tree.layout;

import app.layout.extras.LayoutGraph2;
import app.reflect.ValueReader;

class TargetPortHandler extends BasePortLayouter
{
    private final ClusterLayout owner;

    private TargetPortHandler( ClusterLayout owner )
    {
        this.owner = owner;
    }


    protected void transferPortStyle( ChildLayout childlayout,
        LayoutGraph2 layoutGraph, LayoutGraph2 otherGraph )
    {
        super.transferPortStyle( childlayout, layoutGraph, otherGraph );

        if( layoutGraph.getData( PORT_STYLE_KEY ) != null )
        {
            layoutGraph.removeData( PORT_STYLE_KEY );
        }
    }


    protected void applyPortStyle( ChildLayout childlayout,
        LayoutGraph2 layoutGraph )
    {
        if( ClusterLayout.getCenterNode( owner ) != null )
        {
            // Runs on every applyPortStyle call, ahead of the style lookup.
            owner.targetNodes.add( ClusterLayout.getCenterNode( owner ) );
        }

        ValueReader valuereader = SizeUtils.getStyle( childlayout );

        // With no style reader, any entry already under the key stays as it is.
        if( valuereader != null )
        {
            layoutGraph.setData( PORT_STYLE_KEY, valuereader );
        }

        super.applyPortStyle( childlayout, layoutGraph );
    }


    /**
     * The comparator argument only selects this constructor and is not kept.
     */
    TargetPortHandler( ClusterLayout clusterlayout, LayerOrderComparator layerordercomparator )
    {
        this( clusterlayout );
    }
}
