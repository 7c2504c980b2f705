package app.graph.edgeorder;

import app.reflect.EdgeCursor;
import app.reflect.EdgeSettingsMap;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;

/**
 * Depth-first scan that starts at every node without (special) incoming edges
 * and follows the (special) outgoing edges.
 */
class ReachabilityScanner {

	/**
	 * UNVISITED is null, so a freshly created node map reads as unvisited for every node.
	 */
	static private final Object UNVISITED = null;
	static private final Object ON_STACK = new Object();
	static private final Object DONE = new Object();

	/** Returns the nodes in the order in which their search was finished. */
	public static TNodeList topologicalOrder(
									final Graph2 graph,
									final EdgeSettingsMap special) {
		TNodeList nodes = new TNodeList();
		TNodeList sorted = new TNodeList();

		//undiscovered all -> null
		Mapping visitedMap = graph.createNodeMap();

		for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
			LayoutNode startNode = nc.node();

			//count the incoming edges, only the special ones if given
			int inCount = 0;
			if (special != null) {
				for (EdgeCursor ec = startNode.inEdges(); (ec.ok()); ec.next()) {
					if (special.getBool(ec.edge()))
						inCount++;
				}
			} else
				inCount = startNode.inDegree();

			// Only nodes without (special) incoming edges start a search. Nodes reachable only
			// through a cycle are never added.
			if (inCount == 0) {
				nodes.push(startNode);

				while (!nodes.isEmpty()) {
					LayoutNode v = (LayoutNode) nodes.pop();
					// A node is pushed back under its ON_STACK mark before its successors. Popping
					// it a second time therefore means every successor has finished, which gives
					// postorder.
					if (visitedMap.get(v) == ON_STACK) { //all successors done
						visitedMap.set(v, DONE);
						sorted.add(v);
						continue;
					}
					if (visitedMap.get(v) == UNVISITED) {
						visitedMap.set(v, ON_STACK);
						nodes.push(v);

						for (EdgeCursor ec = v.outEdges(); (ec.ok()); ec.next()) {
							LayoutEdge e = ec.edge();
							if (special == null || special.getBool(e)) {
								LayoutNode w = e.target();
								// A node can be pushed several times before it is expanded. Any
								// later pop of a DONE node matches neither check and is dropped.
								if (visitedMap.get(w) == UNVISITED) {
									nodes.push(w);
								}
							}
						}
					}
				}
			}
		}
		graph.disposeNodeMap(visitedMap);
		return sorted;
	}
}
