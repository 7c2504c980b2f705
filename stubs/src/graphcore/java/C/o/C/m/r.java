// Stand-in for the graph library's absent core: r, a type the graph API wrappers hand on (no member is called).
package C.o.C.m;

public interface r {
}
