// Stand-in for the graph library's absent core: a provider GraphMLHandler binds to its targets; keeps the value it is given.
package C.o.C.R;

public class C1Provider {
	private final Object value;

	public C1Provider(Object value) {
		this.value = value;
	}
}
