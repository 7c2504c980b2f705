/*
 * Replaces each edge of a SplitGraph whose endpoints sit under different parents in the node
 * hierarchy with a chain of edges along the tree path between them. The path goes up from the
 * source to the child of the lowest common ancestor, across to the target's ancestor at that
 * level, then down to the target. Each new edge is registered with the context, given its list
 * cell and the original edge, and connected to its neighbour. The endpoints are then pointed at
 * the chain, an optional listener hears of the split, and the original edge and its partner are
 * removed.
 */
package app.graph.rewrite;

import app.layout.events.EdgeSplitListener;
import app.graph.core.KeyedNode;
import app.graph.core.NodeMapping;
import app.graph.core.TreeUtils;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNodeList;
import app.reflect.Link;
import app.reflect.XNodeList;

//==============================================================================
public class GraphRewriter 
//==============================================================================
{
	private SplitGraph context;
	private Graph2 helper;
	private NodeMapping resultTree;
	
	//----------------------------------------------------------------------------
	public GraphRewriter( SplitGraph context )
	//----------------------------------------------------------------------------
	{
		this.context = context;
		this.helper = context.getGraph();
		this.resultTree = context.getNodeMapping();
	}
	
	//----------------------------------------------------------------------------
	public static XNodeList rewriteGraph( SplitGraph context )
	//----------------------------------------------------------------------------
	{
		// Uses a fresh rewriter for one full pass over the context's graph.
		return ( new GraphRewriter(context) ).rewriteAll();
	}
	
	//----------------------------------------------------------------------------
	public XNodeList rewriteAll()
	//----------------------------------------------------------------------------
	{
		XNodeList result = new XNodeList();
		// beginRewrite and endRewrite bracket all splits of one pass.
		context.beginRewrite();
		// The edge array is taken once, before any edge is added or removed, so new chain edges
		// are not themselves rewritten in this pass.
		LayoutEdge[] edges = helper.getEdgeArray();
		for ( int i = 0; i < edges.length; i++ ) {
			XNodeList split = rewriteNode( edges[i] );
			// Collects the original edges that were split, not the new chain edges.
			if ( split != null ) {
				result.add( edges[i] );
			}
		}
		context.endRewrite();
		return result;
	}
	
	//----------------------------------------------------------------------------
	public XNodeList rewriteNode( LayoutEdge edge )
	//----------------------------------------------------------------------------
	{
		// An edge already removed, such as the partner of an edge split earlier in this pass, is
		// skipped.
		if ( !helper.contains(edge) ) return null;
		if ( context.isReversed(edge) ) {
			// A reversed edge is swapped for its partner, so the chain is always built in the
			// forward direction.
			edge = context.getPartner(edge);
		}
		
		EdgeSplitListener listener = context.getOwner().getSplitListener();
		LayoutEdge partner = context.getPartner(edge);
		LayoutEdge previousEdge = null, newEdge = null, lowerEdge = null;
		KeyedNode sourceNode = resultTree.findNode(edge.source());
		KeyedNode targetNode = resultTree.findNode(edge.target());
		
		// Endpoints under the same parent need no chain; null tells rewriteAll the edge was not
		// split.
		if ( TreeUtils.haveSameParent(sourceNode,targetNode) ) return null;
		
		final LayoutNodeList pending = new LayoutNodeList();
		final XNodeList splitEdges = new XNodeList();
		
		// trenner anlegen
		context.initSplitEdges( edge, splitEdges );
		
		// an baum anfuegen
		while ( targetNode.getDepth() > sourceNode.getDepth() ) {
			// Lifts the target to the source's depth, stacking each node passed over so the
			// downward leg can revisit them from the top down.
			pending.push( targetNode );
			targetNode = (KeyedNode)targetNode.getParent();
		}
		
		// aufwaertsschleife
		while ( !TreeUtils.haveSameParent(sourceNode,targetNode) ) {
			KeyedNode next = (KeyedNode)sourceNode.getParent();
			newEdge = helper.createEdge( sourceNode.getElement(), next.getElement() );
			context.registerEdge( newEdge );
			final Link cell = splitEdges.addLast( newEdge );
			context.setCell( newEdge, cell );
			context.setOriginal( newEdge, edge );
			if ( previousEdge != null ) {
				context.connect( previousEdge, newEdge );
			}
			// The depths are compared before the source moves up, so once they are equal both
			// sides climb together.
			if ( sourceNode.getDepth() == targetNode.getDepth() ) {
				pending.push( targetNode );
				targetNode = (KeyedNode)targetNode.getParent();
			}
			previousEdge = newEdge;
			sourceNode = next;
		}
		// The target-side sibling of the source's ancestor is the first stop of the downward leg,
		// and the edge to it is the step across.
		pending.push( targetNode );
		
		// abwaertsschleife, nur wenn pending nicht leer ist
		while ( !pending.isEmpty() ) {
			KeyedNode next = (KeyedNode)pending.pop();
			newEdge = helper.createEdge( sourceNode.getElement(), next.getElement() );
			context.registerEdge( newEdge );
			final Link cell = splitEdges.addLast( newEdge );
			context.setCell( newEdge, cell );
			context.setOriginal( newEdge, edge );
			context.connect( newEdge, lowerEdge );
			// Only the first downward edge meets this test, joining the last upward edge, if any,
			// to the step across.
			if ( previousEdge != null && lowerEdge == null ) {
				context.connect( previousEdge, newEdge );
			}
			lowerEdge = newEdge;
			previousEdge = newEdge;
			sourceNode = next;
		}
		// The source now uses the first chain edge in place of the original, and the target uses
		// the partner of the last chain edge in place of the original's partner.
		context.replaceEdge( edge.source(), edge, splitEdges.firstElement() );
		context.replaceEdge( edge.target(), partner, context.getPartner(splitEdges.lastElement()) );
		
		if ( listener != null ) {
			listener.edgeSplit( edge, splitEdges );
		}
		
		// Removal comes after the listener call, so the listener sees the original edge while it
		// is still in the graph.
		helper.removeEdge( edge );
		helper.removeEdge( partner );
		
		return splitEdges;
	}
}
