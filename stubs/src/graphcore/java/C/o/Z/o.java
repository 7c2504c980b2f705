// Stand-in for the graph library's absent core: o, a type the graph API wrappers hand on (no member is called).
package C.o.Z;

public class o {
}
