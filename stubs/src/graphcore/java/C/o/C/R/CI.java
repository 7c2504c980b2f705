// Stand-in for the graph library's absent core: the core behind AbstractReadNodePortHandlerImpl (called members only; holds what it is given, computes nothing).
package C.o.C.R;

import app.graphml.parse.core.ReadContext;
import org.w3c.dom.Element;

public class CI {
  public boolean acceptKey(Element p0) { return false; }
  public void applyDefault(ReadContext p0) throws Throwable { }
}
