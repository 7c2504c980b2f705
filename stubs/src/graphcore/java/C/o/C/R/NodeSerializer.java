// Stand-in for the graph library's absent core: the node realizer serializer type of GraphMLHandler.
package C.o.C.R;

import org.w3c.dom.Node;
import diagram.view.Diagram;
import app.graphml.parse.writer.WriteContext;
import app.graphml.parse.writer.GraphMLWriter;
import app.graphml.parse.core.ReadContext;
public interface NodeSerializer {

  // members the graph API wrapper NodeRealizerSerializerImpl calls
  default String getName() { return null; }
  default String getNamespaceURI() { return null; }
  default String getNamespacePrefix() { return null; }
  default Class getRealizerClass() { return null; }
  default void parse(Diagram p0, Node p1, ReadContext p2) throws java.lang.Throwable { }
  default void write(Diagram p0, GraphMLWriter p1, WriteContext p2) throws java.lang.Throwable { }
  default void writeAttributes(Diagram p0, GraphMLWriter p1, WriteContext p2) { }
  default boolean canHandle(Diagram p0, WriteContext p1) { return false; }
  default boolean canHandle(Node p0, ReadContext p1) { return false; }
  default diagram.view.Diagram createRealizerInstance(Node p0, ReadContext p1) throws java.lang.Throwable { return null; }
}
