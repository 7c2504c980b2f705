// Stand-in for the graph library's absent core: the id provider of a GraphML write: the id written for a graph item.
package C.o.C.m;

import app.reflect.LayoutNode;

public interface S {
	public String getId(Object item, LayoutNode graph, WriteContext context);
}
