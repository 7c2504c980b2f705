package app.reflect;

/** An edge map kept in a slot of the edges' data arrays. */
class DelegateMapping extends SlotMapping implements EdgeSettingsMap {
	/**
	 * The slot index, name and store are passed unchanged to SlotMapping.
	 */
	DelegateMapping(int index, String name, GraphStore store) {
		super(index, name, store);
	}
}
