// Stand-in for the graph library's absent core: the core behind EdgeLayoutInputHandlerImpl (called members only; holds what it is given, computes nothing).
package C.o.C.C;

import org.w3c.dom.Element;
import app.graphml.parse.core.ReadContext;
public class G {

  // members the graph API wrapper EdgeLayoutInputHandlerImpl calls
  public boolean acceptKey(Element p0) { return false; }
  public void applyDefault(ReadContext p0) { }
}
