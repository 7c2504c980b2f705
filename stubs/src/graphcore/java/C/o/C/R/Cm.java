// Stand-in for the graph library's absent core: Cm, a type the graph API wrappers hand on (no member is called).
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
import diagram.view.Diagram;
import app.graphml.parse.writer.WriteContext;
import app.graphml.parse.writer.GraphMLWriter;
import app.graphml.parse.core.ReadContext;
public class Cm {

  // members the graph API wrapper AbstractNodeRealizerSerializerImpl calls
  public void parse(Diagram p0, Node p1, ReadContext p2) throws Throwable { }
  public void writeAttributes(Diagram p0, GraphMLWriter p1, WriteContext p2) { }
  public void write(Diagram p0, GraphMLWriter p1, WriteContext p2) throws Throwable { }
  public boolean canHandle(Diagram p0, WriteContext p1) { return false; }
  public boolean canHandle(Node p0, ReadContext p1) { return false; }
  public diagram.view.Diagram createRealizerInstance(Node p0, ReadContext p1) throws Throwable { return null; }
  public String getNamespacePrefix() { return null; }
}
