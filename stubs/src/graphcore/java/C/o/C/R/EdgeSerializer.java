// Stand-in for the graph library's absent core: the edge realizer serializer type of GraphMLHandler.
package C.o.C.R;

import org.w3c.dom.Node;
import diagram.view.BaseShape;
import app.graphml.parse.writer.WriteContext;
import app.graphml.parse.writer.GraphMLWriter;
import app.graphml.parse.core.ReadContext;
public interface EdgeSerializer {

  // members the graph API wrapper EdgeRealizerSerializerImpl calls
  default String getName() { return null; }
  default String getNamespaceURI() { return null; }
  default String getNamespacePrefix() { return null; }
  default Class getRealizerClass() { return null; }
  default void parse(BaseShape p0, Node p1, ReadContext p2) throws Throwable { }
  default void write(BaseShape p0, GraphMLWriter p1, WriteContext p2) throws Throwable { }
  default void writeAttributes(BaseShape p0, GraphMLWriter p1, WriteContext p2) { }
  default boolean canHandle(BaseShape p0, WriteContext p1) { return false; }
  default boolean canHandle(Node p0, ReadContext p1) { return false; }
  default diagram.view.BaseShape createRealizerInstance(Node p0, ReadContext p1) throws Throwable { return null; }
}
