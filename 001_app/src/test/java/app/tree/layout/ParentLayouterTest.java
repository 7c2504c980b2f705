package app.tree.layout;

import app.layout.extras.CachedGraph;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.util.EdgeDescriptors;
import layout.organic.cage.OrganicLayouter;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ParentLayouterTest {
    @Test
    void edgesWithNegativeWeightAreTurnedRoundForTheLayoutAndBackAfterCleanUp() {
        CachedGraph g = new CachedGraph();
        LayoutNode a = g.createNode(), b = g.createNode();
        LayoutEdge negative = g.createEdge(a, b);
        Mapping weights = EdgeDescriptors.newMapping();
        weights.setDouble(negative, -1);
        g.setData(OrganicLayouter.EDGE_WEIGHT_KEY, weights);

        ParentLayouter parent = new ParentLayouter(new OrganicLayouter() {
            public byte getChildFlag() { return 1; }
        });
        parent.layout(g);
        assertSame(b, negative.source());
        parent.cleanUp(g);

        assertTrue(g.contains(negative));
        assertSame(a, negative.source());
    }
}
