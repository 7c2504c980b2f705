package app.chart.labels;

import app.geom.hull.Slab;
import app.layout.extras.LayoutBox;
import app.chart.hierarchy.model.Layer;
import app.layout.rows.Grid2;
import app.layout.rows.Policy;
import app.layout.rows.SelectEvent;
import app.layout.rows.ZoomModel;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.Link;

/**
 * Abstract base for the managed graph layout.
 */
abstract class AbstractGraphEditor implements RowIndexer {
	/**
	 * The policy.
	 */
	Policy policy;
	
	/**
	 * The node to handle.
	 */
	LayoutNode node;
	
	/**
	 * The index to handle.
	 */
	int index;
	
	/**
	 * The owner.
	 */
	Layer owner;
	
	/**
	 * The hosting grid.
	 */
	final Grid2 host;

	/**
	 * Creates an abstract graph layout.
	 * @param h the hosting grid
	 * @param p the policy to handle
	 */
	AbstractGraphEditor(Grid2 h, Policy p) {
		// The host is fixed for the element's lifetime. Policy, node, index and owner can be
		// changed through the setters.
		host = h;
		policy = p;
	}
	
	/**
	 * Returns the kind of the element.
	 * @see app.layout.rows.Element#getKind()
	 */
	public ZoomModel getKind() {
		// Subclasses report the standard kind unless they override this.
		return ZoomModel.STANDARD;
	}
	
	public final Policy getPolicy() {
		return policy;
	}
	
	/**
	 * Returns the hosting grid.
	 * @return the hosting grid
	 */
	public final Grid2 getHost() {
		return host;
	}
	
	/**
	 * Unsupported operation.
	 * @see app.layout.rows.Element#getGroup()
	 */
	public LayoutEdge getGroup() {
		// not applicable
		throw new UnsupportedOperationException();
	}
	
	/**
	 * Unsupported operation.
	 * @see app.layout.rows.Element#getEndpoint()
	 */
	public LayoutNode getEndpoint() {
		// Group, endpoint, pivot setting, border lookup and setting, and layering are unsupported
		// for this element. Calling them throws.
		throw new UnsupportedOperationException();
	}
	
	/**
	 * Returns the depth of the owner.
	 * @see app.layout.rows.Element#getDepth()
	 */
	public int getDepth() {
		// setOwner must be called first, or this throws NullPointerException.
		return owner.getDepth();
	}
	
	/**
	 * Returns null.
	 * @see app.layout.rows.Element#getPivot()
	 */
	public LayoutNode getPivot() {
		// Reading the pivot gives null, while setPivot throws.
		return null;
	}
	
	public int getIndex() {
		return index;
	}
	
	/**
	 * Unsupported operation.
	 * @see app.layout.rows.Element#setGroup(app.reflect.LayoutEdge)
	 */
	public void setGroup(@SuppressWarnings("unused") LayoutEdge e) {
		// not applicable
		throw new UnsupportedOperationException();
	}
	
	/**
	 * Unsupported operation.
	 * @see app.layout.rows.Element#setPivot(app.reflect.LayoutNode)
	 */
	public void setPivot(@SuppressWarnings("unused") LayoutNode v) {
		throw new UnsupportedOperationException();
	}
	
	public void setOwner(Layer a) {
		owner = a;
	}
	
	public void setIndex(int a) {
		index = a;
	}
	
	public SelectEvent getEvent() {
		// Event and payload are always null for this element.
		return null;
	}
	
	public Object getPayload() {
		return null;
	}
	
	/**
	 * Returns the node.
	 * @return the node
	 */
	public LayoutNode getNode() {
		return node;
	}
	
	/**
	 * Sets the node to handle.
	 * @param t the node to handle
	 */
	public void setNode(LayoutNode t) {
		node = t;
	}
	
	public Link getBorder() {
		// Reading the border gives null, while setBorder and findBorder throw.
		return null;
	}
	
	public Link findBorder(LayoutEdge e) {
		throw new UnsupportedOperationException();
	}
	
	public void setBorder(Link a) {
		throw new UnsupportedOperationException();
	}
	
	public int getPriority() {
		// The priority is always zero, and getLayer always returns null.
		return 0;
	}
	
	public Slab getLayer(int n) {
		return null;
	}
	
	public Slab layerWith(int n, LayoutBox l) {
		throw new UnsupportedOperationException();
	}
	
	public void setPolicy(Policy a) {
		policy = a;
	}
}
