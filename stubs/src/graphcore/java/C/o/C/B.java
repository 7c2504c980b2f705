// Stand-in for the graph library's absent core: the core behind GraphMLHandlerImpl (called members only; holds what it is given, computes nothing).
package C.o.C;

import C.o.C.Z.w;

public class B {
  public boolean isValid(w p0) { return false; }
}
