// Stand-in for the graph library's absent core: the core behind GraphMLHandlerImpl (called members only; holds what it is given, computes nothing).
package C.o.C;

public class Cy {

}
