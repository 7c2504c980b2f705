package app.ds;

import app.reflect.Graph2;
import app.reflect.LayoutNode;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static org.junit.jupiter.api.Assertions.*;

class MappedPriorityQueueTest {
    @Test
    void pollsInPriorityOrderThroughUpdatesAndRemovals() {
        Graph2 g = new Graph2();
        // A fixed seed makes the priorities and the run repeatable.
        Random random = new Random(7);
        List<LayoutNode> nodes = new ArrayList<>();
        for (int i = 0; i < 300; i++) {
            nodes.add(g.createNode());
        }
        MappedPriorityQueue queue = new MappedPriorityQueue(g);
        for (LayoutNode v : nodes) {
            queue.insert(v, random.nextInt(50));
        }
        for (int i = 0; i < 100; i++) {
            // The second argument ranges from -25 to 24.
            queue.update(nodes.get(i), random.nextInt(50) - 25);
        }
        for (int i = 100; i < 150; i++) {
            queue.remove(nodes.get(i));
        }
        assertFalse(queue.contains(nodes.get(120)));
        assertTrue(queue.contains(nodes.get(200)));

        int count = 0;
        int lastPriority = Integer.MIN_VALUE;
        int lastIndex = -1;
        while (!queue.isEmpty()) {
            LayoutNode v = queue.poll();
            // The priority is still readable after the node has been polled.
            int p = queue.getPriority(v);
            // Equal priorities must come out in rising node index.
            assertTrue(p > lastPriority || (p == lastPriority && v.getIndex() > lastIndex), "out of order at " + count);
            lastPriority = p;
            lastIndex = v.getIndex();
            count++;
        }
        // 300 inserted minus the 50 removed, indices 100 to 149.
        assertEquals(250, count);
        // An empty queue returns null rather than throwing.
        assertNull(queue.poll());
    }
}
