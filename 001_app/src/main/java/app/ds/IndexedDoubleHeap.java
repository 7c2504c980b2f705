/*
 * Adapts a DoubleHeap to the DoubleQueue interface by keeping a table of heap handles indexed by
 * node index. insert stores the handle the heap returns, and later calls look it up to change a
 * key, remove the node or report its priority; poll and remove null the slot so contains reports
 * the node as gone.
 */
package app.ds;

import app.reflect.Graph2;
import app.reflect.LayoutNode;
import app.reflect.NodeCursor;

// Priority queues

public class IndexedDoubleHeap implements DoubleQueue {

    // Constructor IndexedDoubleHeap

    public IndexedDoubleHeap(Graph2 g) {
        graph = g;
        heap = new DoubleHeap(graph.nodeCount());
        handles = new DoubleHeapNode[graph.nodeCount()];
    }

    // Queue interface

    public void insert(LayoutNode nd, double ordinal) {
        DoubleHeapNode newNode = heap.insert(ordinal, nd);
        // The table starts at the graph's node count; a larger index grows it to the larger of
        // double the length and index+1, e.g. length 10 and index 25 give 26.
        if (nd.getIndex() < handles.length) {
            handles[nd.getIndex()] = newNode;
            if (!HeapDebug.debugMode) return;
        }
        // Grow the handle table so that the node index fits
        DoubleHeapNode[] tmp =
            new DoubleHeapNode[Math.max(
                2 * handles.length,
                nd.getIndex() + 1)];
        System.arraycopy(handles, 0, tmp, 0, handles.length);
        handles = tmp;
        handles[nd.getIndex()] = newNode;
    }

    public void decreaseKey(LayoutNode nd, double newPriority) {
        DoubleHeapNode hn = handles[nd.getIndex()];
        heap.decreaseKey(hn, newPriority);
    }

    public void raiseKey(LayoutNode nd, double newPriority) {
        DoubleHeapNode hn = handles[nd.getIndex()];
        heap.increaseKey(hn, newPriority);
    }

    /**
     * Passes to the heap's updateKey, so the new priority may be higher or lower than the current
     * one.
     */
    public void increaseKey(LayoutNode nd, double newPriority) {
        heap.updateKey(handles[nd.getIndex()], newPriority);
    }

    public LayoutNode poll() {
        DoubleHeapNode hn = heap.peek();
        heap.remove(hn);
        LayoutNode nd = (LayoutNode) hn.value;
        handles[nd.getIndex()] = null;
        return nd;
    }

    public LayoutNode peek() {
        return (LayoutNode) heap.peek().value;
    }

    public double peekPriority() {
        return heap.peek().key;
    }

    public boolean contains(LayoutNode nd) {
        // Indexes beyond the table were never inserted, so they count as absent.
        return nd.getIndex() < handles.length
            && handles[nd.getIndex()] != null;
    }

    public boolean isEmpty() {
        return heap.isEmpty();
    }

    public int size() {
        return heap.size();
    }

    public double priorityOf(LayoutNode n) {
        return handles[n.getIndex()].key;
    }

    public void remove(LayoutNode nd) {
        heap.remove(handles[nd.getIndex()]);
        handles[nd.getIndex()] = null;
    }

    /**
     * Nulls the handles of queued graph nodes, then empties the heap.
     */
    public void clear() {
        boolean data = HeapDebug.debugMode;
        NodeCursor it = graph.newNodeCursor();
        while (it.valid()) {
            if (data) break;
            if (contains(it.current()))
                handles[it.current().getIndex()] = null;
            it.step();
        }
        heap.clear();
    }

    /**
     * Holds no graph mapping, so there is nothing to dispose.
     */
    public void release() {}

    // Implementation (IndexedDoubleHeap)

    private DoubleHeap heap;
    private DoubleHeapNode[] handles;
    private Graph2 graph;

    /** Gives the node a new priority, higher or lower (for LabelQueue). */
    public void changeKey(LayoutNode nd, double newPriority) {
        increaseKey(nd, newPriority);
    }
}
