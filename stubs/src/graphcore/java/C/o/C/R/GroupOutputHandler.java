// Stand-in for the graph library's absent core: a GraphML output handler of GraphMLHandler; writes nothing and leaves the context unhandled.
package C.o.C.R;

import app.io.graphml.write.LocationModelWriter;
import app.io.graphml.write.WriterContext;

public class GroupOutputHandler implements LocationModelWriter {
	private final GraphMLHandler handler;

	public GroupOutputHandler(GraphMLHandler handler) {
		this.handler = handler;
	}

	public void write(WriterContext context) {
	}
}
