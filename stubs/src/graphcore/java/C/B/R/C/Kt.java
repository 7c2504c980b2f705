// Stand-in for the graph library's absent core: Kt, a type the graph API wrappers hand on (no member is called).
package C.B.R.C;

public class Kt {
}
