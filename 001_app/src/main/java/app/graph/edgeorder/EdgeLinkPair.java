package app.graph.edgeorder;

import app.reflect.LayoutEdge;

/**
 * First incoming and first outgoing edge of a node.
 */
public class EdgeLinkPair {

	/**
	 * Both fields stay null until EdgeOrderSupport sets them for the node.
	 */
	private LayoutEdge inE;
	private LayoutEdge outE;

	void setIncoming(LayoutEdge e) {
		inE = e;
	}

	void setOutgoing(LayoutEdge e) {
		outE = e;
	}

	LayoutEdge getIncoming() {
		return inE;
	}

	LayoutEdge getOutgoing() {
		return outE;
	}
}
