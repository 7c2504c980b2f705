// Stand-in for the graph library's absent core: s, a type the graph API wrappers hand on (no member is called).
package C.o.C.Z;

public class s {
}
