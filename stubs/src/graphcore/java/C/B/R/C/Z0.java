// Stand-in for the graph library's absent core: Z0, a type the graph API wrappers hand on (no member is called).
package C.B.R.C;

public class Z0 {
}
