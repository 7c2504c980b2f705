// Stand-in for the graph library's absent core: a provider GraphMLHandler binds to its targets; keeps the value it is given.
package C.o.C.R;

public class RouterConfig {
	private final Object value;

	public RouterConfig(Object value) {
		this.value = value;
	}
}
