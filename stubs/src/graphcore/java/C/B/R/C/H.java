// Stand-in for the graph library's absent core: H, a type the graph API wrappers hand on (no member is called).
package C.B.R.C;

public class H {
}
