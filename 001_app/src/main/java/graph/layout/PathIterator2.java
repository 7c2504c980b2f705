/*
 * Enumerates source-to-target paths one at a time, ranked by candidate cost through
 * PathComparator. initialize computes distances to target on the temporarily reversed graph, then
 * builds the shortest path, the sidetrack costs and the shortest-path tree. Each advance takes the
 * best frontier candidate, rebuilds its path from sidetrack edges joined by tree segments, and
 * queues the candidates derived from it. path holds the current result and is null once
 * enumeration ends; only forward movement is supported.
 */
package graph.layout;

import app.util.EdgeDescriptors;
import app.graph.WorkQueue;
import app.reflect.EdgeCursor;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.Navigable;
import app.reflect.NodeCursor;
import app.reflect.ValueReader;
import app.reflect.XNodeList;

class PathIterator2 implements Navigable {
    Graph2 graph;
    Mapping parentEdge;
    Mapping distance;
    ValueReader weights;
    LayoutNode source;
    LayoutNode target;
    private final SearchState searchState;

    /**
     * Caps the total number of paths, the first included. For example, maxSteps 3 gives the
     * shortest path plus at most two from advance, since initialize leaves stepCount at 1.
     */
    int maxSteps;
    int stepCount;

    // state of the path enumeration
    ChainedEntry head;
    BinaryHeap frontier;
    /**
     * Candidates already produced, in order. Later entries point back to them through their next
     * chains.
     */
    ChainedEntry[] settled;
    int settledCount;
    /**
     * Taken from the algorithm argument. A value of 1 or less yields only the shortest path;
     * otherwise it sizes settled and the frontier.
     */
    int depthLimit;

    XNodeList path;

    PathIterator2(SearchState searchState, Graph2 graph, ValueReader weights,
                  LayoutNode source, LayoutNode target, int algorithm, int maxSteps) {
        this.searchState = searchState;
        this.stepCount = 0;
        this.graph = graph;
        this.weights = weights;
        this.source = source;
        this.target = target;
        this.depthLimit = algorithm;
        this.maxSteps = maxSteps;
        initialize();
    }

    /**
     * False from the start when source cannot reach target, and false after the last path.
     */
    public boolean ok() { return path != null; }
    public void next() { advance(); }
    public Object current() { return path; }

    void initialize() {
        path = null;

        LayoutEdge[] endEdges = new LayoutEdge[graph.N()];
        parentEdge = EdgeDescriptors.indexNodeMap(endEdges);

        double[] d2 = new double[graph.N()];
        distance = EdgeDescriptors.doubleNodeMap(d2);

        // Reversing every edge lets a single-source run from target give each node its distance to
        // target; the second loop restores the original directions.
        EdgeCursor ec = graph.edges();
        while (ec.ok()) {
            graph.reverseEdge(ec.edge());
            ec.next();
        }

        PathRelaxer.singleSource(graph, target, true,
                                 weights, distance, parentEdge);

        XNodeList shortPath;
        ec = graph.edges();
        while (ec.ok()) {
            graph.reverseEdge(ec.edge());
            ec.next();
        }

        shortPath = new XNodeList();

        // An unreachable source leaves path null, so the enumeration is empty.
        if(parentEdge.get(this.source) == null && this.source != target)
        	return;

        searchState.buildPath(source, target, parentEdge, shortPath);
        path = shortPath;

        // Returns before any frontier is built, so advance finds it null and ends after this path.
        if(depthLimit <= 1) {
        	stepCount++;
        	return;
        }


        // Allocates per-node heap slots and per-edge sidetrack costs and flags, all sized to the
        // current graph.
        SearchState.setEdges(searchState, graph.getEdgeArray());
        SearchState.setHeaps(searchState, new SkewHeap[graph.N()]);
        SearchState.setSidetrackCosts(searchState, EdgeDescriptors.doubleEdgeMap(new double[graph.E()]));
        SearchState.setSidetrackFlags(searchState, EdgeDescriptors.boolEdgeMap(new boolean[graph.E()]));

    	LayoutNode panther;
    	LayoutEdge trait;

    	// cost of leaving the shortest-path tree over each other edge
    	NodeCursor nc1 = graph.nodes();
    	while(nc1.ok()){
    		panther = nc1.node();
    		trait = (LayoutEdge)parentEdge.get(panther);
    		LayoutEdge deepEdge = panther.firstOutEdge();
    		while(deepEdge != null){
    			// Skips the node's own tree edge and edges into nodes whose distance is not below
    			// Double.MAX_VALUE. The cost is the extra length of the detour. For example,
    			// weight 5, distance 7 at the tail and distance 4 at the head give 5 - (7 - 4) =
    			// 2.
    			if(deepEdge != trait && distance.getDouble(deepEdge.target()) < Double.MAX_VALUE){
    				double distLike = weights.getDouble(deepEdge) -
    									(distance.getDouble(panther) -
    										distance.getDouble(deepEdge.target()));
    				SearchState.sidetrackCosts(searchState).setDouble(deepEdge, distLike);
    				SearchState.sidetrackFlags(searchState).setBool(deepEdge, true);
    			}
    			deepEdge = deepEdge.nextOutEdge();
    		}
    		nc1.next();
    	}

    	// record for each node its successor on the shortest-path tree
    	WorkQueue scan = new WorkQueue(graph.N());
        // Walks the tree outward from target over in-edges that are a neighbor's parent edge,
        // recording each node's next node toward target, with -1 for target itself.
        scan.add(target);
        LayoutNode temp;

        while(!scan.isEmpty()){
        	temp = (LayoutNode)scan.remove();
        	LayoutEdge preD = (LayoutEdge)parentEdge.get(temp);
        	int preDe = (preD == null) ? -1: preD.target().index();

        	searchState.setSuccessor(temp.index(), preDe);

        	LayoutEdge inEdge = temp.firstInEdge();
        	while(inEdge != null){
        		LayoutNode neighbor = inEdge.source();
        		if(parentEdge.get(neighbor) == inEdge) // neighbor is in the path tree
        			scan.add(neighbor);
        		inEdge = inEdge.nextInEdge();
        	}
        }

    	PathComparator comparator;

        // The frontier is created only when the source has a heap; otherwise advance finds it null
        // and stops.
        if (SearchState.heaps(searchState)[this.source.index()] != null) {
        	comparator = new PathComparator(this);
            settled = new ChainedEntry[depthLimit+1];
            settledCount = 0;
            head = new ChainedEntry();
            // The first candidate is the root of the source's heap, with index -1, priced at that
            // root edge's sidetrack cost.
            head.cost = SearchState.sidetrackCosts(searchState).getDouble(SearchState.heaps(searchState)[this.source.index()].rootEdge);
            head.index = -1;
            head.heap = SearchState.heaps(searchState)[this.source.index()];
            head.next = null;
            frontier = new BinaryHeap(4*(depthLimit+1), comparator);
            frontier.add(head.clone());
        }
        stepCount++;
    }

    // moves on to the next shortest path
    public void advance(){
    	path = null;
    	// Stops once the frontier is empty or the step cap is passed, leaving path null.
    	if (frontier != null && !frontier.isEmpty() && ++stepCount <= maxSteps) {

    		ChainedEntry e;
    		LayoutEdge dep;
    		// The best candidate is only read here; it is removed with poll below, after its path
    		// is built.
    		e = (ChainedEntry)frontier.elementAt(0);
        	// sidetrack edges of the best candidate, source side first
        	XNodeList spE = new XNodeList();
        	spE.addFirst((e.index == -1)? e.heap.rootEdge:
            	((LayoutEdge)e.heap.outEdges.get(e.index)));
        	// Follows the chain back through settled entries, prepending sidetrack edges so the
        	// oldest ends up first. A pair whose index and heap links show a move inside a heap,
        	// rather than across an edge, adds no edge.
        	while((e.next != null)){
        		boolean skip;
        		if(e.next.index == -1)
        			skip = e.index == 0 ||
        				e.heap == e.next.heap.left || e.heap == e.next.heap.right;
        		else
        			skip = e.index != -1;
        		if (!skip)
        			spE.addFirst(e.next.index == -1? e.next.heap.rootEdge:
                    	((LayoutEdge)e.next.heap.outEdges.get(e.next.index)));
        		e = e.next;
        	}
        	LayoutNode spN = source;

        	// join the sidetrack edges by shortest-path segments
        	XNodeList spE2 = new XNodeList();
        	// For each sidetrack edge u to v, appends the tree path from the current node to u,
        	// then the edge, and continues from v.
        	EdgeCursor shortCursor = spE.edges();
        	while(shortCursor.ok()){
        		LayoutEdge currentTerm = shortCursor.edge();
        		searchState.buildPath(spN, currentTerm.source(), parentEdge, spE2);
        		spN = currentTerm.target();
        		spE2.add(currentTerm);
            	shortCursor.next();
        	}

        	searchState.buildPath(spN,target, parentEdge, spE2);
        	path = spE2;

        	// grow the settled array when it is full
        	if (settled.length <= settledCount) {
                // Grows by the current length, capped at 1024. For example, 6 becomes 12 and 2000
                // becomes 3024.
                ChainedEntry[] enlarger = new ChainedEntry[settled.length +
                                  Math.min(settled.length, 1024)];
                System.arraycopy(settled, 0, enlarger, 0, settled.length);
                settled = enlarger;
        	}
        	// settle the best candidate and queue its successors
        	e = (ChainedEntry)frontier.poll();
        	// head is a scratch entry: its next and other fields are rewritten before each
        	// head.clone() is added, so every queued candidate chains back to the entry settled
        	// here.
        	head.next = settled[settledCount++] = e;
        	int idx = settled[settledCount-1].index;
        	SkewHeap ex = settled[settledCount -1].heap;
        	double distPlusB = settled[settledCount - 1].cost;
        	// Index -1 means the heap's root edge, whose successors are the left and right child
        	// heaps and out-edge 0. Each successor's cost swaps the last sidetrack cost for the
        	// new one. For example, 10 - 2 + 3 = 11.
        	if(idx == -1){
        		dep = ex.rootEdge;
        		head.index = -1;
        		if(ex.left != null){
        			head.heap = ex.left;
	        		head.cost = distPlusB + SearchState.sidetrackCosts(searchState).getDouble(head.heap.rootEdge)
	        						- SearchState.sidetrackCosts(searchState).getDouble(dep);
		            frontier.add(head.clone());
        		}
        		if(ex.right != null){
        			head.heap = ex.right;
	        		head.cost = distPlusB + SearchState.sidetrackCosts(searchState).getDouble(head.heap.rootEdge)
	        						- SearchState.sidetrackCosts(searchState).getDouble(dep);
		            frontier.add(head.clone());
        		}
        		if(ex.outCount > 0){
        			head.index = 0;
        			head.heap = ex;
	        		head.cost = distPlusB + SearchState.sidetrackCosts(searchState).getDouble(head.heap.outEdges.get(0))
	        						- SearchState.sidetrackCosts(searchState).getDouble(dep);
		            frontier.add(head.clone());
        		}
        	}
        	else{
        		dep = (LayoutEdge)ex.outEdges.get(idx);
        		head.heap = ex;
        		// Out-edges are used as an implicit binary heap, so index i has children 2i+1 and
        		// 2i+2. For example, index 1 leads to 3 and 4.
        		int child = 2*idx + 1;
        		if(ex.outCount > child){
        			head.index = child;
	        		head.cost = distPlusB + SearchState.sidetrackCosts(searchState).getDouble(head.heap.outEdges.get(child))
	        						- SearchState.sidetrackCosts(searchState).getDouble(dep);
		            frontier.add(head.clone());
		            if(ex.outCount > ++child){
		            	head.index = child;
		        		head.cost = distPlusB + SearchState.sidetrackCosts(searchState).getDouble(head.heap.outEdges.get(child))
		        						- SearchState.sidetrackCosts(searchState).getDouble(dep);
			            frontier.add(head.clone());
		            }
        		}
        	}
        	// Also offers a candidate that keeps dep and adds the root sidetrack of its target's
        	// heap, adding that root's cost.
        	LayoutNode nodeTemp = dep.target();
        	if(SearchState.heaps(searchState)[nodeTemp.index()] != null) {
	            head.index = -1;
	            head.heap = SearchState.heaps(searchState)[nodeTemp.index()];
	            head.cost = distPlusB + SearchState.sidetrackCosts(searchState).getDouble(head.heap.rootEdge);
	            frontier.add(head.clone());
            }
        }
    }

    public void prev() {
        throw new UnsupportedOperationException("prev() not supported");
    }

    public void toFirst() {
        throw new UnsupportedOperationException("toFirst() not supported");
    }

    public void toLast() {
        throw new UnsupportedOperationException("toLast() not supported");
    }

    public int size(){
        throw new UnsupportedOperationException("size() not supported");
    }

    // Navigable's members: the enumeration only moves forward
    public boolean hasCurrent() { return ok(); }
    public void stepForward() { advance(); }
    public Object getValue() { return path; }
    public void stepBack() { throw new UnsupportedOperationException(); }
    public void resetToStart() { throw new UnsupportedOperationException(); }
    public void resetToEnd() { throw new UnsupportedOperationException(); }
    /** The number of paths is not known before they are enumerated. */
    public int count() { throw new UnsupportedOperationException(); }
}
