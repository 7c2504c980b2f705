// Stand-in for the graph library's absent core: finds the table label model element and its parameter element below a label.
package C.o.C.R;

import org.w3c.dom.Node;

class ParameterLocator implements NodeFilter {
	private final LabelModelParameterParser parser;
	private final String[] names;
	private final Node[] nodes;

	ParameterLocator(LabelModelParameterParser parser, String[] names, Node[] nodes) {
		this.parser = parser;
		this.names = names;
		this.nodes = nodes;
	}

	static String[] getNames(ParameterLocator locator) {
		return locator.names;
	}

	static Node[] getNodes(ParameterLocator locator) {
		return locator.nodes;
	}

	public boolean accept(Node node) {
		String ln = node.getLocalName();
		if ("ColumnNodeLabelModel".equals(ln) || "RowNodeLabelModel".equals(ln)) {
			names[0] = ln;
			nodes[0] = node;
			return false;
		}
		return new LabelModelParameterFilter(this).accept(node);
	}
}
