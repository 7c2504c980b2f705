package graphml.parse.yfiles;

import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.TNodeList;
import app.reflect.XNodeList;
import app.graphml.parse.writer.GraphAdapterSpec;
import app.graphml.parse.writer.WriteContext;
import layout.grouping.LayoutTransaction;

/**
 * GraphAdapter implementation that takes into account layout groups.
 *
 */
public class GraphAdapter implements GraphAdapterSpec
{
	/**
	 * Group structure is taken from this transaction for every query.
	 */
	private final LayoutTransaction transaction;

	/**
	 * Creates a new adapter instance that takes into account the groups
	 * of the given transaction.
	 */
	public GraphAdapter(LayoutTransaction t)
	{
		this.transaction = t;
	}

	/**
	 * Returns <code>true</code> if the given layout node is not a group.
	 */
	public boolean isLeaf(WriteContext context, LayoutNode node)
	{
		return !transaction.isGroup(node);
	}

	/**
	 * Returns the group children of the given node.
	 */
	public TNodeList getChildList(WriteContext context, LayoutNode node)
	{
		// A new list wraps the transaction's children on each call.
		return new TNodeList(transaction.getChildren(node));
	}

	/**
	 * Returns <code>null</code>.
	 */
	public LayoutNode getRoot(WriteContext context)
	{
		return null;
	}

	/**
	 * Returns the parent group node.
	 */
	public LayoutNode getParent(WriteContext context, LayoutNode node)
	{
		return transaction.getParent(node);
	}

	/**
	 * Merging is left to the transaction, and its result is returned as the merged node.
	 */
	public LayoutNode merge(WriteContext context, LayoutNode node1, LayoutNode node2)
	{
		return transaction.mergeGroups(node1, node2);
	}

	/**
	 * Returns the nodes of the graph while the context holds fewer than three
	 * entries, otherwise an empty list.
	 */
	public XNodeList getNodeList(WriteContext context, Graph2 graph)
	{
		// With two entries all nodes are listed; from three entries on the list is empty.
		if(context.getPoints().size() < 3)
		{
			return new XNodeList(graph.getNodes());
		}
		return new XNodeList();
	}

	/**
	 * Returns the graph itself.
	 */
	public Graph2 getSubgraph(WriteContext context, LayoutNode node)
	{
		// Every node maps to the context's whole graph, whatever node is passed.
		return context.getGraph();
	}

	/**
	 * Returns the source node of the given edge.
	 */
	public LayoutNode getEdgeSource(WriteContext context, LayoutEdge edgeCursor)
	{
		return edgeCursor.getSource();
	}

	/**
	 * Returns the target node of the given edge.
	 */
	public LayoutNode getEdgeTarget(WriteContext context, LayoutEdge edgeCursor)
	{
		return edgeCursor.getTarget();
	}

	/**
	 * Factory method to construct a GraphAdapter for the given particular graph instance.
	 * @return a graph adapter or <code>null</code> if the transaction cannot be applied to the graph.
	 */
	public static GraphAdapter create(Graph2 graph)
	{
		// Callers must be ready for null, which is returned whenever the transaction cannot be
		// applied.
		if(LayoutTransaction.canApply(graph))
		{
			return new GraphAdapter(new LayoutTransaction(graph));
		}
		return null;
	}
}
