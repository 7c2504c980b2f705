// Stand-in for the graph library's absent core: a provider or handler GraphMLHandler binds to its input/output targets.
package C.o.C.R;

public class ToolHost {
	private final GraphMLHandler handler;

	public ToolHost(GraphMLHandler handler) {
		this.handler = handler;
	}
}
