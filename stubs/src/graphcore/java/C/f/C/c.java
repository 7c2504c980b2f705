// Stand-in for the graph library's absent core: c
package C.f.C;

public class c {
}
