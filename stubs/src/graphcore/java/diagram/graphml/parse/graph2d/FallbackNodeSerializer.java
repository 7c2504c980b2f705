// Stand-in for the graph library's absent core: the core behind FallbackNodeRealizerSerializerImpl (called members only; holds what it is given, computes nothing).
package diagram.graphml.parse.graph2d;

import app.graphml.parse.core.ReadContext;
import app.graphml.parse.writer.GraphMLWriter;
import app.graphml.parse.writer.WriteContext;
import diagram.view.Diagram;
import org.w3c.dom.Node;

public class FallbackNodeSerializer extends C.o.C.R.Cm {
  public String getName() { return null; }
  public String getNamespaceURI() { return null; }
  public Class getRealizerClass() { return null; }
  public void parse(Diagram p0, org.w3c.dom.Node p1, ReadContext p2) throws java.lang.Throwable { }
  public void write(Diagram p0, GraphMLWriter p1, WriteContext p2) throws java.lang.Throwable { }
  public boolean canHandle(Diagram p0, WriteContext p1) { return false; }
  public diagram.view.Diagram createRealizerInstance(org.w3c.dom.Node p0, ReadContext p1) throws java.lang.Throwable { return null; }
}
