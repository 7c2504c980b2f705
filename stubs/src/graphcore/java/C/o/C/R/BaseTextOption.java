// Stand-in for the graph library's absent core: the model provider GraphMLHandler creates for a graph with an extension; keeps both.
package C.o.C.R;

import C.f.extension.GraphExtension;
import C.o.C.m.K;
import app.reflect.Graph2;

public class BaseTextOption implements K {
	private final GraphExtension extension;
	private final Graph2 graph;

	public BaseTextOption(GraphExtension extension, Graph2 graph) {
		this.extension = extension;
		this.graph = graph;
	}
}
