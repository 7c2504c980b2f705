// Stand-in for the graph library's absent core: an edge realizer serializer registered by GraphMLHandler (serializes nothing itself).
package C.o.C.R;

public class StraightEdgeSerializer implements EdgeSerializer {
}
