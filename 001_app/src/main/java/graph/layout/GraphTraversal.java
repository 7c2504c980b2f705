/*
 * Runs an iterative depth-first search and reports what it sees to overridable hooks: discovery,
 * finish, each edge examined, backtracking over tree edges, and new roots. traverseFrom creates
 * the visited and edge-mark maps, walks from the given node and then, when visitAll is set, from
 * every unvisited node, and disposes the maps in a finally block. depthFirstVisit keeps one frame
 * per node on the current path in a BucketQueue, and nextEdge picks each node's next edge through
 * the shared edgeState phase. Subclasses can call stop() from a hook to end the walk early.
 */
package graph.layout;

import app.reflect.EdgeSettingsMap;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.NodeCursor;

public class GraphTraversal{
    /**
     * Set only in undirected mode: an edge is marked once followed, so it is not walked again from
     * its other end.
     */
    private EdgeSettingsMap marks;
    private int discoveryTime;
    private int finishTime;
    private boolean visitAll;
    private boolean directed;
    private boolean stopped;

    /**
     * Holds null for unseen nodes, IN_PROGRESS while a node's frame is on the stack, and FINISHED
     * after onFinish.
     */
    protected Mapping visited;

    protected static final Object UNSET = null;
    protected static final Object IN_PROGRESS = new Object();
    protected static final Object FINISHED = new Object();

    /**
     * A one-element array so nextEdge can change the phase in place: 0 start, 1 directed
     * out-edges, 2 undirected out-edges, 3 undirected in-edges.
     */
    private final byte[] edgeState = new byte[1];
    
    public GraphTraversal() {
        directed = false;
	visitAll = true;
	stopped = false;
    }

   
    public void setDirected(boolean val) { directed = val; }

    public void setVisitAll(boolean val) { visitAll = val; }

    public void traverse(Graph2 graph){
        if(graph.nodeCount() == 0)
            return;
        traverseFrom(graph, graph.firstNode());
    }

    public void traverseFrom(Graph2 graph, LayoutNode node)
{
        if(node == null) {
            return;
        }

        // visited
        visited = graph.createNodeMap();

        // marks (edges)
        if(!directed)
            marks = graph.createEdgeMap();

        // Reset on each run, so the first discovered node gets time 1 and the first finished node
        // gets finish time 1.
        discoveryTime  = finishTime = 0;

        // The initial capacity is the node count plus 3, capped at 60. For example, 10 nodes give
        // 13 and 100 nodes give 60.
        BucketQueue queue = new BucketQueue(Math.min(60, graph.N() + 3));

        try {
            depthFirstVisit(queue, node);
            // Each unvisited node becomes the root of a new search tree after onRoot, so
            // disconnected parts are covered too. The starting node is not passed to onRoot.
            if(visitAll) {
                NodeCursor e = graph.nodes();
                while(e.ok()) {
                    if(stopped) {
                        break;
                    }
		    LayoutNode root = e.node();
                    if (visited.get(root) == null) {
                        onRoot(root);
                        depthFirstVisit(queue, root);
                    }
                    e.next();
                }
            }
        } finally {
            // Runs even when a hook throws, so the maps are always returned to the graph and the
            // fields cleared.
            node = null;
            graph.disposeNodeMap(visited);
            visited = null;

            if(!directed) {
                graph.disposeEdgeMap(marks);
                marks = null;
            }
        }
    }

    /**
     * Returns the edge after the given one in the current phase. For example, an undirected node
     * with no out-edges moves from phase 0 straight to 3 and returns its first in-edge. A null
     * result means the node has no edges left.
     */
    private final LayoutEdge nextEdge(LayoutNode current, LayoutEdge edge, byte edgeState[]) {
        switch(edgeState[0]) {
        case 0: {
            if (directed) {
                edgeState[0] = 1;
                edge = current.firstOutEdge();
            }
            else {
                edgeState[0] = 2;
                edge = current.firstOutEdge();
                if (edge == null) {
                    edgeState[0] = 3;
                    edge = current.firstInEdge();
                }
		
            }
	    
            return edge;
        }

        case 1: {
            // directed: only outgoing edges
            return edge.nextOutEdge();
        }

        case 2: {
            // undirected: outgoing edges first, then the incoming ones
            LayoutEdge temp = edge.nextOutEdge();
            if (temp == null) {
                edgeState[0] = 3;
                temp = current.firstInEdge();
            }
            return temp;
        }

        case 3: {
            return edge.nextInEdge();
        }
        }

        // This should never happen.
        throw new InternalError();
    }

    /**
     * Uses an explicit stack instead of recursion. Each frame stores the node, the edge to resume
     * from, its phase and its discovery time.
     */
    private final void depthFirstVisit(BucketQueue queue, LayoutNode node) {
        LayoutNode current = node;

        edgeState[0] = 0;
        visited.set(current, IN_PROGRESS);
        onDiscover(current, ++discoveryTime);

        queue.push(current,
                nextEdge(current, null, edgeState),
                edgeState[0],
                discoveryTime);

	while(!queue.isEmpty() && !stopped) {
	    LayoutEdge e = queue.topEdge();
            edgeState[0] = queue.topState();

            // follow edges until the current node has none left
            while (e != null) {
                // Marking happens before the neighbor is checked, so the tree edge back to the
                // parent is skipped when it is reached again from the child.
                if (directed || !marks.getBool(e)) {
                    LayoutNode neighbor;

                    if (!directed) {
                        marks.setBool(e, true);
                        neighbor = e.opposite(current);
                    } else {
                        neighbor = e.target();
                    }

                    // On a tree edge the walk descends at once: it pushes a frame for the neighbor
                    // and leaves the parent's frame pointing at this edge, which is advanced on
                    // backtrack.
                    if (visited.get(neighbor) == null) {
                        onEdge(e, neighbor, true);

                        visited.set(neighbor, IN_PROGRESS);
                        current = neighbor;
                        onDiscover(current, ++discoveryTime);
                        edgeState[0] = 0;

                        e = nextEdge(current, null, edgeState);

                        queue.push(current,
                                e,
                                edgeState[0],
                                discoveryTime);
                        continue;
                    }

                    // Reached for non-tree edges, whose neighbor is either IN_PROGRESS or
                    // FINISHED.
                    onEdge(e, neighbor, false);
                }

                e = nextEdge(current, e, edgeState);
                // Keeps the frame's resume point in step, so a later backtrack continues after
                // this edge.
                queue.setTop(e, edgeState[0]);
            }

	    // topTime is the discovery time stored when the frame was pushed.
	    onFinish(current, queue.topTime(), ++finishTime);

	    visited.set(current, FINISHED);

            queue.pop();

            if(queue.isEmpty()) {
                break;
            }

            // The parent's frame still holds the tree edge into the finished node; it is reported
            // to onBacktrack and then skipped by advancing the parent's edge.
            e = queue.topEdge();
            onBacktrack(e, current);
            current = queue.topNode();
            edgeState[0] = queue.topState();
            queue.setTop(nextEdge(current, e, edgeState), edgeState[0]);
        }
    }

    protected void onDiscover(LayoutNode node, int discoveryTime) {}

    protected void onFinish(LayoutNode node, int discoveryTime, int finishTime) {}

    protected void onEdge(LayoutEdge edge, LayoutNode nextNode, boolean firstVisit) {}

    protected void onBacktrack(LayoutEdge edge, LayoutNode prevNode) {}

    protected void onRoot(LayoutNode root) {}

    /**
     * The flag is checked only at the head of the outer loop and the root loop, so the walk may
     * keep descending until the current node runs out of edges.
     */
    protected void stop() { stopped = true; }
}
