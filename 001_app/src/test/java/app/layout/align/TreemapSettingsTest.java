package app.layout.align;

import app.layout.extras.CachedGraph;
import app.reflect.LayoutNode;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class TreemapSettingsTest {
    @Test
    void childAwayFromTheOriginLandsOnItsPackedRectangle() {
        CachedGraph g = new CachedGraph();
        LayoutNode parent = g.createNode();
        LayoutNode child = g.createNode();
        g.setNodeCorner(child, 30, 20);
        // A center far from the origin, so the box lands at 20, 20 only if the packing moves the
        // node.
        g.setNodeCenter(child, 215, 310);
        g.createEdge(parent, child);

        // Both trailing values are 40; the expected 20 below is half of that padding.
        TreemapSettings treemap = new TreemapSettings(true, 1, TreemapSettings.FILL_STYLE_1, 40, 40);
        treemap.graph = g;
        treemap.layoutChildren(child, (byte) 0);
        treemap.layoutChildren(parent, (byte) 0);

        // the single child is packed at the origin and moved there plus the half padding of 20
        TreemapBox box = treemap.boxOf(child);
        assertEquals(20, box.getX(), 1e-9);
        assertEquals(20, box.getY(), 1e-9);
    }
}
