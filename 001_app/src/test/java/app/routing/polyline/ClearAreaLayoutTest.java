package app.routing.polyline;

import app.chart.labels.ReferenceHolder;
import app.layout.extras.Layout;
import app.reflect.LayoutNode;
import app.reflect.ValueReader;
import diagram.view.Graph2;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ClearAreaLayoutTest {
    @Test
    void layouterRunsWithTheSelectedNodesAsAreaNodes() {
        Graph2 g = new Graph2();
        LayoutNode selected = g.createNode(), other = g.createNode();
        g.setSelected(selected, true);
        ValueReader[] seenWhileRouting = new ValueReader[1];

        new ClearAreaLayout() {
            protected void launchLayouter(Layout router) {
                seenWhileRouting[0] = g.getDataProvider(ReferenceHolder.AREA_NODES_KEY);
            }
        }.execute(g);

        assertNotNull(seenWhileRouting[0]);
        assertTrue(seenWhileRouting[0].getBool(selected));
        assertFalse(seenWhileRouting[0].getBool(other));
        // the provider that was there before the run (none) is back
        assertNull(g.getDataProvider(ReferenceHolder.AREA_NODES_KEY));
    }
}
