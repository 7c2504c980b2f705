package app.tree.layout;

import app.layout.extras.LayoutGraph2;
import app.reflect.EdgeCursor;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;
import layout.organic.cage.OrganicLayouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Partitions a node list into {@link EdgeBucket}s by the key of the edge
 * that links each node to {@link #otherNode} or to {@link #refNode}.
 *
 * <p>Two candidate partition schemes are built, one per anchor, and
 * {@link #chooseGroups()} picks one of them. {@link #hasGroups} records
 * whether a grouping was found.
 */
abstract class EdgeGroupingLayout extends ChildLayout {

	/**
	 * Scale applied by {@link LabelPlacer} to the offset it adds to a
	 * group's centre when placing bends.
	 */
	static final double RATIO_THRESHOLD = 0.33D;

	/**
	 * Shared {@link OrganicLayouter} configuration.
	 */
	protected final OrganicLayouter config;

	/**
	 * Anchor node whose edges define the {@link #edgeGroupsA} scheme.
	 */
	protected final LayoutNode refNode;

	/**
	 * Anchor node whose edges define the {@link #edgeGroupsL} scheme.
	 */
	protected final LayoutNode otherNode;

	/**
	 * Groups of the edges from {@link #nodes} to {@link #refNode}, keyed by
	 * edge key. Set to {@code null} when no grouping was found.
	 */
	ArrayList edgeGroupsA;

	/**
	 * Groups of the edges from {@link #nodes} to {@link #otherNode}, keyed
	 * by edge key. Set to {@code null} when no grouping was found.
	 */
	ArrayList edgeGroupsL;

	/* ===================================================================== */

	/**
	 * Constructs the sequencer, runs the group analysis, and records
	 * whether a grouping was found.
	 *
	 * @param ref    the anchor node of the {@code A} scheme.
	 * @param aux    the anchor node of the {@code L} scheme.
	 * @param part the nodes to partition.
	 * @param data          the host graph.
	 * @param styleConfig   shared configuration.
	 */
	EdgeGroupingLayout( LayoutNode ref, LayoutNode aux,
	                    TNodeList part, LayoutGraph2 data, OrganicLayouter styleConfig ) {
		// Subclass fields are not yet assigned while the super constructor runs.
		super( part, data );
		refNode = ref;
		otherNode = aux;
		config = styleConfig;

		// The anchors must be assigned before this call, because buildGroups follows edges to
		// them.
		buildGroups();
		// When the layout is inactive both lists stay null, so hasGroups is false.
		hasGroups = edgeGroupsL != null || edgeGroupsA != null;
	}

	/* ===================================================================== */

	/**
	 * Builds both candidate schemes, then turns the scheme chosen by
	 * {@link #chooseGroups()} into {@link #groups}. When neither scheme has
	 * a non-{@link #PLACEHOLDER} key shared by two nodes, both scheme fields
	 * are set to {@code null}. Does nothing when the layout is not
	 * {@link #isActive() active}.
	 */
	private void buildGroups() {
		// Every later step assumes the layout is active.
		if ( !isActive() ) return;
		// The non-short-circuit | is needed so that both schemes are always built; with || a true
		// first call would leave edgeGroupsA unset.
		if ( collectGroups( true ) | collectGroups( false ) ) {
			ArrayList choices = chooseGroups();
			if ( choices != null ) {
				for ( int xb = 0; xb < choices.size(); xb++ ) {
					EdgeGroup next = (EdgeGroup) choices.get( xb );
					EdgeBucket eb = new EdgeBucket( next.getKey() );
					groups.add( eb );
					EdgeCursor nc = next.getEdges();
					while ( nc.hasNext() ) {
						LayoutEdge eo = nc.current();
						// The other end of each edge is the grouped node, so each bucket holds
						// nodes rather than anchors.
						LayoutNode no = eo.otherEnd( next.getRefNode() );
						eb.addNode( no );
						nc.next();
					}
				}
			}
		} else {
			// Clearing both lists keeps hasGroups false and signals to finish that there is
			// nothing to bend.
			edgeGroupsL = null;
			edgeGroupsA = null;
		}
	}

	/**
	 * Picks the scheme to use. Only schemes with more than one group are
	 * eligible; when both are, the {@code L} scheme wins only if it has
	 * strictly more non-{@link #PLACEHOLDER} groups.
	 *
	 * @return the chosen scheme as a list of {@link EdgeGroup}s, or
	 *         {@code null} when neither scheme has more than one group.
	 */
	private ArrayList chooseGroups() {
		ArrayList choices = null;
		// Both lists are non-null here, because buildGroups has just run collectGroups for each.
		if ( edgeGroupsL.size() > 1 ) {
			choices = edgeGroupsL;
			if ( edgeGroupsA.size() > 1 ) {
				int eb = countNonDefaultGroups( edgeGroupsL );
				int eo = countNonDefaultGroups( edgeGroupsA );
				// A tie goes to the A scheme. For example, with 3 real groups in each scheme the
				// choice is A.
				if ( eo >= eb ) choices = edgeGroupsA;
			}
		} else if ( edgeGroupsA.size() > 1 ) choices = edgeGroupsA;
		return choices;
	}

	/**
	 * Counts the groups of {@code choices} whose key is not
	 * {@link #PLACEHOLDER}.
	 *
	 * @param choices one of the two partition schemes.
	 * @return the number of groups whose key is not {@link #PLACEHOLDER}.
	 */
	private int countNonDefaultGroups( ArrayList choices ) {
		int result = 0;
		Iterator it = choices.iterator();
		while ( it.hasNext() ) {
			EdgeGroup group = (EdgeGroup) it.next();
			// Uses equals, while collectGroups compares keys by identity, so an equal key that is
			// not the same instance is treated differently in the two places.
			boolean isPlaceholder = PLACEHOLDER.equals( group.getKey() );
			if ( isPlaceholder ) continue;
			++result;
		}
		return result;
	}

	/**
	 * Groups the edges from every node of {@link #nodes} to the anchor of
	 * {@code side} by their key.
	 *
	 * @param side {@code true} to group the edges to {@link #otherNode}
	 *             (fills {@link #edgeGroupsL}), {@code false} to group the
	 *             edges to {@link #refNode} (fills {@link #edgeGroupsA}).
	 * @return {@code true} when some non-{@link #PLACEHOLDER} key was
	 *         found for more than one node.
	 */
	private boolean collectGroups( boolean side ) {
		boolean result = false;
		Map lcache = new HashMap();
		ArrayList choices;
		// The list is replaced on every call, so earlier contents are never merged in.
		if ( side ) {
			edgeGroupsL = (new ArrayList());
			choices = edgeGroupsL;
		} else {
			edgeGroupsA = (new ArrayList());
			choices = edgeGroupsA;
		}
		EdgeGroup group;
		NodeCursor nc = nodes.toView();
		while ( nc.hasNext() ) {
			LayoutNode next = nc.current();
			// Every node must be linked to the anchor; a missing link makes addEdge fail with a
			// null edge.
			LayoutEdge ed = next.findLinkTo( side ? otherNode : refNode );
			Object groupKey = groupKey( next, side );
			if ( !lcache.containsKey( groupKey ) ) {
				group = (new EdgeGroup( groupKey, side ? otherNode : refNode ));
				group.addEdge( ed );
				lcache.put( groupKey, group );
				choices.add( group );
			} else {
				group = (EdgeGroup) lcache.get( groupKey );
				group.addEdge( ed );
				// Only a repeated key marks a real grouping: a key met once forms a singleton
				// group and does not count.
				result |= groupKey != PLACEHOLDER;
			}
			nc.next();
		}
		return result;
	}

	/**
	 * Derives the group key of a node: the key of the edge that links the
	 * node to the anchor of {@code side}, taking into account whether the
	 * anchor is the edge's target.
	 *
	 * @param datum node to inspect.
	 * @param side {@code true} for {@link #otherNode}, {@code false} for
	 *             {@link #refNode}.
	 * @return the edge key.
	 */
	private Object groupKey( LayoutNode datum, boolean side ) {
		LayoutNode ref = side ? otherNode : refNode;
		LayoutEdge edge = datum.findLinkTo( ref );
		// Tells edgeKey which way the edge points, so the same link read from either side yields a
		// consistent key.
		boolean reversed = edge.getTarget() == ref;
		return edgeKey( edge, reversed );
	}

	/* ===================================================================== */
}
/* EdgeGroupingLayout.java */
