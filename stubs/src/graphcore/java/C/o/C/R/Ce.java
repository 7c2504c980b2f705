// Stand-in for the graph library's absent core: Ce, a type the graph API wrappers hand on (no member is called).
package C.o.C.R;

import org.w3c.dom.Node;
import diagram.view.GraphItem;
import app.graphml.parse.core.ReadContext;
public class Ce {

  // members the graph API wrapper NodePortGraphicsReaderImpl calls
  public String getKey() { return null; }
  public void readPort(GraphItem p0, org.w3c.dom.Node p1, ReadContext p2) throws java.lang.Throwable { }
}
