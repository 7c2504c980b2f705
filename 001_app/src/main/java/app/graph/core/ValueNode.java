/*
 * A NodeView holding one mutable value for its node. AttributeStore creates one per tree node as
 * the slot that readValue and writeValue reach, and toString gives the value's own text.
 */
package app.graph.core;

//==============================================================================
public class ValueNode extends NodeView {
//==============================================================================
	protected TreeNode treeNode;
	protected AttributeStore attributes;

	private Object value;

	public ValueNode() {
		super();
		value = null;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object newValue) {
		value = newValue;
	}

	public String toString() {
		return value.toString();
	}

}
