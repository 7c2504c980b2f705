/*
 * Creates graphs, vertices in a graph, and links between two vertices.
 */
package app.reflect;

public interface GraphFactory {
	public Graph2 createGraph(Object graph_info);
	public LayoutNode createVertex(Graph2 owner, Object vertex_info);
	public LayoutEdge createLink(Graph2 owner, LayoutNode source, LayoutNode target, Object link_info);
}
