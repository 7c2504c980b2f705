package app.editor;

import java.util.ArrayList;
import java.util.List;

/** The items of a list editor in their order (IndexComparator sorts by it). */
class ItemList {
	private final List items;

	ItemList(List items) {
		// A copy, so later changes to the caller's list do not change this order.
		this.items = new ArrayList(items);
	}

	/**
	 * Returns the internal list itself; changing it changes the order the comparator sees.
	 */
	static List getHolder(ItemList list) {
		return list.items;
	}
}
