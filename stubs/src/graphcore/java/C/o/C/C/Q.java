// Stand-in for the graph library's absent core: the core behind EdgeLayoutOutputHandlerImpl (called members only; holds what it is given, computes nothing).
package C.o.C.C;

import java.util.Collection;
public class Q {

  // members the graph API wrapper EdgeLayoutOutputHandlerImpl calls
  public Collection getKeyDefinitionAttributes() { return null; }
}
