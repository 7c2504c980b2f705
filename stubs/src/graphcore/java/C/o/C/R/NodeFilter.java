// Stand-in for the graph library's absent core: the filter of a walk over XML child elements.
package C.o.C.R;

import org.w3c.dom.Node;

public interface NodeFilter {
	/** True to walk on into the node's children. */
	public boolean accept(Node node);
}
