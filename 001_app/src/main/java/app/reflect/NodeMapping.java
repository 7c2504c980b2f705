package app.reflect;

/** A node map kept in a slot of the nodes' data arrays. */
class NodeMapping extends SlotMapping implements Mapping {
	/**
	 * index is the slot of each node's data array that this map reads and writes.
	 */
	NodeMapping(int index, String name, GraphStore store) {
		super(index, name, store);
	}
}
