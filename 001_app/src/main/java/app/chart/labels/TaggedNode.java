package app.chart.labels;

import app.geom.hull.NodeSource;
import app.geom.hull.Rect;
import app.reflect.LayoutNode;

/**
 * Node with its geometry and a user defined tag.
 */
class TaggedNode implements NodeSource {
	/**
	 * The node.
	 */
	private LayoutNode node;
	
	/**
	 * The source geometry.
	 */
	private Rect rect;
	
	/**
	 * User defined tag.
	 */
	private Object data;
	
	/**
	 * Creates a tagged node.
	 * @param t the node
	 * @param d the geometry
	 */
	TaggedNode(LayoutNode t, Rect d) {
		node = t;
		// The tag is not set here, so getData returns null until setData is called. The rectangle
		// is stored as given.
		rect = d;
	}
	
	/**
	 * Returns the node.
	 * @return the node
	 */
	public LayoutNode getTaggedNode() {
		return node;
	}

	/**
	 * Returns the geometry.
	 * @return the geometry
	 */
	public Rect getNode() {
		return rect;
	}
	
	/**
	 * Returns the tag.
	 * @return the tag
	 */
	public Object getData() {
		return data;
	}
	
	/**
	 * Sets the tag.
	 * @param a the tag
	 */
	public void setData(Object a) {
		data = a;
	}
}
