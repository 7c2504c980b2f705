// Stand-in for the graph library's absent core: the core behind ProxyShapeNodeRealizerSerializerImpl (called members only; holds what it is given, computes nothing).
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
import app.graphml.parse.writer.GraphMLWriter;
import app.graphml.parse.writer.WriteContext;
import diagram.view.Diagram;
import diagram.view.ProxyRealizer;
import org.w3c.dom.Node;

public class CJ extends C.o.C.R.Cm {
  public String getName() { return null; }
  public String getNamespaceURI() { return null; }
  public Class getRealizerClass() { return null; }
  public void parse(Diagram p0, org.w3c.dom.Node p1, ReadContext p2) throws java.lang.Throwable { }
  public void parseRealizers(ProxyRealizer p0, org.w3c.dom.Node p1, ReadContext p2) throws java.lang.Throwable { }
  public void write(Diagram p0, GraphMLWriter p1, WriteContext p2) throws java.lang.Throwable { }
}
