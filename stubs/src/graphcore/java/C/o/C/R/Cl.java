// Stand-in for the graph library's absent core: the core behind NodePortUserDataReaderImpl (called members only; holds what it is given, computes nothing).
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
import app.graphml.parse.core.ReadContext;
import diagram.view.GraphItem;
import org.w3c.dom.Node;

public class Cl extends CI {
  public String getKey() { return null; }
  public void readPort(GraphItem p0, org.w3c.dom.Node p1, ReadContext p2) throws java.lang.Throwable { }
}
