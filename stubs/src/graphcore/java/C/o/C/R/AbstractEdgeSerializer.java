// Stand-in for the graph library's absent core: the base of the named edge realizer serializers (BezierEdgeSerializer).
package C.o.C.R;

public abstract class AbstractEdgeSerializer implements EdgeSerializer {
	public abstract String getNamespaceUri();

	public abstract String getEdgeTypeName();

	public abstract Class getTargetClass();
}
