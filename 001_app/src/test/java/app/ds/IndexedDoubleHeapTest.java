package app.ds;

import app.reflect.Graph2;
import app.reflect.LayoutNode;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class IndexedDoubleHeapTest {
    @Test
    void pollsInPriorityOrderAndFollowsKeyChangesAndRemovals() {
        Graph2 g = new Graph2();
        LayoutNode[] n = new LayoutNode[6];
        for (int i = 0; i < n.length; i++) n[i] = g.createNode();
        IndexedDoubleHeap heap = new IndexedDoubleHeap(g);
        double[] keys = {5, 3, 8, 1, 9, 4};
        for (int i = 0; i < n.length; i++) heap.insert(n[i], keys[i]);
        assertEquals(6, heap.size());
        // n[3] has key 1, the smallest of 5, 3, 8, 1, 9 and 4.
        assertEquals(n[3], heap.peek());

        heap.decreaseKey(n[4], 0);      // 9 -> 0: now the smallest
        heap.changeKey(n[3], 7);        // 1 -> 7: moves down
        heap.remove(n[0]);
        assertFalse(heap.contains(n[0]));
        // The priority read back is the decreased key.
        assertEquals(0, heap.priorityOf(n[4]), 0);

        LayoutNode[] order = new LayoutNode[5];
        // Keys left are n[4] 0, n[1] 3, n[5] 4, n[3] 7 and n[2] 8, since n[0] was removed.
        for (int i = 0; i < 5; i++) order[i] = heap.poll();
        assertArrayEquals(new LayoutNode[] {n[4], n[1], n[5], n[3], n[2]}, order);
        assertTrue(heap.isEmpty());
        // A polled node is no longer contained.
        assertFalse(heap.contains(n[4]));
    }

    @Test
    void nodesCreatedAfterTheHeapStillFit() {
        Graph2 g = new Graph2();
        LayoutNode a = g.createNode();
        IndexedDoubleHeap heap = new IndexedDoubleHeap(g);
        // b and c are created after the heap was built; the test checks that they still fit.
        LayoutNode b = g.createNode(), c = g.createNode();
        heap.insert(c, 2);
        heap.insert(a, 3);
        heap.insert(b, 1);
        assertEquals(b, heap.poll());
        assertEquals(c, heap.poll());
        assertEquals(a, heap.poll());
    }
}
