package app.tree.layout;

import app.layout.extras.LayoutGraph2;

/**
 * Port handler that reports to a {@link SubgraphLayouter}.
 */
class TargetSideHandler extends BasePortLayouter
{
    /**
     * The subgraph layouter this handler reports to.
     */
    private final SubgraphLayouter owner;


    /** Creates a new instance of <code>TargetSideHandler</code> for the given subgraph layouter.
     *
     * @param owner the subgraph layouter.
     */
    private TargetSideHandler( SubgraphLayouter owner )
    {
        this.owner = owner;
    }


    /**
     * {@inheritDoc}
     * <p>
     *     This implementation lets the owner create its temporary edge and drop the port style data.
     * </p>
     */
    protected void transferPortStyle( ChildLayout childlayout, LayoutGraph2 layoutGraph, LayoutGraph2 otherGraph )
    {
        super.transferPortStyle( childlayout, layoutGraph, otherGraph );

        // Runs after the parent's transfer. The owner creates its temporary edge here and removes
        // the port style data.
        SubgraphLayouter.applyBendPort( owner, layoutGraph,
            BasePortLayouter.PORT_STYLE_KEY );
    }


    /**
     * {@inheritDoc}
     * <p>
     *     This implementation lets the owner register the port style data of the child layout.
     * </p>
     */
    protected void applyPortStyle( ChildLayout childlayout, LayoutGraph2 layoutGraph )
    {
        // Stores the style before the parent runs, so the parent can read it.
        SubgraphLayouter.applyPortLocation( owner, childlayout, layoutGraph,
            BasePortLayouter.PORT_STYLE_KEY );

        super.applyPortStyle( childlayout, layoutGraph );
    }


    TargetSideHandler( SubgraphLayouter owner, ConstraintMarker m )
    {
        this(owner);
    }
}
