package app.graphml.parse.writer;

import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.TNodeList;
import app.reflect.XNodeList;

/**
 * The nesting of a graph as the writer sees it: group nodes, their children and the subgraph each
 * one holds.
 */
public interface GraphAdapterSpec {
	/**
	 * Whether the node is a leaf as the writer sees it, as opposed to a group node that holds
	 * children and a subgraph.
	 */
	public boolean isLeaf(WriteContext context, LayoutNode node);

	public TNodeList getChildList(WriteContext context, LayoutNode node);

	public LayoutNode getRoot(WriteContext context);

	public LayoutNode getParent(WriteContext context, LayoutNode node);

	public LayoutNode merge(WriteContext context, LayoutNode node1, LayoutNode node2);

	public XNodeList getNodeList(WriteContext context, Graph2 graph);

	public Graph2 getSubgraph(WriteContext context, LayoutNode node);

	/**
	 * The edge's ends are asked of the adapter rather than the edge, so the writer uses the
	 * adapter's view of which nodes it connects.
	 */
	public LayoutNode getEdgeSource(WriteContext context, LayoutEdge edge);

	public LayoutNode getEdgeTarget(WriteContext context, LayoutEdge edge);
}
