// Stand-in for the graph library's absent core: Ce, a type the graph API wrappers hand on (no member is called).
package C.o.C.R;

public class Ce {
}
