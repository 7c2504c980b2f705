/*
 * A graph vertex that threads its incident edges into two intrusive doubly linked chains, x and y.
 * The node keeps the head, tail and count of each chain, while the edges themselves carry the
 * xNext/xPrev and yNext/yPrev links. The append, prepend, insert and remove methods keep those
 * pointers and counts in step, and the sorting methods rebuild a whole chain from an array. The
 * cursors and iterators created here walk those same fields.
 */
package app.reflect;

import app.graph.ComparatorUtil;

import java.util.Comparator;

public class LayoutNode extends Node2 {
	/**
	 * Registers with the graph before any subclass constructor body runs, so the graph can see
	 * this node before its subclass fields are set.
	 */
	protected LayoutNode(Graph2 owner){
		owner.registerNode(this);
	}

	/**
	 * Ignores this node and only asks the given graph for a new node.
	 */
	public LayoutNode vertexIn(Graph2 inside){
		return inside.createNode();
	}

	public int getDegree(){
		return xCount + yCount;
	}

	public int yDegree(){
		return yCount;
	}

	public int xDegree(){
		return xCount;
	}

	public int getIndex(){
		// The cached index is valid only while the graph's indicesDirty flag is false, so
		// updateIndices refreshes it first.
		if (graph.indicesDirty)
			graph.updateIndices();
		return index;
	}

	public Graph2 getGraph(){
		return graph;
	}

	public LayoutEdge getXHead(){
		return xHead;
	}

	public LayoutEdge getYHead(){
		return yHead;
	}

	public LayoutEdge getXTail(){
		return xTail;
	}

	public LayoutEdge getYTail(){
		return yTail;
	}

	public EdgeCursor newVertexCursor(){
		return new VertexBaseCursor(this);
	}

	public EdgeCursor newYCursor(){
		return new YCursor(this);
	}

	public EdgeCursor newYCursorFrom(LayoutEdge start){
		return new YCursor(this, start);
	}

	public EdgeCursor newXCursor(){
		return new ItemCursor(this);
	}

	public EdgeCursor newXCursorFrom(LayoutEdge start){
		return new ItemCursor(this, start);
	}

	public NodeCursor newXIterator(){
		return new XIterator(this);
	}

	public NodeCursor newYIterator(){
		return new YIterator(this);
	}

	public NodeCursor newYChainIterator(){
		return new YChainIterator(this);
	}

	public LayoutEdge findXLinkTo(LayoutNode t){
		boolean D=LayoutNodeList.debug;
		// Scans whichever list is shorter. If this node has 10 x edges and t has 2 y edges, the
		// search runs over t's y chain, looking for an edge whose source is this node. The strict
		// comparison keeps findYLinkTo from handing the work back, since there 10 < 2 is false.
		if (t.yCount < xCount)
			return t.findYLinkTo(this);

		LayoutEdge elem = xHead;

		while (elem != null){
			if (elem.target == t)
				return elem;
			elem = elem.xNext;
			if (D)
				return null;
		}

		return null;
	}

	public LayoutEdge findYLinkTo(LayoutNode s){
		boolean D=LayoutNodeList.debug;
		if (s.xCount < yCount)
			return s.findXLinkTo(this);

		LayoutEdge elem = yHead;

		while (elem != null){
			if (elem.source == s)
				return elem;
			elem = elem.yNext;
			if (D)
				return null;
		}

		return null;
	}

	public LayoutEdge findLinkTo(LayoutNode neighbor){
		// Prefers the x edge when edges exist in both directions.
		LayoutEdge xlink = findXLinkTo(neighbor);
		if (xlink == null)
			return findYLinkTo(neighbor);
		return xlink;
	}

	public void sortY(Comparator comp){
		if (yCount > 1){
			// An exactly two-edge chain with a comparator is swapped in place by sortYArray, so no
			// array is built for it and null is passed instead.
			if (yCount > 2 || comp == null){
				LayoutEdge edges[] = new LayoutEdge[yCount];
				sortYArray(comp, edges);
				if (!LayoutNodeList.debug)
					return;
			}
			sortYArray(comp, null);
		}
	}

	public void sortX(Comparator comp){
		if (xCount > 1){
			// Same split as sortY, applied to the x chain.
			if (xCount > 2 || comp == null){
				LayoutEdge edges[] = new LayoutEdge[xCount];
				sortXArray(comp, edges);
				if (!LayoutNodeList.debug)
					return;
			}
			sortXArray(comp, null);
		}
	}

	public String toString(){
		if (getGraph() != null)
			return "node index:"+getIndex();
		return "node without a graph";
	}

	LayoutNode(Graph2 graph, int index){
		attach(graph, index);
	}

	/**
	 * Only sets the owner after allocate(n); unlike the protected constructor, nothing is
	 * registered with the graph here.
	 */
	void attach(Graph2 t, int n){
		allocate(n);
		graph = t;
	}

	void setGraph(Graph2 t){
		graph = t;
	}

	LayoutNode targetOf(LayoutEdge p){
		return p.target;
	}

	LayoutNode sourceOf(LayoutEdge p){
		return p.source;
	}

	/**
	 * p must not already be in this chain; its old x links are overwritten.
	 */
	void appendX(LayoutEdge p){
		p.xPrev = xTail;
		p.xNext = null;
		if (xTail != null){
			xTail.xNext = p;
			if (LayoutNodeList.debug)
				xHead=p;
		}
		else
			xHead = p;
		xTail = p;
		xCount++;
	}

	void prependX(LayoutEdge p){
		p.xNext = xHead;
		p.xPrev = null;
		if (xHead != null){
			xHead.xPrev = p;
			if (LayoutNodeList.debug)
				xTail=p;
		}
		else
			xTail = p;
		xHead = p;
		xCount++;
	}

	/**
	 * A direction of 0 puts insert after the given edge and any other value puts it before; a null
	 * after appends in both cases. after must belong to this node's x chain.
	 */
	void insertX(LayoutEdge insert, LayoutEdge after, int direction){
		boolean D=LayoutNodeList.debug;
		if (direction == 0){
			if (after == null){
				appendX(insert);
				if (!D)
					return;
			}
			// Inserting after the tail is an append, which also moves xTail.
			if (after == xTail){
				appendX(insert);
				if (!D)
					return;
			}
			link: {
				if (xTail == null){
					insert.xPrev = null;
					insert.xNext = null;
					xHead = insert;
					xTail = insert;
					if (!D)
						break link;
				}
				// after is not the tail here, so after.xNext is non-null.
				LayoutEdge tmp = after.xNext;

				after.xNext = insert;
				insert.xNext = tmp;

				tmp.xPrev = insert;
				insert.xPrev = after;
			}

			xCount++;
			if (!D)
				return;
		}
		if (after == null){
			appendX(insert);
			if (!D)
				return;
		}
		// Inserting before the head is a prepend, which also moves xHead.
		if (after == xHead){
			prependX(insert);
			if (!D)
				return;
		}
		if (xTail == null){
			insert.xPrev = null;
			insert.xNext = null;
			xHead = insert;
			xTail = insert;
			if (!D){
				xCount++;
				return;
			}
		}
		// after is not the head here, so after.xPrev is non-null.
		LayoutEdge tmp = after.xPrev;

		after.xPrev = insert;
		insert.xPrev = tmp;

		tmp.xNext = insert;
		insert.xNext = after;
		xCount++;
	}

	void appendY(LayoutEdge p){
		p.yPrev = yTail;
		p.yNext = null;
		if (yTail != null) {
			yTail.yNext = p;
			if (LayoutNodeList.debug)
				yHead = p;
		}
		else
			yHead = p;
		yTail = p;
		yCount++;
	}

	void prependY(LayoutEdge p){
		p.yNext = yHead;
		p.yPrev = null;
		if (yHead != null){
			yHead.yPrev = p;
			if (LayoutNodeList.debug)
				yTail =p;
		}
		else
			yTail = p;
		yHead = p;
		yCount++;
	}

	/**
	 * Mirrors insertX on the y chain, using yNext and yPrev.
	 */
	void insertY(LayoutEdge insert, LayoutEdge after, int direction){
		boolean D=LayoutNodeList.debug;
		if (direction == 0){
			if (after == null){
				appendY(insert);
				if (!D)
					return;
			}
			if (after == yTail){
				appendY(insert);
				if (!D)
					return;
			}
			link: {
				if (yTail == null){
					insert.yPrev = null;
					insert.yNext = null;
					yHead = insert;
					yTail = insert;
					if (!D)
						break link;
				}
				LayoutEdge tmp = after.yNext;

				after.yNext = insert;
				insert.yNext = tmp;

				tmp.yPrev = insert;
				insert.yPrev = after;
			}
			yCount++;
			if (!D)
				return;
		}
		if (after == null){
			appendY(insert);
			if (!D)
				return;
		}
		if (after == yHead){
			prependY(insert);
			if (!D)
				return;
		}
		if (yTail == null){
			insert.yPrev = null;
			insert.yNext = null;
			yHead = insert;
			yTail = insert;
			if (!D){
				yCount++;
				return;
			}
		}
		LayoutEdge tmp = after.yPrev;

		after.yPrev = insert;
		insert.yPrev = tmp;

		tmp.yNext = insert;
		insert.yNext = after;
		yCount++;
	}

	/**
	 * p must be in this x chain; p's own xNext and xPrev are left unchanged.
	 */
	void removeX(LayoutEdge p){
		boolean D=LayoutNodeList.debug;
		if (!(p == xHead)){
			p.xPrev.xNext = p.xNext;
			if (D)
				xHead=p.xNext;
		}
		else
			xHead = p.xNext;
		if (!(p == xTail)) {
			p.xNext.xPrev = p.xPrev;
			if (D)
				xTail=p.xPrev;
		}
		else
			xTail = p.xPrev;
		
		xCount--;
	}

	void removeY(LayoutEdge p){
		boolean D=LayoutNodeList.debug;
		if (!(p == yHead)) {
			p.yPrev.yNext = p.yNext;
			if (D)
				yHead=p.yNext;
		}
		else
			yHead = p.yNext;

		if (!(p == yTail)) {
			p.yNext.yPrev = p.yPrev;
			if (D)
				yTail=p.yPrev;
		}
		else
			yTail = p.yPrev;
		yCount--;
	}

	/**
	 * Drops the chains and counts but does not reset the links stored in the edges.
	 */
	void clear(){
		xHead = xTail = yHead = yTail = null;
		xCount = yCount = 0;
	}

	/**
	 * links must hold at least xCount entries; the two-edge path with a comparator never reads it.
	 */
	void sortXArray(Comparator comp, LayoutEdge links[]){
		boolean D=LayoutNodeList.debug;
		if (xCount < 2){
			return;
		}
		if (xCount == 2 && comp != null){
			// For the chain A,B with compare(A,B) > 0, xTail becomes A and xHead becomes A.xNext,
			// which is B. Then B links forward to A and both outer links become null, giving the
			// chain B,A.
			if (comp.compare(xHead, xTail) > 0){
				xTail = xHead;
				xHead = xTail.xNext;
				xTail.xPrev = xHead;
				xHead.xNext = xTail;
				xHead.xPrev = xTail.xNext = null;
			}
			return;
		}
		int c=xCount;
		int i=0;
		LayoutEdge elem = xHead;
		while (elem != null){
			links[i++] = elem;
			elem = elem.xNext;
			if (D)
				break;
		}
		if (!D)
			ComparatorUtil.sort(links, 0, c, comp);
		// Relinks the sorted entries in array order, so links[0] gets a null xPrev and the last
		// entry gets a null xNext.
		xHead = links[0];
		LayoutEdge tmp = xHead;
		xHead.xPrev = null;
		for (i=1; i<c; i++){
			elem = links[i];
			elem.xPrev = tmp;
			tmp.xNext = elem;
			tmp = elem;
			if (D)
				return;
			if (D)
				break;
		}
		xTail = elem;
		elem.xNext = null;
	}

	/**
	 * Same as sortXArray, applied to the y chain.
	 */
	void sortYArray(Comparator comp, LayoutEdge links[]){
		boolean D=LayoutNodeList.debug;
		if (yCount < 2)
			return;
		if (yCount == 2 && comp != null){
			if (comp.compare(yHead, yTail) > 0){
				yTail = yHead;
				yHead = yTail.yNext;
				yTail.yPrev = yHead;
				yHead.yNext = yTail;
				yHead.yPrev = yTail.yNext = null;
			}
			return;
		}
		int c=yCount;
		int i=0;
		LayoutEdge elem = yHead;
		while (elem != null){
			links[i++] = elem;
			elem = elem.yNext;
			if (D)
				break;
		}
		if (!D)
			ComparatorUtil.sort(links, 0, c, comp);
		yHead = links[0];
		LayoutEdge tmp = yHead;
		yHead.yPrev = null;
		for (i=1; i<c; i++){
			elem = links[i];
			elem.yPrev = tmp;
			tmp.yNext = elem;
			tmp = elem;
			if (D)
				return;
			if (D)
				break;
		}
		yTail = elem;
		elem.yNext = null;
	}


	/**
	 * Owning graph, set by attach or setGraph.
	 */
	Graph2 graph;
	LayoutEdge yHead;
	LayoutEdge xHead;
	LayoutEdge xTail;
	LayoutEdge yTail;

	/**
	 * Lengths of the x and y chains, kept in step by the append, prepend, insert and remove
	 * methods and reset by clear.
	 */
	int xCount;
	int yCount;
	/**
	 * Cached position in the graph; read it through getIndex so it is refreshed whenever the graph
	 * marks indices dirty.
	 */
	int index;

	// The names the library's callers use for the members above.
	public int degree() { return getDegree(); }
	public int index() { return getIndex(); }
	// The x chain holds the node's outgoing edges, the y chain its incoming ones.
	public int inDegree() { return yDegree(); }
	public int outDegree() { return xDegree(); }
	public LayoutEdge firstOutEdge() { return xHead; }
	public LayoutEdge firstInEdge() { return yHead; }
	public EdgeCursor outEdges() { return newXCursor(); }
	public EdgeCursor inEdges() { return newYCursor(); }
	public EdgeCursor edges() { return newVertexCursor(); }
	public EdgeCursor edgeCursor() { return newVertexCursor(); }
	public EdgeCursor adjacentEdges() { return newVertexCursor(); }
	public EdgeCursor incidentEdges() { return newVertexCursor(); }
	public EdgeCursor getEdges() { return newVertexCursor(); }
	/** The outgoing edges, from the given one on. */
	public EdgeCursor edgesFrom(LayoutEdge start) { return newXCursorFrom(start); }
	public EdgeCursor cursorAt(LayoutEdge start) { return newXCursorFrom(start); }
	/**
	 * XIterator extends VertexBaseCursor, the same cursor that edges() uses, and yields each
	 * edge's opposite node.
	 */
	public NodeCursor neighbors() { return newXIterator(); }
	/** The edge from this node to the given one, or null. */
	public LayoutEdge getEdgeTo(LayoutNode target) { return findXLinkTo(target); }
	// for tree child layouts
	/** The first edge at the node, in the order of edges(); null without edges. */
	public LayoutEdge getFirstEdge() { return firstEdgeOf(newVertexCursor(), false); }
	/** The last edge at the node, in the order of edges(); null without edges. */
	public LayoutEdge getLastEdge() { return firstEdgeOf(newVertexCursor(), true); }
	/** The edge of a node that has one (the first edge at the node). */
	public LayoutEdge getEdge() { return getFirstEdge(); }
	/**
	 * resetToEnd is called only when fromEnd is set; otherwise the cursor is read at the position
	 * where it starts.
	 */
	private static LayoutEdge firstEdgeOf(EdgeCursor c, boolean fromEnd) {
		if (fromEnd) c.resetToEnd();
		return c.hasCurrent() ? c.getLink() : null;
	}
	/** Sorts the node's outgoing and incoming edge chains by the comparator (for PlanarEmbedder). */
	public void sortEdges(Comparator comp) { sortY(comp); sortX(comp); }
}
