// Stand-in for the graph library's absent core: V, a type the graph API wrappers hand on (no member is called).
package C.o.C.Z;

public interface V {
}
