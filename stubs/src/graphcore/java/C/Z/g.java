// Stand-in for the graph library's absent core: g, a type the graph API wrappers hand on (no member is called).
package C.Z;

import app.reflect.Putter;
import app.reflect.Mapping;
import app.reflect.ValueReader;
import app.reflect.XNodeList;
import app.reflect.EdgeCursor;
import app.reflect.NodeCursor;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.graph.NetworkConfig;
public class g {
}
