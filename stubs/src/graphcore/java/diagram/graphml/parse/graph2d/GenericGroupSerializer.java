// Stand-in for the graph library's absent core: the core behind GenericGroupNodeRealizerSerializerImpl (called members only; holds what it is given, computes nothing).
package diagram.graphml.parse.graph2d;

import app.graphml.parse.core.ReadContext;
import app.graphml.parse.writer.GraphMLWriter;
import app.graphml.parse.writer.WriteContext;
import diagram.view.Diagram;
import org.w3c.dom.Node;

public class GenericGroupSerializer extends diagram.graphml.parse.graph2d.GenericNodeSerializer {
  public String getName() { return null; }
  public Class getRealizerClass() { return null; }
  public void write(Diagram p0, GraphMLWriter p1, WriteContext p2) throws java.lang.Throwable { }
  public void parse(Diagram p0, org.w3c.dom.Node p1, ReadContext p2) throws java.lang.Throwable { }
}
