package app.tree.layout;

import app.geom.hull.Point2;
import app.geom.hull.VectorD;
import app.layout.extras.LayoutGraph2;
import app.layout.extras.LayoutUtils;
import app.reflect.EdgeCursor;
import app.reflect.EdgeSettingsMap;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;
import app.graph.ItemMarker;
import layout.organic.cage.OrganicLayouter;

import java.util.Iterator;
import java.util.List;

/**
 * {@link EdgeGroupingLayout} whose layout node is placed relative to the
 * midpoint of an {@link #anchorEdge anchor edge}, keeping an offset
 * ({@link #offsetX}/{@link #offsetY}) recorded earlier.
 */
class LabelPlacer extends EdgeGroupingLayout {

	/** The edge whose midpoint anchors the layout node. */
	private LayoutEdge anchorEdge;

	/**
	 * Optional map receiving, under {@link #anchorEdge}, the size
	 * estimated in {@link #measure(ItemMarker)}.
	 */
	private final EdgeSettingsMap labelMap;

	/**
	 * Spacing forwarded to the layout created by {@link #createLayout()}.
	 */
	private double spacingValue;

	/**
	 * Marker for the edges of the nodes; filled by {@link #prepare()} and
	 * reset by {@link #removeLabel()}.
	 */
	private final ItemMarker labelBounds;

	/**
	 * Horizontal offset of the layout node from the anchor edge's midpoint,
	 * recorded by {@link #recordOffset(ItemMarker)} and applied in
	 * {@link #placeLabel(ItemMarker)}.
	 */
	private double offsetX;

	/**
	 * Vertical offset paired with {@link #offsetX}.
	 */
	private double offsetY;

	/* ===================================================================== */

	/**
	 * Constructor.
	 *
	 * @param ref    the anchor node of the {@code A} scheme.
	 * @param aux    the anchor node of the {@code L} scheme.
	 * @param part the nodes to lay out.
	 * @param data          the host graph.
	 * @param styleLayouter the layouter providing the configuration.
	 * @param labelMap      optional map receiving the estimated size.
	 */
	LabelPlacer( LayoutNode ref, LayoutNode aux, TNodeList part, LayoutGraph2 data, OrganicLayouter styleLayouter, EdgeSettingsMap labelMap ) {
		super( ref, aux, part, data, styleLayouter );
		this.labelMap = labelMap;
		// The spacing is read once at construction, so later changes to the layouter do not reach
		// createLayout.
		spacingValue = styleLayouter.getSpacing();
		labelBounds = new ItemMarker( data );
	}

	/* ===================================================================== */

	/**
	 * Marks the layout node and, when {@link #labelMap} is set, stores the
	 * node's radius plus twice the larger of the configured size and the
	 * computed size of the nodes.
	 */
	public void measure( ItemMarker eval ) {
		// Computed before super.measure, so the size reflects the positions as they were before
		// that call.
		double lAggregatedSize = SizeUtils.computeSize( config, graph, nodes, false );
		super.measure( eval );
		eval.mark( node );
		if ( labelMap != null ) {
			// Radius plus twice the larger size. For example, a radius 5 with sizes 10 and 12
			// gives 5 + 2·12 = 29.
			double rSize = graph.getRadius( node ) + 2 * Math.max( SizeUtils.configSize( config ), lAggregatedSize );
			labelMap.put( anchorEdge, rSize );
		}
	}

	/**
	 * Returns a {@link ChildVisitor} with the spacing and the group
	 * comparator set.
	 */
	GroupLayoutBase createLayout() {
		SpacedGroupLayout result = new ChildVisitor( this );
		result.setSpacing( spacingValue );
		result.setComparator( GroupLayoutBase.buildComparator( this ) );
		return result;
	}

	/**
	 * Resets {@link #labelBounds} and removes the anchor edge from the graph.
	 */
	public void removeLabel() {
		labelBounds.reset();
		// Assumes the anchor edge was set; it is removed from the graph directly.
		graph.removeEdge( anchorEdge );
	}

	/**
	 * Marks the edges of every node in {@link #labelBounds}; does not call
	 * the base implementation.
	 */
	public void prepare() {
		// Does not call super.prepare, so any base setup is skipped for this layout.
		for ( NodeCursor citer = nodes.toView(); citer.hasNext(); citer.next() )
			labelBounds.markEdges( citer.current().newVertexCursor() );
	}

	/**
	 * Applies a {@link LabelAdjuster} with the value computed from the unit
	 * x vector and the anchor edge's direction, anchored at {@code point}.
	 */
	protected void arrangeAt( ItemMarker m, Point2 point ) {
		Point2 srcA = graph.getSourcePoint( anchorEdge );
		Point2 trgA = graph.getTargetPoint( anchorEdge );
		VectorD vecA = VectorD.fromPoint( SizeUtils.vectorBetween( srcA, trgA ) );

		// The value is the angle of the edge's direction measured from the unit x vector, so it
		// does not depend on the length of the edge.
		double alpha = Math.atan2( vecA.getY(), vecA.getX() );

		LabelAdjuster da = new LabelAdjuster();
		da.setDistance( alpha );
		da.setAnchor( point );
		da.apply( this );
	}

	/**
	 * Places the layout node at the anchor edge's midpoint shifted by
	 * {@link #offsetX}/{@link #offsetY}.
	 */
	public void placeLabel( ItemMarker m ) {
		// Marks before moving, so the move is recorded for this node.
		m.mark( node, true );
		Point2 p = computeLabelPosition( graph, anchorEdge );
		// Applying the stored offset restores the node's earlier position relative to the edge
		// midpoint.
		graph.setLocation( node, p.getX() + offsetX, p.getY() + offsetY );
	}

	/**
	 * Routes every edge of every node via {@link LayoutUtils#routeEdge},
	 * then, when there are groups, adds group bends via
	 * {@link #adjustGroups(List)}.
	 */
	public void finish( ItemMarker m ) {
		super.finish( m );
		NodeCursor iter = nodes.toView();
		while ( iter.hasNext() ) {
			LayoutNode next = iter.current();
			EdgeCursor eiter = next.newVertexCursor();
			while ( eiter.hasNext() ) {
				LayoutEdge eNext = eiter.current();
				// Every edge is rerouted before bends are added, so the group bends are appended
				// to the fresh routes.
				LayoutUtils.routeEdge( graph, eNext );
				eiter.next();
			}
			iter.next();
		}
		if ( hasGroups ) {
			// A scheme set to null is passed on as null here, so one null scheme while the other
			// exists will fail.
			adjustGroups( edgeGroupsA );
			adjustGroups( edgeGroupsL );
		}
	}

	/* ===================================================================== */

	/**
	 * For every non-{@link #PLACEHOLDER} group, adds to each of its edges a
	 * bend at the centre of the group's other nodes, offset by the vector
	 * from the reference node to that centre scaled by
	 * {@link #RATIO_THRESHOLD}.
	 */
	private void adjustGroups( List groups ) {
		Iterator iter = groups.iterator();
		while ( iter.hasNext() ) {
			EdgeGroup npg = (EdgeGroup) iter.next();
			if ( PLACEHOLDER.equals( npg.getKey() ) ) continue;
			Point2 center = SizeUtils.centerOf( npg.getOtherNodes(), graph );
			// The vector points from the anchor to the centre, so the bend lands beyond the
			// centre. For example, a vector of (30, 0) scaled by 0.33 shifts the bend about 9.9
			// units further.
			VectorD refVec = new VectorD( graph.getLocation( npg.getRefNode() ), center );
			refVec.scale( RATIO_THRESHOLD );
			Point2 refPt = VectorD.offset( center, refVec );
			EdgeCursor iter2 = npg.getEdges();
			while ( iter2.hasNext() ) {
				LayoutEdge npgEdge = iter2.current();
				graph.getBendsOf( npgEdge ).add( refPt.getX(), refPt.getY() );
				iter2.next();
			}
		}
	}

	/**
	 * Moves the layout node to the anchor edge's midpoint. Does nothing
	 * unless both anchor-edge endpoints are in {@link #graph}.
	 */
	public void snapToAnchor( ItemMarker m ) {
		// Both checks are needed because an endpoint may be absent from this graph, which would
		// make the midpoint meaningless.
		if ( !graph.containsNode( anchorEdge.getTarget() ) || !graph.containsNode( anchorEdge.getSource() ) ) return;
		m.mark( node, true );
		graph.setLocation( node, computeLabelPosition( graph, anchorEdge ) );
	}

	/**
	 * Computes the midpoint between the source and target points of
	 * {@code edge}.
	 *
	 * @param graph the host graph.
	 * @param edge          the anchor edge.
	 * @return the midpoint of the segment between the source and
	 *               target points of {@code edge}.
	 */
	private static Point2 computeLabelPosition( LayoutGraph2 graph, LayoutEdge edge ) {
		Point2 src = graph.getSourcePoint( edge );
		Point2 trg = graph.getTargetPoint( edge );
		double x1 = src.getX();
		double x2 = trg.getX();
		double y1 = src.getY();
		double y2 = trg.getY();
		// The direct average would be simpler; this form needs the zero guard.
		double d1 = Math.sqrt( ( x1 - x2 ) * ( x1 - x2 ) + ( y1 - y2 ) * ( y1 - y2 ) );
		/* coinciding end points: the midpoint is that point */
		if ( d1 == 0 ) return new Point2( x1, y1 );
		double d2 = d1 / 2;
		return new Point2( x1 + d2 * ( x2 - x1 ) / d1, y1 + d2 * ( y2 - y1 ) / d1 );
	}

	/**
	 * Records the offset of the layout node from the anchor edge's
	 * midpoint and marks the node. Does nothing unless both anchor-edge
	 * endpoints are in {@link #graph}.
	 */
	public void recordOffset( ItemMarker m ) {
		if ( !graph.containsNode( anchorEdge.getTarget() ) || !graph.containsNode( anchorEdge.getSource() ) ) return;
		Point2 p = graph.getLocation( node );
		Point2 a = computeLabelPosition( graph, anchorEdge );
		offsetX = p.getX() - a.getX();
		// The offset is paired with placeLabel, which adds it back to the midpoint.
		offsetY = p.getY() - a.getY();
		m.mark( node );
	}

	/**
	 * Returns the edge that was assigned so that the call can be used as an expression.
	 */
	static LayoutEdge setAnchorEdge( LabelPlacer placer, LayoutEdge edge ) { return placer.anchorEdge = edge; }

	/* ===================================================================== */
}
/* LabelPlacer.java */
