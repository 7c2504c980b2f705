// Stand-in for the graph library's absent core: U, a type the graph API wrappers hand on (no member is called).
package C.C;

public class U {
}
