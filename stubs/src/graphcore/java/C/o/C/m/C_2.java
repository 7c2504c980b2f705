// Stand-in for the graph library's absent core: C_2, a type the graph API wrappers hand on (no member is called).
package C.o.C.m;

public class C_2 {
}
