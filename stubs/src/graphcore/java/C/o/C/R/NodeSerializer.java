// Stand-in for the graph library's absent core: the node realizer serializer type of GraphMLHandler.
package C.o.C.R;

public interface NodeSerializer {
}
