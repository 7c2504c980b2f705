// Stand-in for the graph library's absent core: an edge realizer serializer registered by GraphMLHandler (serializes nothing itself).
package C.o.C.R;

import org.w3c.dom.Node;
import diagram.view.BaseShape;
import app.graphml.parse.writer.WriteContext;
import app.graphml.parse.writer.GraphMLWriter;
import app.graphml.parse.core.ReadContext;
public class StraightEdgeSerializer implements EdgeSerializer {
}
