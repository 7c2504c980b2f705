package app.chart.labels2;

import app.layout.extras.CachedGraph;
import app.layout.extras.CandidateEntry;
import app.layout.extras.GroupingData;
import app.layout.extras.LabelResult;
import app.layout.extras.PortCandidateSet;
import app.reflect.LayoutNode;
import org.junit.jupiter.api.Test;

import java.util.Iterator;

import static org.junit.jupiter.api.Assertions.*;

class TickGeneratorTest {
    @Test
    void candidatesSitOnTheirSideOfTheNode() {
        CachedGraph graph = new CachedGraph();
        LayoutNode v = graph.createNode();
        graph.setLocation(v, 0, 0);
        graph.setSize(v, 100, 40);
        PortCandidateSet candidates = new PortCandidateSet();
        // one tick in the middle of the top side and one in the middle of the right side
        new TickGenerator(new ChartOptions(null, false, 10)).placeLabels(graph, v, 1, 1 | 2, candidates);
        Iterator it = candidates.iterator();
        GroupingData top = ((LabelResult) it.next()).getPlacement();
        GroupingData right = ((LabelResult) it.next()).getPlacement();
        assertEquals(0, top.getX(), 1e-9);
        assertEquals(-20, top.getY(), 1e-9);
        assertEquals(50, right.getX(), 1e-9);
        assertEquals(0, right.getY(), 1e-9);
        assertFalse(it.hasNext());
    }

    @Test
    void removingACandidateTakesItsCapacityOffTheTotal() {
        PortCandidateSet candidates = new PortCandidateSet();
        candidates.addCandidate(GroupingData.create(0, 0, 1), 2);
        candidates.addCandidate(GroupingData.create(10, 0, 1), 3);
        candidates.removeCandidate((CandidateEntry) candidates.iterator().next());
        assertEquals(3, candidates.getCapacity());
    }
}
