// Stand-in for the graph library's absent core: a GraphML model reader of GraphMLHandler (reads nothing itself).
package C.o.C.R;

import C.o.C.input.ModelReader;

public class DefaultModelReader implements ModelReader {
	private final GraphMLHandler handler;

	public DefaultModelReader(GraphMLHandler handler) {
		this.handler = handler;
	}
}
