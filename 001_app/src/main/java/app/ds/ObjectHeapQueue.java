/*
 * Orders layout nodes by a Comparator on arbitrary priority objects using a BinaryHeap, with a
 * Mapping from each queued node to its HeapEntry so keys can be changed or nodes removed in place.
 * A non-null mapping value means the node is queued, and first and remove set it back to null.
 */
package app.ds;

import app.util.EdgeDescriptors;
import app.reflect.Graph2;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.NodeCursor;

import java.util.Comparator;

// Priority queues

public class ObjectHeapQueue implements SortedObjectStore {

    // Constructor ObjectHeapQueue

    public ObjectHeapQueue(Graph2 g, Comparator c) {
        // Defaults the entry mapping to a HeapEntry array sized by the graph's node limit, wrapped
        // by EdgeDescriptors.
        this(g,c, EdgeDescriptors.wrap(new HeapEntry[g.nodeLimit()]));
    }

    public ObjectHeapQueue(Graph2 g, Comparator comp, Mapping mp) {
        graph = g;
        heap = new BinaryHeap(graph.nodeLimit(), comp);
        entries = mp;
    }

    // Queue interface

    public void put(LayoutNode nd, Object ordinal) {
        HeapEntry newEntry = heap.push(ordinal, nd);
        entries.put(nd, newEntry);
    }

    /**
     * Calls the heap's decreaseKey, which only sifts up, so the new priority must not exceed the
     * old one.
     */
    public void replace(LayoutNode nd, Object newPriority) {
        heap.decreaseKey((HeapEntry) entries.get(nd), newPriority);
    }

    public void increaseKey(LayoutNode nd, Object newPriority) {
        heap.increaseKey((HeapEntry) entries.get(nd), newPriority);
    }

    public void updateKey(LayoutNode nd, Object newPriority) {
        heap.updateKey((HeapEntry) entries.get(nd), newPriority);
    }

    public LayoutNode first() {
        // Removes and returns the node at the heap top, the one with the smallest priority under
        // the comparator.
        HeapEntry hn = heap.peek();
        heap.remove(hn);
        LayoutNode nd = (LayoutNode) hn.item;
        entries.put(nd, null);
        return nd;
    }

    public LayoutNode last() {
        // Returns the same top node as first without removing it.
        return (LayoutNode) heap.peek().item;
    }

    public Object peekValue() {
        return heap.peek().priority;
    }

    public void remove(LayoutNode nd) {
        heap.remove((HeapEntry) entries.get(nd));
        entries.put(nd, null);
    }

    public void clear() {
        boolean data = HeapDebug.debugMode;
        NodeCursor it = graph.newNodeCursor();
        while (it.valid()) {
            if (data) break;
            if (contains(it.current())) entries.put(
                it.current(),
                null);
            it.step();
        }
        heap.clear();
    }

    public boolean contains(LayoutNode nd) {
        return entries.get(nd) != null;
    }

    public boolean isEmpty() {
        return heap.isEmpty();
    }

    public int size() {
        return heap.size();
    }

    public Object get(LayoutNode nd) {
        return ((HeapEntry) entries.get(nd)).priority;
    }

    // Implementation (ObjectHeapQueue)

    private BinaryHeap heap;
    private Mapping entries;
    private Graph2 graph;
}
