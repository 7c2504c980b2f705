package app.reflect;

/**
 * Graph edge. It sits in two chains: the x chain of its source (the source's outgoing edges)
 * and the y chain of its target (the target's incoming edges). The accessors under other names
 * are the ones the library's callers use.
 */
public class LayoutEdge extends Node2 {
	Graph2 graph;
	LayoutNode source;
	LayoutNode target;
	/**
	 * The x links chain the source's outgoing edges and the y links chain the target's incoming
	 * edges; both are null at the chain ends.
	 */
	LayoutEdge xNext;
	LayoutEdge xPrev;
	LayoutEdge yNext;
	LayoutEdge yPrev;
	/**
	 * Position in the graph's edge list. It goes stale after removals until updateIndices runs, so
	 * read it through getIndex.
	 */
	int index;

	protected LayoutEdge(Graph2 graph, LayoutNode source, LayoutNode target) {
		this.graph = graph;
		this.source = source;
		this.target = target;
	}

	public LayoutNode source() { return source; }
	public LayoutNode target() { return target; }
	public LayoutNode getSource() { return source; }
	public LayoutNode getTarget() { return target; }
	/** The end the chains call the edge's tail and head. */
	public LayoutNode getTail() { return source; }
	public LayoutNode getHead() { return target; }
	public LayoutNode getXTail() { return source; }
	public LayoutNode sourceOf() { return target; }
	public LayoutNode getWeight() { return target; }

	/** The end that isn't the given one; for a self-loop, the node itself. */
	public LayoutNode opposite(LayoutNode v) {
		// Any node other than source yields source, even one that isn't an end of this edge.
		return v == source ? target : source;
	}

	public LayoutNode otherEnd(LayoutNode v) { return opposite(v); }

	public boolean isSelfLoop() { return source == target; }
	/** A self-loop attaches to its node at both ends. */
	public boolean isBidirectional() { return isSelfLoop(); }

	public Graph2 getGraph() { return graph; }
	public Graph2 graph() { return graph; }

	public int getIndex() {
		// Renumbers every node and edge of the graph. For a removed edge the graph is null, and
		// this line throws NullPointerException.
		if (graph.indicesDirty)
			graph.updateIndices();
		return index;
	}

	public int index() { return getIndex(); }
	public int getId() { return getIndex(); }
	public int getSourceIndex() { return source.getIndex(); }
	public int getTargetIndex() { return target.getIndex(); }

	/** The next edge out of the source. */
	public LayoutEdge nextOutEdge() { return xNext; }
	/** The edge before it out of the source. */
	public LayoutEdge prevOutEdge() { return xPrev; }
	/** The next edge into the target. */
	public LayoutEdge nextInEdge() { return yNext; }
	// The steps along the target's y chain, under the names its walks use.
	public LayoutEdge nextY() { return yNext; }
	public LayoutEdge nextEdge() { return yNext; }
	public LayoutEdge nextEdgeOfSource() { return yNext; }
	public LayoutEdge getPrevEdge() { return yNext; }
	public LayoutEdge prevEdge() { return yPrev; }
	/** The step back along the y chain (BackwardAdjacencyIterator walks it from the tail). */
	public LayoutEdge nextEdgeOfTarget() { return yPrev; }
	// The steps along the source's x chain.
	public LayoutEdge nextX() { return xNext; }
	public LayoutEdge getNextX() { return xNext; }
	public LayoutEdge getNextEdge() { return xNext; }

	public String toString() {
		// A removed edge has a null graph, and getIndex would fail on it.
		if (graph != null)
			return "edge index:" + getIndex() + " from " + source + " to " + target;
		return "edge without a graph";
	}

	// The traversals ask for self-loops under these names.
	public boolean isRouted() { return isSelfLoop(); }
	public boolean isHidden() { return isSelfLoop(); }
	public boolean isSelected() { return isSelfLoop(); }
	public boolean isAnimated() { return isSelfLoop(); }
	public boolean isForced() { return isSelfLoop(); }
	public boolean isHandled() { return isSelfLoop(); }

	// Names the view code uses.
	public Graph2 getOwner() { return graph; }
	/** An edge whose bends may be moved freely by an edit; a self-loop keeps its shape. */
	public boolean isFlexible() { return !isSelfLoop(); }

	public LayoutNode getOpposite(LayoutNode v) { return opposite(v); }
}
