// Stand-in for the graph library's absent core: GenericEdgeSerializer, a type the graph API wrappers hand on (no member is called).
package diagram.graphml.parse.graph2d;

public class GenericEdgeSerializer {
}
