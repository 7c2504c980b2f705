/*
 * Records the nodes a GraphTraversal visits into the shared TNodeList: every discovery is
 * appended, while finishing or backtracking appends a node only when it differs from the last one
 * recorded, so no node appears twice in a row.
 */
package graph.routing;

import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.TNodeList;
import graph.layout.GraphTraversal;

class PathRecorder extends GraphTraversal
	{
	PathRecorder(PathCollector owner, TNodeList nodePath)
		{
		this.owner = owner;
		_nodePath = nodePath;
		}

	protected void onDiscover(LayoutNode node, int edgeCount)
		{
		_nodePath.add(node);
		_lastNode = node;
		}

	protected void onFinish(LayoutNode node, int edgeCount0, int edgeCount1)
		{
		if (_lastNode != node)
			_nodePath.add(node);
		_lastNode = node;
		}

	protected void onBacktrack(LayoutEdge edge, LayoutNode recentNode)
		{
		// Get the adjacent node.
		LayoutNode adjacentNode = edge.opposite(recentNode);

		if (_lastNode != adjacentNode)  // not a repeat?
			_nodePath.add(adjacentNode);

		_lastNode = adjacentNode;
		}

	private final PathCollector owner;
	private final TNodeList _nodePath;
	LayoutNode _lastNode;
	}
