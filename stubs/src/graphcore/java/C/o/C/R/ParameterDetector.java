// Stand-in for the graph library's absent core: tells whether a label model element holds a model parameter.
package C.o.C.R;

import org.w3c.dom.Node;

class ParameterDetector implements NodeFilter {
	private final boolean[] found;

	ParameterDetector(boolean[] found) {
		this.found = found;
	}

	public boolean accept(Node node) {
		String ln = node.getLocalName();
		if (ln != null && ln.endsWith("LabelModelParameter")) {
			found[0] = true;
			return false;
		}
		return true;
	}
}
