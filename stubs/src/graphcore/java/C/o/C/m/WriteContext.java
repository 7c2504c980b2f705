// Stand-in for the graph library's absent core: the GraphML write context as its serializers see it (app.graphml.parse.writer.WriteContext implements it).
package C.o.C.m;

public interface WriteContext {
	public Object getProperty(String key);

	public Object getGraph();

	public Object lookup(Class type);
}
