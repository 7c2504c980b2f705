// Stand-in for the graph library's absent core: the resource resolver behind ResourceResolverImpl (no member is called).
package C.m;

public class U {
}
