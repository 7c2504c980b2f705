package app.chart.labels;

import app.geom.hull.Visitor;

/**
 * Simple visitor to check line intersections.
 */
class IntersectionFlagger implements Visitor {
	/**
	 * The intersection flag.
	 */
	private final boolean[] flags;
	
	/**
	 * The owning instance.
	 */
	private final AreaGroupContext owner;
	
	/**
	 * Creates the intersection flagger.
	 * @param tree the owning instance
	 * @param flags the flags
	 */
	IntersectionFlagger(AreaGroupContext tree, boolean[] flags) {
		this.owner = tree;
		this.flags = flags;
	}
	
	/**
	 * Stores the intersection.
	 * @see app.geom.hull.Visitor#visit(java.lang.Object,
	 * java.lang.Object)
	 */
	public void visit(Object a, Object b) {
		// Any visited pair sets the first flag. It is never reset here, so the caller must clear
		// it before each test.
		flags[0] = true;
	}
}
