package app.ds;

import app.reflect.Graph2;
import app.reflect.LayoutNode;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class BucketQueueTest {
    @Test
    void pollingFromBothEndsDrainsTheQueue() {
        Graph2 g = new Graph2();
        LayoutNode a = g.createNode(), b = g.createNode(), c = g.createNode(), d = g.createNode(), e = g.createNode();
        BucketQueue queue = new BucketQueue(g);
        queue.insert(a, 3);
        queue.insert(b, 1);
        queue.insert(c, 2);
        queue.insert(d, 2);
        queue.insert(e, 2);
        // Removing d leaves a, b, c and e; the polls then alternate between the minimum and
        // maximum ends.
        queue.remove(d);
        assertEquals(4, queue.size());
        assertSame(b, queue.pollMin());
        assertSame(a, queue.extractMax());
        assertSame(c, queue.pollMin());
        // c and e share priority 2: c left through the min end, e leaves through the max end.
        assertSame(e, queue.extractMax());
        assertTrue(queue.isEmpty());
    }
}
