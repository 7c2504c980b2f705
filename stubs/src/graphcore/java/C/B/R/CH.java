// Stand-in for the graph library's absent core: CH, a type the graph API wrappers hand on (no member is called).
package C.B.R;

public class CH {
}
