// Stand-in for the graph library's absent core: DOM helpers of the GraphML read.
package C.o.C.input;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class DomUtil {
	private DomUtil() {
	}

	/** The first child element with this local name and namespace, or null. */
	public static Element getChildElement(Node parent, String localName, String namespace) {
		for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.ELEMENT_NODE && localName.equals(child.getLocalName())
					&& (namespace == null ? child.getNamespaceURI() == null : namespace.equals(child.getNamespaceURI()))) {
				return (Element) child;
			}
		}
		return null;
	}
}
