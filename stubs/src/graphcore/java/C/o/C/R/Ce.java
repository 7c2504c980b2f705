// Stand-in for the graph library's absent core: Ce, a type the graph API wrappers hand on (no member is called).
package C.o.C.R;

import C.o.C.R.PortOutputHandler;
import C.o.C.R.PortInputHandler;
import C.o.C.R.NodeSerializer;
import C.o.C.R.EdgeSerializer;
import C.o.C.R.AbstractEdgeSerializer;
import C.o.C.R.CurvedEdgeSerializer;
import C.o.C.R.StraightEdgeSerializer;
import C.o.C.R.BezierEdgeSerializer;
import C.o.C.R.ArcEdgeSerializer;
import org.w3c.dom.Node;
import diagram.view.GraphItem;
import app.graphml.parse.core.ReadContext;
public class Ce extends C.o.C.R.CI {

  // members the graph API wrapper NodePortGraphicsReaderImpl calls
  public String getKey() { return null; }
  public void readPort(GraphItem p0, org.w3c.dom.Node p1, ReadContext p2) throws java.lang.Throwable { }
}
