// Stand-in for the graph library's absent core: a GraphML input handler of GraphMLHandler; leaves every node unread.
package C.o.C.R;

import app.graphml.parse.core.LocationModelReader;
import app.io.graphml.read.ReaderContext;

public class GroupInputHandler implements LocationModelReader {
	private final GraphMLHandler handler;

	public GroupInputHandler(GraphMLHandler handler) {
		this.handler = handler;
	}

	public void read(ReaderContext context) {
	}
}
