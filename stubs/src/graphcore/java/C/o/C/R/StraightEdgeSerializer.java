// Stand-in for the graph library's absent core: an edge realizer serializer registered by GraphMLHandler (serializes nothing itself).
package C.o.C.R;

import org.w3c.dom.Node;
import diagram.view.BaseShape;
import app.graphml.parse.writer.WriteContext;
import app.graphml.parse.writer.GraphMLWriter;
import app.graphml.parse.core.ReadContext;
public class StraightEdgeSerializer extends AbstractEdgeSerializer implements EdgeSerializer {

  // the GraphML edge type this serializer names (the namespace and realizer class of the edge serializers)
  public String getNamespaceUri() { return "http://www.yworks.com/xml/graphml"; }
  public String getEdgeTypeName() { return "PolyLineEdge"; }
  public Class getTargetClass() { return diagram.view.BaseShape.class; }
}
