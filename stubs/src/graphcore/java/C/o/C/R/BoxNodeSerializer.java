// Stand-in for the graph library's absent core: a node realizer serializer registered by GraphMLHandler (serializes nothing itself).
package C.o.C.R;

public class BoxNodeSerializer implements NodeSerializer {
}
