// Stand-in for the graph library's absent core: the base node realizer serializer, with the XML child walk its label readers use.
package C.o.C.R;

import org.w3c.dom.Node;

public class BaseNodeSerializer implements NodeSerializer {
	static Class nClass;

	/** Hands each child element to the filter and walks into those it accepts. */
	static void visitChildren(Node node, NodeFilter filter) {
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.ELEMENT_NODE && filter.accept(child)) {
				visitChildren(child, filter);
			}
		}
	}

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
