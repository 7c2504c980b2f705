// Stand-in for the graph library's absent core: an edge realizer serializer registered by GraphMLHandler (serializes nothing itself).
package C.o.C.R;

import org.w3c.dom.Node;
import diagram.view.BaseShape;
import app.graphml.parse.writer.WriteContext;
import app.graphml.parse.writer.GraphMLWriter;
import app.graphml.parse.core.ReadContext;
public class CurvedEdgeSerializer extends C.o.C.R.AbstractEdgeSerializer implements EdgeSerializer {

  // members the graph API wrapper QuadCurveEdgeRealizerSerializerImpl calls
  public String getName() { return null; }
  public String getNamespaceURI() { return null; }
  public Class getRealizerClass() { return null; }
  public void parse(BaseShape p0, org.w3c.dom.Node p1, ReadContext p2) throws java.lang.Throwable { }
  public void writeAttributes(BaseShape p0, GraphMLWriter p1, WriteContext p2) { }

  // the GraphML edge type this serializer names (the namespace and realizer class of the edge serializers)
  public String getNamespaceUri() { return "http://www.yworks.com/xml/graphml"; }
  public String getEdgeTypeName() { return "QuadCurveEdge"; }
  public Class getTargetClass() { return diagram.view.BaseShape.class; }
}
