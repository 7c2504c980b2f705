/*
 * Lays out a graph one group at a time, in two calls. layoutGroups splits the graph into groups,
 * stores for each group's first node a rectangle with that node's size, and marks the other
 * members of each group. arrangeNodes then puts each group back: it rotates the group by the mean
 * direction pointing away from its neighbours in other groups, and shifts it by the offset of its
 * first node. Both calls share the groups, marker and rectangle map held in fields, so
 * layoutGroups must run first; arrangeNodes clears those fields when it finishes. While
 * OrganicLayouter.guardFlag is set, the loops stop early.
 */
package layout.organic.cage;

import app.geom.hull.DoublePoint;
import app.geom.hull.Point2;
import app.graph.ItemMarker;
import app.layout.extras.LayoutGraph2;
import layout.organic.align.InterpolatedPair;
import app.reflect.EdgeCursor;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;
import app.reflect.XNodeList;
import graph.layout.GraphUtil;

import java.awt.Rectangle;

class ClusterLayouter
{
    LayoutGraph2 graph;
    /**
     * Keyed by each group's first node; each value has the graph bounds' origin and that node's
     * width and height, written by layoutGroups and read by arrangeNodes.
     */
    Mapping nodeRectangles;
    XNodeList[] groupLayouts;
    /**
     * Element 0 of each group is its representative in both passes.
     */
    TNodeList[] groups;
    ItemMarker marker;
    boolean modified;


    ClusterLayouter( LayoutGraph2 layoutGraph )
    {
        this.modified = false;
        this.graph = layoutGraph;
    }


    void layoutGroups()
    {
        boolean flag = OrganicLayouter.guardFlag;
        InterpolatedPair interpolatedpair = null;
        nodeRectangles = graph.createNodeRectangleMap(  );
        marker = new ItemMarker( graph );
        groups = GraphUtil.splitIntoGroups( graph );
        groupLayouts = GraphUtil.createGroupLayouts( graph, groups );
        interpolatedpair = new InterpolatedPair(  );

        // The pair gets one 360 entry, or a second one when a single group holds every node and
        // the guard flag is set.
        if( groups.length == 1 &&
            ( groups[0].size(  ) == graph.nodeCount(  ) ) )
        {
            interpolatedpair.add( 360 );
            if( flag )
            {
                interpolatedpair.add( 360 );
            }
        }
        else
        {
            interpolatedpair.add( 360 );
        }

        marker.init(  );

        for( int i = 0; i < groupLayouts.length; i++ )
        {
            // Adds to the graph any edge of this group layout that it lacks, together with that
            // edge's endpoints, before the graph is handed to the pair.
            ensureEdgeEndpoints( groupLayouts[i].toView(  ) );
            interpolatedpair.addGraph( graph );

            LayoutNode layoutnode = groups[i].firstElement(  );
            DoublePoint doublepoint = graph.getNodeSize( layoutnode );
            // The bounds are read before the corner moves; e.g. bounds (10,5,200,100) and a 20x10
            // node put the corner at (200,100) and store the rectangle (10,5,20,10).
            Rectangle rectangle = graph.getBounds(  );
            graph.setNodeCorner( layoutnode, rectangle.width, rectangle.height );
            rectangle.setSize( ( int )doublepoint.getX(  ),
                ( int )doublepoint.getY(  ) );

            if( flag )
            {
                break;
            }
            nodeRectangles.put( layoutnode, rectangle );

            while( graph.hasMoreNodes(  ) )
            {
                graph.placeNode( graph.nextNode(  ) );
            }
        }
        marker.clear(  );

        // current then advance skips each group's first node, so only the later members get a
        // mark.
        for( int j = 0; j < groups.length; j++ )
            {
                NodeCursor nodecursor = groups[j].toView(  );

                if( nodecursor.valid(  ) )
                {
                    nodecursor.current(  );
                    nodecursor.advance(  );

                    while( nodecursor.valid(  ) )
                    {
                        marker.mark( nodecursor.current(  ) );
                        nodecursor.advance(  );

                        if( flag )
                        {
                            return;
                        }
                    }
                }
            }
    }


    /**
     * marker is null before layoutGroups and after arrangeNodes, hence the check.
     */
    void disposeExecutor(  )
    {
        if( marker != null )
        {
            marker.clear(  );
        }
    }


    void arrangeNodes(  )
    {
        boolean flag = OrganicLayouter.guardFlag;
        int i = 0;
        boolean groupPending = false;
        TNodeList tnodelist = null;
        TNodeList groupAlias = null;
        disposeExecutor(  );
        // Holds the group number plus one for each node index, so 0 means the node is in no group;
        // a node in groups[2] gets 3.
        int[] clusters = new int[graph.nodeCount(  )];
        for( int j = 0; j < groups.length; j++ )
        {
            tnodelist = groups[j];
            groupAlias = tnodelist;
            if( flag )
            {
                groupPending = true;
                break;
            }

            for( NodeCursor nc = groupAlias.toView(  ); nc.valid(  );
                nc.advance(  ) )
            {
                clusters[nc.current(  ).getIndex(  )] = j + 1;
                if( flag )
                {
                    break;
                }
            }
        }

        groupPending = false;

        // Each pass loads groups[i] when none is pending, handles it, then clears groupPending;
        // the loop ends once i reaches groups.length.
        while( true )
        {
            if( !groupPending )
            {
                if( i >= groups.length )
                {
                    break;
                }

                tnodelist = groups[i];
                groupAlias = tnodelist;
                groupPending = true;
            }

            LayoutNode node = groupAlias.firstElement(  );
            Point2 p = graph.getNodeCenter( node );
            Rectangle mappedRect = (Rectangle)nodeRectangles.get( node );
            DoublePoint nodeSize = graph.getNodeSize( node );
            // Corner is center minus half size, and (tx, ty) is its offset from the stored origin:
            // center (50,30), size 20x10 and origin (10,5) give corner (40,25) and shift (30,20).
            double anchorx =
                p.getX(  ) - ( nodeSize.getX(  ) / 2.0D );
            double anchory =
                p.getY(  ) - ( nodeSize.getY(  ) / 2.0D );
            double tx = anchorx - mappedRect.x;
            double ty = anchory - mappedRect.y;
            graph.setNodeCorner( node, mappedRect.width, mappedRect.height );
            graph.setNodeCenter( node, 0.0D, 0.0D );
            int nodeCluster = clusters[node.getIndex(  )];
            double accumX = 0.0D;
            double accumY = 0.0D;

            if( !flag )
            {
                // Adds one unit vector from each neighbour in another cluster to this node;
                // neighbours in the same cluster add nothing.
                for( EdgeCursor ec = node.newVertexCursor(  ); ec.valid(  );
                    ec.advance(  ) )
                {
                    LayoutNode nb = ec.current(  ).opposite( node );
                    int nbCluster = clusters[nb.getIndex(  )];

                    if( nbCluster != nodeCluster )
                    {
                        double nbcx = graph.getNodeCenterX( nb );
                        double nbcy = graph.getNodeCenterY( nb );
                        double dx = p.getX(  ) - nbcx;
                        double dy = p.getY(  ) - nbcy;
                        double normf = Math.sqrt( ( dx * dx ) + ( dy * dy ) );

                        dx /= normf;
                        dy /= normf;
                        accumX += dx;
                        accumY += dy;
                    }
                    if( flag )
                    {
                        break;
                    }
                }

                // The normalised sum serves as cosine and sine of the turn; if either part is
                // zero, as when all such neighbours lie on the node's horizontal line, the group
                // is not rotated.
                if( ( accumX != 0.0D ) && ( accumY != 0.0D ) )
                {
                    double normf =
                        Math.sqrt( ( accumX * accumX ) +
                            ( accumY * accumY ) );

                    accumX /= normf;
                    accumY /= normf;
                    rotatePath( tnodelist.toView(  ), accumX, accumY );
                }

                NodeCursor nc1 = tnodelist.toView(  );

                while( nc1.valid(  ) )
                {
                    LayoutNode groupNode = nc1.current(  );
                    graph.moveNode( groupNode, tx, ty );
                    nc1.advance(  );
                    if( flag )
                    {
                        break;
                    }
                }
                i++;
                groupPending = false;
            }
            else
            {
                return;
            }
        }

        // Writes the stored rectangles back to the graph, then drops the per-run state.
        graph.applyRectangles( nodeRectangles );
        groupLayouts = null;
        groups = null;
        marker = null;
    }


    /**
     * Rewinds the cursor, then turns each node center about the origin: (x, y) becomes (x·dx −
     * y·dy, x·dy + y·dx). With dx = 0 and dy = 1, (2, 1) becomes (−1, 2), a quarter turn.
     * Distances are kept only when (dx, dy) has unit length, as arrangeNodes passes it.
     */
    void rotatePath( NodeCursor nc, double dx, double dy )
    {
        boolean flag = OrganicLayouter.guardFlag;
        nc.rewind(  );

        while( nc.valid(  ) )
        {
            LayoutNode layoutnode = nc.current(  );
            double cx = graph.getNodeCenterX( layoutnode );
            double cy = graph.getNodeCenterY( layoutnode );
            graph.setNodeCenter( nc.current(  ),
                ( ( cx * dx ) - ( dy * cy ) ),
                ( ( cx * dy ) + ( dx * cy ) ) );
            nc.advance(  );

            if( flag )
            {
                break;
            }
        }
    }


    /**
     * Rewinds the cursor and, for each edge, adds any missing source and target before adding the
     * edge itself, so both endpoints exist when the edge goes in.
     */
    void ensureEdgeEndpoints( EdgeCursor edgecursor )
    {
        boolean flag = OrganicLayouter.guardFlag;
        edgecursor.rewind(  );

        while( edgecursor.valid(  ) )
        {
            LayoutEdge edge = edgecursor.current(  );

            if( !graph.containsNode( edge.getSource(  ) ) )
            {
                graph.addNode( edge.getSource(  ) );
            }

            if( !graph.containsNode( edge.getTarget(  ) ) )
            {
                graph.addNode( edge.getTarget(  ) );
            }

            if( !graph.containsEdge( edge ) )
            {
                graph.addEdge( edge );
            }

            edgecursor.advance(  );
            if( flag )
            {
                return;
            }
        }
    }
}
