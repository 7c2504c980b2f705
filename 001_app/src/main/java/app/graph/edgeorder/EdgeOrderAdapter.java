package app.graph.edgeorder;

import app.graph.Action2;
import app.reflect.LayoutEdge;

/**
 * Exposes the edge order of EdgeOrderSupport as int values.
 */
class EdgeOrderAdapter extends Action2 {

	private final EdgeOrderSupport support;

	EdgeOrderAdapter(EdgeOrderSupport eos) {
		support = eos;
	}

	/**
	 * Returns the stored NONE, LEFT or RIGHT value. o must be a LayoutEdge.
	 */
	public int getInt(Object o) {
		return support.getOrder((LayoutEdge) o);
	}
}
