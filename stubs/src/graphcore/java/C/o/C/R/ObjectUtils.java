// Stand-in for the graph library's absent core: a GraphML model writer of GraphMLHandler (writes nothing itself).
package C.o.C.R;

import C.o.C.m.ModelWriter;

public class ObjectUtils implements ModelWriter {
	private final GraphMLHandler handler;

	public ObjectUtils(GraphMLHandler handler) {
		this.handler = handler;
	}
}
