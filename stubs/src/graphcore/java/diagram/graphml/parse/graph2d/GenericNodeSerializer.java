// Stand-in for the graph library's absent core: GenericNodeSerializer, a type the graph API wrappers hand on (no member is called).
package diagram.graphml.parse.graph2d;

import org.w3c.dom.Node;
import diagram.view.Diagram;
import app.graphml.parse.writer.WriteContext;
import app.graphml.parse.writer.GraphMLWriter;
import app.graphml.parse.core.ReadContext;
public class GenericNodeSerializer extends C.o.C.R.Cm {

  // members the graph API wrapper GenericNodeRealizerSerializerImpl calls
  public String getName() { return null; }
  public String getNamespaceURI() { return null; }
  public Class getRealizerClass() { return null; }
  public void writeAttributes(Diagram p0, GraphMLWriter p1, WriteContext p2) { }
  public void write(Diagram p0, GraphMLWriter p1, WriteContext p2) throws java.lang.Throwable { }
  public void parse(Diagram p0, org.w3c.dom.Node p1, ReadContext p2) throws java.lang.Throwable { }
}
