package app.tree.layout;

import app.reflect.Graph2;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;
import graph.layout.LayoutSequencer;

/**
 * A {@link LayoutSequencer} that hands out a cursor over a fixed
 * {@link TNodeList}, whatever graph it is asked for.
 */
class NodeCursorProvider implements LayoutSequencer {

	/* ===================================================================== */

	/** Node list recorded at construction time. */
	private final TNodeList nodes;

	/** Owning builder. */
	private final PlacementBuilder builder;

	/* ===================================================================== */

	/**
	 * Constructor.
	 *
	 * @param builder the {@link PlacementBuilder} that owns this sequencer.
	 * @param nodes   the node set this sequencer will expose.
	 */
	NodeCursorProvider( PlacementBuilder builder, TNodeList nodes ) {
		// The builder is stored but never read by getNodes.
		this.builder = builder;
		this.nodes = nodes;
	}

	/**
	 * Returns a cursor over {@link #nodes}; the graph is not inspected.
	 *
	 * @param part the host graph (ignored).
	 * @return a fresh {@link NodeCursor} view backed by {@link #nodes}.
	 */
	public NodeCursor getNodes( Graph2 part ) {
		// Each call returns a new view, so callers cannot disturb each other's iteration; later
		// changes to the list still show through it.
		return nodes.toView();
	}

	/** The sequencer's order: the recorded nodes. */
	public NodeCursor orderNodes( Graph2 part ) {
		return getNodes( part );
	}

	/* ===================================================================== */
}
/* NodeCursorProvider.java */
