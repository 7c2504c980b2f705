// Stand-in for the graph library's absent core: the core behind AbstractWriteNodePortHandlerImpl (called members only; holds what it is given, computes nothing).
package C.o.C.R;

public class Zl {

}
