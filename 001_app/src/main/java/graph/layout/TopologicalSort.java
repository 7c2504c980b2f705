package graph.layout;

import app.graph.NodeQueue;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;

public class TopologicalSort{
    private TopologicalSort() {}

    
    /**
     * Writes each node's topological position into container under its index, and returns false if
     * the graph has a cycle.
     */
    public static boolean computeTopoOrder(Graph2 g, int[] container)
	{
	    return kahnSort(g, container);
	}
    
    /**
     * A cyclic graph raises IllegalArgumentException, which the catch passes on unchanged.
     */
    public static TNodeList topologicalSort(Graph2 g) {
        int[] tempCont = new int[g.N()];

        try {
            if (!computeTopoOrder(g, tempCont))
                throw new IllegalArgumentException("Graph is not acyclic");
        }
        catch (IllegalArgumentException e) {
            throw e;
        }
        return relabel(g, tempCont);
    }
    
    public static void orderInto(Graph2 g, int[] indexStore) {
        OrderBuilder.fillOrder(new OrderBuilder(null), g, indexStore);
    }

    public static TNodeList orderedCopy(Graph2 g) {
        return OrderBuilder.buildOrder(new OrderBuilder(null), g);
    }

 // Stores each node's position in the sorted order under the node's index.
    public static void orderIndices(Graph2 g, int[] indexStore) {
        NodeSorter sorter = new NodeSorter(g);
        TNodeList orderedNodes = sorter.sort();
        int index = 0;
        NodeCursor cursor = orderedNodes.nodes();
        while (cursor.ok()) {
            LayoutNode n = cursor.node();
            indexStore[n.index()] = index++;
            cursor.next();
        }
    }

 // Stores each node's position in the order sorted from the given edge under the node's index.
    public static void orderIndicesFrom(Graph2 g, int[] indexStore, LayoutEdge from) {
        NodeSorter sorter = new NodeSorter(g);
        TNodeList orderedNodes = sorter.sortFrom(from);
        int idx = 0;
        NodeCursor cursor = orderedNodes.nodes();
        while (cursor.ok()) {
            LayoutNode node = cursor.node();
            indexStore[node.index()] = idx++;
            cursor.next();
        }
    }

   
    // Returns the nodes in sorted order.
    public static TNodeList sortedGraph(Graph2 g) {
        NodeSorter sorter = new NodeSorter(g);
        return sorter.sort();
    }

   
    // Returns a node list in which each node stands at the position `order` gives it.
    public static TNodeList relabel(Graph2 g, int[] order) {
        LayoutNode[] nodes = new LayoutNode[g.nodeCount()];
        NodeCursor cursor = g.nodes();
        while (cursor.ok()) {
            LayoutNode n = cursor.node();
            nodes[order[n.index()]] = n;
            cursor.next();
        }
        return new TNodeList(nodes);
    }


    // Assigns `values[i]` to the i-th node in graph traversal order.
    public static void assignByIndex(Graph2 g, int[] values, Mapping mapping) {
        int index = 0;
        NodeCursor cursor = g.nodes();
        while (cursor.ok()) {
            mapping.setInt(cursor.node(), values[index++]);
            cursor.next();
        }
    }

// Assigns sequential position numbers (0, 1, 2, …) to each node in `sorted`.
    public static void assignPositions(TNodeList sorted, Mapping mapping) {
        int index = 0;
        NodeCursor cursor = sorted.nodes();
        while (cursor.ok()) {
            mapping.setInt(cursor.node(), index++);
            cursor.next();
        }
    }

 // Writes the position of each node in `sorted` into `indexStore`, indexed by original node ID.
    private static void indexNodes(TNodeList sorted, int[] indexStore) {
        int index = 0;
        NodeCursor cursor = sorted.nodes();
        while (cursor.ok()) {
            indexStore[cursor.node().index()] = index++;
            cursor.next();
        }
    }
    
    /**
     * Kahn's algorithm places a node once all its predecessors are placed. Node indices must lie
     * in 0..nodeCount-1 because they index degree and container.
     */
    private static boolean kahnSort(Graph2 graph, int[] container)
    {
	int cnt = 0;
	
	int degree[] = new int[graph.nodeCount()];
	NodeQueue queue = new NodeQueue(graph.nodeCount());
	LayoutNode current;
	
	for(NodeCursor nc1 = graph.nodes(); nc1.ok(); nc1.next())
	{
	    int nodeID;
	    LayoutNode node = nc1.node();

	    nodeID =  node.index();
	    degree[nodeID] = node.inDegree();

	    if (degree[nodeID] == 0)
		queue.add(node);
	    
	    // Nodes on a cycle or reachable from one never reach in-degree 0, so they keep -1.
	    container[nodeID] = -1;
	}

	while (!queue.isEmpty())
	    {
		current = (LayoutNode)queue.remove(); 
		int nodeID = current.index(); // queue holds the nodes without remaining incoming edges
			
		container[nodeID] = cnt++;
			    
		// update degree lists
		for(LayoutEdge edge=current.firstOutEdge(); edge!=null; edge = edge.nextOutEdge())
		    {
			int currNodeID = edge.target().index();
			degree[currNodeID] = degree[currNodeID] - 1;

			if (degree[currNodeID] == 0)
			    queue.add(edge.target());
		    }
	    }

	 // With edges a→b, b→c and c→b, only a is placed and b keeps in-degree 1, so cnt 1 differs
	 // from 3.
	 if (cnt != graph.nodeCount())
	     return false;
	 else 
	     return true;
    }

    /** Writes each node's topological position into rank under its index, as computeTopoOrder. */
    public static boolean topologicalSort(Graph2 g, int[] rank) {
        return computeTopoOrder(g, rank);
    }

    /** True when the graph has a directed cycle. */
    public static boolean isCyclic(Graph2 g) {
        return !computeTopoOrder(g, new int[g.N()]);
    }
}
