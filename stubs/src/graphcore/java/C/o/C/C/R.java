// Stand-in for the graph library's absent core: the core behind LayoutGraphMLHandlerImpl (called members only; holds what it is given, computes nothing).
package C.o.C.C;

import C.o.C.r;

public class R extends r {

}
