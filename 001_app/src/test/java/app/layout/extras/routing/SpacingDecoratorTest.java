package app.layout.extras.routing;

import app.layout.extras.CachedGraph;
import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.TNodeList;
import app.reflect.ValueReader;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

class SpacingDecoratorTest {
    @Test
    void dummyBetweenTheMiddleTargetsIsGoneAndTheLayerWholeAfterApply() {
        CachedGraph g = new CachedGraph();
        LayoutNode a = g.createNode();
        LayoutNode b = g.createNode();
        LayoutNode x = g.createNode();
        LayoutNode c = g.createNode();
        g.createEdge(a, c);
        g.createEdge(a, b);
        TNodeList[] layers = {new TNodeList(a), new TNodeList(new LayoutNode[]{b, x, c})};
        Mapping layerIds = g.createNodeMap();
        List<?>[] seen = new List<?>[1];

        new SpacingDecorator(new LayoutStage() {
            public void apply(LayoutGraph2 graph, TNodeList[] l, ValueReader ids) { seen[0] = List.copyOf(l[1]); }
            public void setLayerMap(Mapping m) { }
            public void setMinimumDistance(double d) { }
            public void setMinimumSpacing(double d) { }
            public void setMinimumHeight(double d) { }
            public void setMinimumWidth(double d) { }
        }).apply(g, layers, layerIds);

        // the delegate saw the dummy between b and c; afterwards it is gone from graph and layer
        assertEquals(4, seen[0].size());
        assertEquals(List.of(b, x, c), List.of(seen[0].get(0), seen[0].get(1), seen[0].get(3)));
        assertEquals(List.of(b, x, c), List.copyOf(layers[1]));
        assertEquals(4, g.nodeCount());
    }
}
