// Stand-in for the graph library's absent core: the core behind NodeLayoutOutputHandlerImpl (called members only; holds what it is given, computes nothing).
package C.o.C.C;

import java.util.Collection;
public class U {

  // members the graph API wrapper NodeLayoutOutputHandlerImpl calls
  public Collection getKeyDefinitionAttributes() { return null; }
}
