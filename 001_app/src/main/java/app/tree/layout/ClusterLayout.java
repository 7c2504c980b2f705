package app.tree.layout;

import app.geom.hull.Point2;
import app.geom.hull.VectorD;
import app.layout.extras.LayoutGraph2;
import app.reflect.EdgeCursor;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;
import app.util.EdgeDescriptors;
import app.graph.ItemMarker;
import layout.organic.cage.OrganicLayouter;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * {@link ChildLayout} that arranges its nodes around a pivot node, laid
 * out by a {@link ClusterBuilder}.
 *
 * <p>The pivot is removed from the node list, and the remaining nodes are
 * grouped into {@link EdgeBucket}s by the key of their edge to the pivot.
 * {@link #prepare()} adds a temporary {@link #centerNode}, and
 * {@link #finish(ItemMarker)} adds a bend near each group's centre to every
 * edge from the group to the pivot and removes the temporary node again.
 */
class ClusterLayout extends ChildLayout {

	/** Scale of the offset added to a group's centre in {@link #finish(ItemMarker)}. */
	private static final double MIN_RATIO = .25;

	/** Distance to the centre node above which a group's centre is offset. */
	private static final double MIN_DISTANCE = 10.;

	/** The node every other node connects to; removed from the node list. */
	private final LayoutNode pivotNode;

	/**
	 * Temporary node created in {@link #prepare()} and removed in
	 * {@link #finish(ItemMarker)}.
	 */
	private LayoutNode centerNode;

	/**
	 * Shared {@link OrganicLayouter} configuring the builder.
	 */
	private final OrganicLayouter config;

	/* ===================================================================== */

	/**
	 * Constructs the sequencer.
	 *
	 * @param part the nodes to arrange, including the pivot that
	 *               {@link #findPivotNode()} picks out.
	 * @param data          the host graph.
	 * @param styleLayouter the layouter used to configure the builder
	 *               inside {@link #createLayout()}.
	 */
	ClusterLayout( TNodeList part, LayoutGraph2 data, OrganicLayouter styleLayouter ) {
		// pivotNode is still null during the super constructor.
		super( part, data );
		config = styleLayouter;
		// The pivot is chosen before it is removed, so it must still be in the node list at this
		// point.
		pivotNode = findPivotNode();

		// If no node has degree greater than 1, the pivot is null, and sortGroups will fail when
		// it calls findLinkTo on it.
		part.remove( pivotNode );
		sortGroups();
		hasGroups = !groups.isEmpty();
	}

	/* ===================================================================== */

	/**
	 * Groups the nodes by the key of their edge to the pivot. When no
	 * non-{@link #PLACEHOLDER} key is shared by two nodes, the groups are
	 * cleared; otherwise, when there is more than one group, the groups are
	 * sorted and the nodes are ordered by the index of their group.
	 * Does nothing when the layout is not {@link #isActive() active}.
	 */
	private void sortGroups() {
		// Nothing is grouped for an inactive layout, so hasGroups ends up false.
		if ( !isActive() ) return;
		boolean error = false;
		Map lcache = new HashMap();
		NodeCursor nc = nodes.toView();
		while ( nc.hasNext() ) {
			LayoutNode next = nc.current();
			LayoutEdge hubEdge = pivotNode.findLinkTo( next );
			// Asking whether the pivot is the target keeps the key consistent for edges pointing
			// either way.
			Object groupKey = edgeKey( hubEdge, hubEdge.getTarget() == pivotNode );
			if ( !lcache.containsKey( groupKey ) ) {
				EdgeBucket npg = new EdgeBucket( groupKey, next );
				lcache.put( groupKey, npg );
				groups.add( npg );
			} else {
				EdgeBucket npg = (EdgeBucket) lcache.get( groupKey );
				npg.addNode( next );
				// The flag is set only when a real key is shared by two nodes; shared placeholder
				// keys do not count.
				error |= groupKey != PLACEHOLDER;
			}
			nc.next();
		}

		if ( !error ) {
			// A partition made only of singletons is dropped as meaningless, which leaves
			// hasGroups false.
			groups.clear();
		} else if ( groups.size() > 1 ) {
			// Sorting the buckets first gives each one a stable index for the node sort below.
			Collections.sort( groups, new ClusterGroupComparator( this ) );
			/* index of each node's group, used to order the nodes */
			Mapping nIxc = (EdgeDescriptors.create());
			for ( int xb = 0; xb < groups.size(); ++xb ) {
				EdgeBucket npg = (EdgeBucket) groups.get( xb );
				NodeCursor pc = npg.getNodes();
				while ( pc.hasNext() ) {
					LayoutNode next = pc.current();
					nIxc.put( next, xb );
					pc.next();
				}
			}
			// Sorting the node list itself fixes the order later seen by every cursor over the
			// nodes.
			Collections.sort( nodes, new NodeIndexComparator( this, nIxc ) );
		}
	}

	/**
	 * Returns the first node of {@link #nodes} whose degree exceeds one.
	 *
	 * @return that node, or {@code null} when every node has degree 1 or less.
	 */
	private LayoutNode findPivotNode() {
		// Returns at the first match, so when several nodes qualify the result depends on list
		// order.
		LayoutNode result = null;
		NodeCursor nc = nodes.toView();
		while ( nc.hasNext() ) {
			LayoutNode next = nc.current();
			int degree = next.degree();
			if ( degree > 1 ) {
				result = next;
				break;
			}
			nc.next();
		}
		return result;
	}

	/**
	 * Constructs a {@link ClusterBuilder} with the configured style and the
	 * partition comparator.
	 *
	 * @return the configured {@link ClusterBuilder}.
	 */
	GroupLayoutBase createLayout() {
		// No setConfig call here, unlike the styled layout, so the builder keeps its own
		// configuration.
		LayoutBuilder builder = new ClusterBuilder( this, null );
		builder.setStyle( SizeUtils.configSize( config ) );
		builder.setComparator( GroupLayoutBase.buildComparator( this ) );
		return builder;
	}

	/**
	 * When there are groups and a target, creates a temporary
	 * {@link #centerNode} and connects it to the node mapped
	 * from every edge of the target: edges whose target is {@link #node}
	 * point to the centre node, all others start at it.
	 */
	public void prepare() {
		// The base preparation runs first so that the node mapping used next is ready.
		super.prepare();
		if ( groups.isEmpty() ) return;
		if ( target == null ) return;
		// A new node serves as the temporary hub, so no real node is removed in finish.
		this.centerNode = graph.createNode();

		EdgeCursor ec = target.getEdges();
		while ( ec.hasNext() ) {
			LayoutEdge next = ec.current();
			LayoutNode mappedNode = (LayoutNode) edgeMap.get( next );
			// Keeps each original edge's direction relative to this layout's node on its
			// replacement.
			if ( next.getTarget() == node ) {
				graph.createEdge( mappedNode, centerNode );
			} else {
				graph.createEdge( centerNode, mappedNode );
			}
			ec.next();
		}
	}

	/**
	 * For every non-{@link #PLACEHOLDER} group, computes the group's centre,
	 * moves it away from the centre node by {@link #MIN_RATIO} of their
	 * distance when that distance exceeds {@link #MIN_DISTANCE}, and adds
	 * the resulting point as a bend to the edge from each group node to the
	 * pivot. Finally removes the centre node.
	 */
	public void finish( ItemMarker m ) {
		super.finish( m );
		// centerNode is set only by prepare, so with no groups or no target nothing is bent or
		// removed.
		if ( centerNode != null ) {
			Point2 tCenter = graph.getLocation( centerNode );
			Iterator it = groups.iterator();
			while ( it.hasNext() ) {
				EdgeBucket next = (EdgeBucket) it.next();
				// Identity comparison: only the shared placeholder instance is skipped.
				if ( next.getKey() == PLACEHOLDER ) continue;
				Point2 center = SizeUtils.centerOf( next.getNodes(), graph );
				double distance = tCenter.distance( center );
				// The do/while(false) runs at most once and acts as a plain if. For example, a
				// distance of 40 moves the centre 10 units further away from the hub.
				if ( distance > MIN_DISTANCE ) do {
					VectorD offset = new VectorD( tCenter, center );
					offset.normalize();
					offset.scale( distance * MIN_RATIO );
					center = VectorD.offset( center, offset );
				} while ( false );

				NodeCursor pc = next.getNodes();
				while ( pc.hasNext() ) {
					LayoutNode next2 = pc.current();
					// Assumes every group node is still linked to the pivot.
					LayoutEdge linkTo = next2.findLinkTo( pivotNode );
					graph.getBendsOf( linkTo ).add( center.getX(), center.getY() );
					pc.next();
				}
			}
			// Removing the hub last keeps its location available for every group.
			graph.removeNode( centerNode );
		}
	}

	/* ===================================================================== */

	static LayoutNode getCenterNode( ClusterLayout layout ) {
		return layout.centerNode;
	}
}
/* ClusterLayout.java */
