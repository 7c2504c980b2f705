// Stand-in for the graph library's absent core: a provider GraphMLHandler binds to its output target.
package C.o.C.R;

public class UProvider {
}
