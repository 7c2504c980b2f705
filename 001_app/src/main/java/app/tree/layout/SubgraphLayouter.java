package app.tree.layout;

import app.geom.hull.Point2;
import app.geom.hull.VectorD;
import app.graph.ItemMarker;
import app.layout.extras.LayoutGraph2;
import app.layout.extras.LayoutUtils;
import layout.organic.cage.OrganicLayouter;
import app.reflect.EdgeCursor;
import app.reflect.EdgeSettingsMap;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.TNodeList;
import app.reflect.ValueReader;

import java.awt.geom.Rectangle2D;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Lays out one group around a reference node, using either a port-based layouter or a swimlane
 * layouter. It also adds bend values and candidate points for the edges it handles.
 */
class SubgraphLayouter extends EdgeGroupingLayout
{
    /**
     * Selects the port based layouter instead of the swimlane layouter.
     */
    private final boolean isPartial;

    /**
     * Maps edges to doubles.
     */
    private final EdgeSettingsMap bendDP;

    /**
     * Whether the edges of the center node also get a value in {@link #bendDP}.
     */
    private final boolean isBoundary;

    /**
     * Temporary edge between the reference node and the other node.
     */
    private LayoutEdge lastEdge;


    SubgraphLayouter( LayoutNode refNode, LayoutNode otherNode, TNodeList group, LayoutGraph2 layoutGraph, OrganicLayouter layouter, EdgeSettingsMap settingsMap, boolean partial, boolean boundary )
    {
        super( refNode, otherNode, group, layoutGraph, layouter );
        bendDP = settingsMap;
        isPartial = partial;
        isBoundary = boundary;
    }


    /**
     * Both variants get the same comparator and spacing. The spacing is used as the port spacing
     * or as the lane gap.
     */
    GroupLayoutBase createLayouter(  )
    {
        double d =
            SizeUtils.computeSpacing( config );
        Comparator comparator =
            GroupLayoutBase.buildComparator(this);

        if( isPartial )
        {
            BasePortLayouter portlayouter =
                new TargetSideHandler(this,null);
            portlayouter.setComparator( comparator );
            portlayouter.setSpacing( d );

            return portlayouter;
        }
        else
        {
            SwimlaneLayouter swimlanelayouter =
                new LayoutListener(this,null);
            swimlanelayouter.setComparator( comparator );
            swimlanelayouter.setLaneGap( d );

            return swimlanelayouter;
        }
    }


    /**
     * Calls {@link EdgeGroupingLayout#applyLayout(ItemMarker)} and then stores the
     * computed values in {@link #bendDP}, if present.
     * @param ic the marker passed on to the super implementation.
     */
    public void applyLayout( ItemMarker ic )
    {
        int guard = GuardState.level;
        // Computed before the parent's layout, so it reflects the graph as it was before the
        // layout.
        double d =
            SizeUtils.computeSpacing( config, graph, groups, false );
        super.applyLayout( ic );

        if( bendDP != null )
        {
            // Never lower than the configured spacing.
            d = Math.max( SizeUtils.computeSpacing( config ),
                    d );

            // Example: a center spacing of 20 with d = 10 gives 40. Boundary edges then get
            // max(10, 13.2) = 13.2.
            double d2 =
                SizeUtils.computeSpacing( graph, refNode ) +
                ( 2.0D * d );
            // lastEdge is the edge created by the latest setBendPort call.
            bendDP.set( lastEdge, d2 );

            if( isBoundary )
            {
                for( EdgeCursor ec = refNode.newVertexCursor(  );
                        ec.valid(  ); ec.advance(  ) )
                {
                    bendDP.set( ec.current(  ), Math.max( d, d2 * 0.33D ) );

                    if( guard != 0 )
                    {
                        break;
                    }
                }
            }
        }
    }


    /**
     * Calls {@link EdgeGroupingLayout#cleanup(ItemMarker)}, removes the temporary edge
     * and, if groups are used, adds candidate points for the grouped edges.
     * @param ic the marker passed on to the super implementation.
     */
    public void cleanup( ItemMarker ic )
    {
        super.cleanup( ic );
        // The temporary edge exists only for the layout and is removed once the parent's cleanup
        // is done.
        graph.removeEdge( lastEdge );

        if( hasGroups )
        {
            spreadBends( edgeGroupsA );
            spreadBends( edgeGroupsL );
        }
    }


    /**
     * Adds a candidate point beyond the center of each non-default group's
     * other nodes to all edges of that group.
     * @param list the edge groups.
     */
    private void spreadBends( List list )
    {
        int guard = GuardState.level;
        EdgeCursor ec;

        for( Iterator it = list.iterator(  ); it.hasNext(  ); )
        {
            EdgeGroup edgegroup = ( EdgeGroup )it.next(  );

            // Default-key groups get no candidate point.
            if( !DEFAULT_KEY.equals( edgegroup.getKey(  ) ) )
            {
                // center of the bounds of the group's other nodes
                Rectangle2D rectangle2d =
                    LayoutUtils.computeBounds( graph,
                        edgegroup.getOtherNodes(  ) );
        		Point2      pn2d  = new Point2( rectangle2d.getCenterX(), rectangle2d.getCenterY() );

                // Example: the reference node at (0,0) and other nodes' bounds of 40 by 40
                // centered at (100,0). Step d is (20,0), so the point becomes (120,0). Adding 0.33
                // of (120,0) gives (159.6,0).
                VectorD d = new VectorD( graph.getNodeCenter( edgegroup.getRefNode(  ) ), pn2d );
                d.normalize(  );
                d.scale( ( rectangle2d.getWidth(  ) + rectangle2d.getHeight(  ) ) / 4.0D );

                Point2 point2 = VectorD.add( pn2d, d );
                VectorD v = new VectorD( graph.getNodeCenter( edgegroup.getRefNode(  ) ), point2 );
                // The larger factor is used only for the port layouter with more than one group.
                v.scale( ( isPartial && ( list.size(  ) > 1 ) ) ? 0.66D
                        : 0.33D );
                point2 = VectorD.add( point2, v );

                for( ec = edgegroup.getEdges(  ); ec.valid(  ); ec.advance(  ) )
                {
                    LayoutEdge layoutedge = ec.current(  );
                    graph.getCandidateList( layoutedge ).addPoint( point2.getX(  ), point2.getY(  ) );

                    if( guard != 0 || guard != 0 )
                    {
                        return;
                    }
                }
            }
        }
    }


    /**
     * Rotates the graph around the given point by the value derived from the
     * direction between the reference node and the other node.
     * @param ic unused.
     * @param label the rotation center.
     */
    protected void rotateLabel( ItemMarker ic, Point2 label )
    {
        // d2 is the angle (radians) of the unit direction between the two nodes, measured from the
        // x axis.
        VectorD d =
            VectorD.normalize( SizeUtils.difference( graph.getNodeCenter( refNode ),
                    graph.getNodeCenter( otherNode ) ) );
        double d2 =
            Math.atan2( d.getY(  ), d.getX(  ) );

        NodeRotationLayouter noderotationlayouter =
            new NodeRotationLayouter(  );
        noderotationlayouter.setAngle( d2 );
        noderotationlayouter.setCenter( label );
        noderotationlayouter.applyLayout( this );
    }


    private void setBendPort( LayoutGraph2 layoutGraph, Object data_key )
    {
        // Each call replaces lastEdge, so only the most recent edge is removed in cleanup.
        lastEdge = layoutGraph.createEdge( refNode, otherNode );

        if( layoutGraph.getData( data_key ) != null )
        {
            layoutGraph.removeData( data_key );
        }
    }


    private void setPortLocation( ChildLayout childlayout, LayoutGraph2 layoutGraph, Object object )
    {
        ValueReader valuereader = SizeUtils.getStyle( childlayout );

        if( valuereader != null )
        {
            layoutGraph.setData( object, valuereader );
        }
    }


    /**
     * Static bridge that lets the port handlers reach the private method.
     */
    static void applyBendPort( SubgraphLayouter subgraphlayouter, LayoutGraph2 layoutGraph, Object key )
    {
        subgraphlayouter.setBendPort( layoutGraph, key );
    }


    /**
     * Static bridge that lets the port handlers reach the private method.
     */
    static void applyPortLocation( SubgraphLayouter subgraphlayouter, ChildLayout childlayout,
        LayoutGraph2 layoutGraph, Object key )
    {
        subgraphlayouter.setPortLocation( childlayout, layoutGraph, key );
    }
}
