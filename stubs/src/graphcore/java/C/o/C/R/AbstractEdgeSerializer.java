// Stand-in for the graph library's absent core: the base of the named edge realizer serializers (BezierEdgeSerializer).
package C.o.C.R;

import org.w3c.dom.Node;
import diagram.view.BaseShape;
import app.graphml.parse.writer.WriteContext;
import app.graphml.parse.writer.GraphMLWriter;
import app.graphml.parse.core.ReadContext;
public abstract class AbstractEdgeSerializer implements EdgeSerializer {
	public abstract String getNamespaceUri();

	public abstract String getEdgeTypeName();

	public abstract Class getTargetClass();
}
