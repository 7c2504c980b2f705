// Stand-in for the graph library's absent core: the creation properties of a GraphML read, by key.
package C.o.C.Z;

public interface u {
	public Object get(String key);
}
