package app.chart.labels;

import graph.routing.RouterSettings;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class EdgeRoutersTest {
    @Test
    void orthogonalRouterConsidersLabelsByTheLabelingSetting() {
        OrthogonalEdgeRouter router = new OrthogonalEdgeRouter("selected");
        RouterSettings settings = (RouterSettings) router.getLayout();
        router.configure(new PartialNodeData(null, (byte) 0, false, true, false));
        assertFalse(settings.isConsiderNodeLabels());
        assertFalse(settings.isConsiderEdgeLabels());
        PartialNodeData labeled = new PartialNodeData(null, (byte) 0);
        labeled.setLabelingEnabled(true);
        router.configure(labeled);
        assertTrue(settings.isConsiderNodeLabels());
        assertTrue(settings.isConsiderEdgeLabels());
    }
}
