// Stand-in for the graph library's absent core: the utility class behind YUtilImpl (no member is called).
package C.m;

public class Y {
}
