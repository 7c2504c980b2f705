// Stand-in for the graph library's absent core: a provider or handler GraphMLHandler binds to its input/output targets.
package C.o.C.R;

public class Grid2 {
	private final GraphMLHandler handler;

	public Grid2(GraphMLHandler handler) {
		this.handler = handler;
	}
}
