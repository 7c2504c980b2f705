/*
 * Holds an edge with its source node, target node and layer list exactly as given to the
 * constructor, and returns each unchanged through a getter; only the two node fields are final.
 */
package graph.routing;

import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.XNodeList;

class EdgeEnds
	{
	EdgeEnds(LayoutEdge edge, LayoutNode sourceNode, LayoutNode targetNode, XNodeList layer)
		{
		_sourceEdge = edge;
		_sourceNode = sourceNode;
		_targetNode = targetNode;
		_layer = layer;
		}

	LayoutEdge getSourceEdge()
		{
		return _sourceEdge;
		}

	LayoutNode getSourceNode()
		{
		return _sourceNode;
		}

	LayoutNode getTargetNode()
		{
		return _targetNode;
		}

	XNodeList getLayer()
		{
		return _layer;
		}

	private LayoutEdge _sourceEdge;
	private final LayoutNode _sourceNode;
	private final LayoutNode _targetNode;
	private XNodeList _layer;
	}
