// Stand-in for the graph library's absent core: g, a type the graph API wrappers hand on (no member is called).
package C.Z;

public class g {
}
