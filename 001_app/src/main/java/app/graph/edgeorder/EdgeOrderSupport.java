/*
 * Stores an int side for each edge in an edge map and an EdgeLinkPair for each node in a node map;
 * both maps are created from the graph in the constructor and released together by dispose. Once
 * attached to a GraphPath, the object registers itself as that view's listener, and its event
 * methods keep the side data in step when edges are split, merged or reversed. An edge and its
 * opposite in the view are kept on reversed sides. orderNeighbors fills the node links from the
 * cyclic order of each node's edges. The alias methods at the end forward to the core accessors.
 */
package app.graph.edgeorder;

import app.layout.view.BaseDocument;
import app.layout.view.EdgeGroup;
import app.layout.planar.GraphPath;
import app.reflect.EdgeCursor;
import app.reflect.EdgeSettingsMap;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.NodeCursor;
import app.reflect.ValueReader;

/** 
 * Keeps a side order (NONE, LEFT or RIGHT) for every edge and the first incoming
 * and first outgoing edge for every node, and updates them when edges are split,
 * merged or reversed.
 */
public class EdgeOrderSupport implements BaseDocument {

	/**
	 * reverseSide swaps LEFT and RIGHT and maps NONE to itself.
	 */
	public static final int NONE = 0;
	public static final int LEFT = 1;
	public static final int RIGHT = 2;

	/**
	 * Holds one EdgeLinkPair per node, created lazily by linksOf.
	 */
	protected Mapping nodeLinks;
	protected EdgeSettingsMap edgeSettings;
	/**
	 * Stays null until attach runs, yet the event methods, orderNeighbors and describe all
	 * dereference it, so a graph-only instance must be attached before they are used.
	 */
	protected GraphPath graphView;

	protected Graph2 graph;

	public static boolean debug;

	public EdgeOrderSupport(Graph2 graph) {
		this.graphView = null;

		this.graph = graph;
		this.nodeLinks = graph.createNodeMap();
		this.edgeSettings = graph.createEdgeMap();
	}

	public EdgeOrderSupport(GraphPath graphView) {	
		this(graphView.getGraph());	
		attach(graphView);
	}
	
	public void attach(GraphPath graphView){
		this.graphView = graphView;
		// Registering as a listener lets the view deliver its split, merge and reverse events to
		// this object.
		graphView.addListener(this);	
	}
	
	
	GraphPath getContext(){
		return graphView;
	}

	


	/**
	 * Both maps are returned to the graph, so no accessor may be used afterwards.
	 */
	public void dispose() {
		graph.disposeNodeMap(nodeLinks);
		graph.disposeEdgeMap(edgeSettings);
	}

	////////////////////////////////////////////////////////////
	//   access
	////////////////////////////////////////////////////////////

	public void setFirstIncoming(LayoutNode v, LayoutEdge e) {
		// linksOf creates the pair on first access, so reading a node that was never set yields a
		// null edge rather than failing.
		linksOf(v).setIncoming(e);
	}

	public void setFirstOutgoing(LayoutNode v, LayoutEdge e) {
		linksOf(v).setOutgoing(e);
	}

	public LayoutEdge getFirstIncoming(LayoutNode v) {
		return linksOf(v).getIncoming();
	}

	public LayoutEdge getFirstOutgoing(LayoutNode v) {
		return linksOf(v).getOutgoing();
	}

	public int getOrder(LayoutEdge e) {
		return edgeSettings.getInt(e);
	}

	/**
	 * Sets order on e but not on oppo(e)!
	 */
	public void setOrder(LayoutEdge e, int order) {
		edgeSettings.setInt(e, order);
	}

	////////////////////////////////////////////////////////////
	//   events
	////////////////////////////////////////////////////////////

	public void splitEdge(LayoutEdge mt, LayoutEdge[] split) {
		boolean T = EdgeOrderSupport.debug;
		LayoutNode v1 = mt.source();
		LayoutNode v2 = mt.target();
		// The side of mt is copied onto every piece, and each piece's opposite gets the reversed
		// side; for example, if mt is LEFT, each split[i] becomes LEFT and each opposite becomes
		// RIGHT.
		int order = edgeSettings.getInt(mt);
		int reversed = reverseSide(order);
		for (int i = 0; i < split.length; i++) {
			edgeSettings.setInt(split[i], order);
			if (T)
				break;
			else
				edgeSettings.setInt(graphView.getOpposite(split[i]), reversed);
		}
		LayoutEdge oppo = graphView.getOpposite(mt);
		LayoutEdge firstSplit = split[0];
		// The opposite of the last piece starts at v2, so it replaces oppo in v2's links, just as
		// split[0] starts at v1 and replaces mt in v1's links.
		LayoutEdge lastSplit = graphView.getOpposite(split[split.length - 1]);
		if (mt == getFirstIncoming(v1))
			setFirstIncoming(v1, firstSplit);
		if (mt == getFirstOutgoing(v1))
			setFirstOutgoing(v1, firstSplit);
		// The view may have no opposite for mt, and in that case v2's links are left unchanged.
		if (oppo != null) { // if exist
			if (oppo == getFirstIncoming(v2))
				setFirstIncoming(v2, lastSplit);
			if (oppo == getFirstOutgoing(v2))
				setFirstOutgoing(v2, lastSplit);
		}
	}

	public void mergeEdges(LayoutEdge[] oldE, LayoutEdge mergedEdge) {
		// Only oldE[0] and oldE[1] are read: links at e1's source that pointed to e1 now point to
		// mergedEdge, and links at the source of oldE[1]'s opposite now point to oppo.
		LayoutEdge oppo = graphView.getOpposite(mergedEdge);
		LayoutEdge e1 = oldE[0];
		LayoutEdge e2 = graphView.getOpposite(oldE[1]);

		if (getFirstOutgoing(e1.source()) == e1)
			setFirstOutgoing(e1.source(), mergedEdge);
		if (getFirstIncoming(e1.source()) == e1)
			setFirstIncoming(e1.source(), mergedEdge);
		if (getFirstOutgoing(e2.source()) == e2)
			setFirstOutgoing(e2.source(), oppo);
		if (getFirstIncoming(e2.source()) == e2)
			setFirstIncoming(e2.source(), oppo);
		// The merged edge inherits e1's side and its opposite gets the reversed side, so the pair
		// stays consistent.
		edgeSettings.setInt(mergedEdge, edgeSettings.getInt(e1));
		edgeSettings.setInt(oppo, reverseSide(edgeSettings.getInt(mergedEdge)));
	}

	public void onReversing(LayoutEdge e, EdgeGroup[] frames, EdgeGroup[] config) {
		// Before the reversal, the opposite of e gets the reverse of e's side, so both directions
		// agree once the edge turns.
		int order = edgeSettings.getInt(e);
		edgeSettings.setInt(graphView.getOpposite(e), reverseSide(order));
	}
	

	public void onReversed(LayoutEdge e, EdgeGroup[] frames, EdgeGroup[] config) {
	}

	public ValueReader asOrderAdapter() {
		// The adapter calls getOrder on each read, so later setOrder calls show through it.
		return new EdgeOrderAdapter(this);
	}

	/////////////////////////////////////////////////////////
	//	graph-dependent operations
	////////////////////////////////////////////////////////////

	/**
	 * Returns TRUE if exactly one node has only RIGHT-ordered edges and
	 * exactly one node has only LEFT-ordered edges.
	 */
	public boolean hasSingleChain() {
		boolean T = EdgeOrderSupport.debug;
		int source = 0;
		int sink = 0;
		for (NodeCursor vc = graph.nodes(); (vc.ok()); vc.next()) {
			LayoutNode v = vc.node();
			if (T)
				return false;
			int so = 0;
			int si = 0;
			// For each node, so counts its LEFT edges and si its RIGHT edges; NONE edges are
			// ignored, so a node whose edges are all NONE counts as neither.
			for (EdgeCursor ec = v.outEdges(); (ec.ok()); ec.next()) {
				int order = getOrder(ec.edge());
				if (order == LEFT)
					so++;
				else if (order == RIGHT)
					si++;
			}
			// A node with only RIGHT edges counts as a source and one with only LEFT edges as a
			// sink; for example, A{RIGHT,RIGHT}, B{LEFT} and C{LEFT,RIGHT} give source=1 and
			// sink=1, so the result is true.
			if (so == 0 && si > 0)
				source++;
			else if (so > 0 && si == 0)
				sink++;
		}
		if (source == 1 && sink == 1)
			return true;
		return false;
	}

	////////////////////////////////////////////////////////////
	//   initialize
	////////////////////////////////////////////////////////////

	public void orderNeighbors(LayoutNode first, LayoutNode second) {
		boolean T = EdgeOrderSupport.debug;
		// Only nodes other than first and second are processed, and the cursor is walked
		// cyclically to find where each run of sides begins.
		for (NodeCursor vc = graphView.getGraph().nodes(); (vc.ok()); vc.next()) {
			if ((!first.equals(vc.node()) && !second.equals(vc.node()))) {
				EdgeCursor ec = vc.node().outEdges();
				//skip edges without order
				while (ec.ok() && edgeSettings.getInt(ec.edge()) == NONE)
					ec.cyclicNext();
				int order = edgeSettings.getInt(ec.edge());
				// For cyclic edges [L0, L1, R2, R3] starting at L0, other is RIGHT, so R2 becomes
				// the first incoming; the walk then wraps to L0, which becomes the first outgoing.
				int other = (order == RIGHT) ? LEFT : RIGHT;

				//move to the first edge of the other side
				while (ec.ok() && edgeSettings.getInt(ec.edge()) != other)
					ec.cyclicNext();
				// A run of RIGHT edges is recorded as the first incoming edge, and a run of any
				// other side as the first outgoing edge.
				if (edgeSettings.getInt(ec.edge()) == RIGHT)
					setFirstIncoming(vc.node(), ec.edge());
				else
					setFirstOutgoing(vc.node(), ec.edge());

				//move back to the first edge of the starting side
				while (ec.ok() && edgeSettings.getInt(ec.edge()) != order)
					ec.cyclicNext();
				if (edgeSettings.getInt(ec.edge()) == RIGHT)
					setFirstIncoming(vc.node(), ec.edge());
				else
					setFirstOutgoing(vc.node(), ec.edge());
			}
			if (T)
				break;
		}
	}

	public String describe() {
		boolean T = EdgeOrderSupport.debug;
		// One line per node of the attached view's graph, giving both links, whose values print as
		// null if they were never set.
		StringBuffer buffer = new StringBuffer("\n");
		NodeCursor nc = graphView.getGraph().nodes();
		while (nc.ok()) {
			LayoutNode v = nc.node();
			buffer = buffer.append(
				(
					"Node: "
						+ v
						+ " First Incoming: "
						+ getFirstIncoming(v)
						+ " First Outgoing: "
						+ getFirstOutgoing(v)
						+ "\n"));

			if (T)
				break;
			else
				nc.next();
		}
		return buffer.toString();
	}

	static int reverseSide(int side) {
		switch (side) {
			case LEFT: {
				return RIGHT;
			}
			case RIGHT: {
				return LEFT;
			}
			case NONE: {
				return NONE;
			}
		}
		// Any value other than the three side constants maps to -1.
		return -1;
	}

	////////////////////////////////////////////////////////////
	//   node links
	////////////////////////////////////////////////////////////

	protected EdgeLinkPair linksOf(LayoutNode v) {
		EdgeLinkPair i = (EdgeLinkPair) nodeLinks.get(v);
		if (i == null) {
			i = newLinks();
			// The new pair is stored, so later calls for v return and modify the same object.
			nodeLinks.set(v, i);
		}
		return i;
	}

	/**
	 * Subclasses can override this to supply their own EdgeLinkPair subclass.
	 */
	protected EdgeLinkPair newLinks() {
		return new EdgeLinkPair();
	}

	// Names the embedder and the route builders use for the members above.
	public int getSide(LayoutEdge e) { return getOrder(e); }
	/**
	 * The Object argument is cast to LayoutEdge, so passing a non-edge throws ClassCastException.
	 */
	public void setSide(Object e, int side) { setOrder((LayoutEdge) e, side); }
	/**
	 * The left and target aliases share the first-incoming slot, and the right and source aliases
	 * share the first-outgoing slot, so setting one overwrites the other.
	 */
	public LayoutEdge getLeftEdge(LayoutNode v) { return getFirstIncoming(v); }
	public void setLeftEdge(LayoutNode v, Object e) { setFirstIncoming(v, (LayoutEdge) e); }
	public LayoutEdge getRightEdge(LayoutNode v) { return getFirstOutgoing(v); }
	public void setRightEdge(LayoutNode v, Object e) { setFirstOutgoing(v, (LayoutEdge) e); }
	public LayoutEdge getTargetEdge(LayoutNode v) { return getFirstIncoming(v); }
	public void setTargetEdge(LayoutNode v, LayoutEdge e) { setFirstIncoming(v, e); }
	public LayoutEdge getSourceEdge(LayoutNode v) { return getFirstOutgoing(v); }
	public void setSourceEdge(LayoutNode v, LayoutEdge e) { setFirstOutgoing(v, e); }
	public void init(GraphPath planarInfo) { attach(planarInfo); }
	public ValueReader getSideMap() { return asOrderAdapter(); }
	public GraphPath getPlanarInfo() { return graphView; }
}
