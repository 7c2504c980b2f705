// Stand-in for the graph library's absent core: the resolver of the graph elements a GraphML read created, by key type and id.
package C.o.C.Z;

import C.o.C.GraphElement;
import app.graphml.parse.core.ReadContext;

public interface k {
	public GraphElement resolve(ReadContext context, String keyType, String id);
}
