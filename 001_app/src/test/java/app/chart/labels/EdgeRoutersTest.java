package app.chart.labels;

import app.graph.BooleanValues;
import app.layout.extras.CachedGraph;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.ValueReader;
import app.util.EdgeDescriptors;
import graph.routing.PolylineSettings;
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

    @Test
    void polylineRouterTakesTheDefaultDescriptorForAnEdgeWithoutOneUnderTheStopFlag() {
        CachedGraph graph = new CachedGraph();
        LayoutNode a = graph.createNode(), b = graph.createNode();
        graph.setLocation(b, 0, 100);
        graph.createEdge(a, b);
        IncrementalLayouter.stopFlag = true;
        try {
            new PolylineEdgeRouter().route(new PartialNodeData(graph, (byte) 0, true), BooleanValues.of(Boolean.TRUE));
        } finally {
            IncrementalLayouter.stopFlag = false;
        }
        assertNull(graph.getDataReader("y.layout.router.polyline.EdgeRouter.EDGE_LAYOUT_DESCRIPTOR_DPKEY"));
    }

    @Test
    void polylineRouterHandsTheRouterEachEdgesStyleInAFlaggedRun() {
        final ValueReader[] routed = new ValueReader[1];
        CachedGraph graph = new CachedGraph() {
            public void addDataReader(Object key, ValueReader reader) {
                if ("y.layout.router.polyline.EdgeRouter.EDGE_LAYOUT_DESCRIPTOR_DPKEY".equals(key)) {
                    routed[0] = reader;
                }
                super.addDataReader(key, reader);
            }
        };
        LayoutNode a = graph.createNode(), b = graph.createNode();
        LayoutEdge straight = graph.createEdge(a, b), orthogonal = graph.createEdge(b, a);
        Mapping straightEdges = EdgeDescriptors.createMapping();
        straightEdges.set(straight, true);
        graph.addDataReader(IncrementalLayouter.STRAIGHT_EDGES_KEY, straightEdges);
        new PolylineEdgeRouter().route(new PartialNodeData(graph, (byte) 0, true), BooleanValues.of(Boolean.FALSE));
        assertEquals(1, ((PolylineSettings) routed[0].get(straight)).getRoutingStyle());
        assertEquals(0, ((PolylineSettings) routed[0].get(orthogonal)).getRoutingStyle());
    }
}
