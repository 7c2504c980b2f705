// Stand-in for the graph library's absent core: c, a type the graph API wrappers hand on (no member is called).
package C.o.C.m;

public class c {
}
