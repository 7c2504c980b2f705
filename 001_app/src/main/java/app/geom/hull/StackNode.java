package app.geom.hull;

/**
 * A cell of a {@link PointStack}: its item and the cell below it.
 */
class StackNode {
	/**
	 * Final, so a cell's item is fixed once made.
	 */
	final SelectionController item;
	/**
	 * Not final: the link to the cell below is set after construction.
	 */
	StackNode below;

	StackNode(SelectionController item) {
		this.item = item;
	}
}
