// Stand-in for the graph library's absent core: GenericEdgeSerializer, a type the graph API wrappers hand on (no member is called).
package diagram.graphml.parse.graph2d;

import org.w3c.dom.Node;
import diagram.view.BaseShape;
import app.graphml.parse.writer.WriteContext;
import app.graphml.parse.writer.GraphMLWriter;
import app.graphml.parse.core.ReadContext;
public class GenericEdgeSerializer extends C.o.C.R.AbstractEdgeSerializer {

  // members the graph API wrapper GenericEdgeRealizerSerializerImpl calls
  public String getName() { return null; }
  public String getNamespaceURI() { return null; }
  public Class getRealizerClass() { return null; }
  public void writeAttributes(BaseShape p0, GraphMLWriter p1, WriteContext p2) { }
  public void write(BaseShape p0, GraphMLWriter p1, WriteContext p2) throws java.lang.Throwable { }
  public void parse(BaseShape p0, org.w3c.dom.Node p1, ReadContext p2) throws java.lang.Throwable { }

  // the GraphML edge type this serializer names (the namespace and realizer class of the edge serializers)
  public String getNamespaceUri() { return "http://www.yworks.com/xml/graphml"; }
  public String getEdgeTypeName() { return "GenericEdge"; }
  public Class getTargetClass() { return diagram.view.BaseShape.class; }
}
