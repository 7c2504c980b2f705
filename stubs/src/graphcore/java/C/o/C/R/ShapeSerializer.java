// Stand-in for the graph library's absent core: a GraphML type serializer registered by GraphMLHandler (no conversion of its own).
package C.o.C.R;

public class ShapeSerializer {
}
