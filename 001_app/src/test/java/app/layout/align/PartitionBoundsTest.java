package app.layout.align;

import app.layout.PortStyle;
import app.layout.extras.CachedGraph;
import app.layout.extras.LabelLayoutKeys;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.TNodeList;
import org.junit.jupiter.api.Test;

import java.awt.geom.Rectangle2D;

import static org.junit.jupiter.api.Assertions.assertEquals;

class PartitionBoundsTest {
    @Test
    void selectedNodeLabelCountsAtTheSamePlaceOnEveryCall() {
        CachedGraph g = new CachedGraph();
        LayoutNode node = g.createNode();
        g.setNodeCorner(node, 40, 20);
        g.setNodeCenter(node, 120, 210);
        PortStyle label = new PortStyle(100, 200, 10, 10, new PortStyle.Spec(1, 1));
        Mapping labels = g.createNodeMap();
        labels.set(node, new PortStyle[]{label});
        g.addDataProvider(LabelLayoutKeys.NODE_LABEL_KEY, labels);
        AlignmentSupport helper = new AlignmentSupport(true, false);
        AlignmentSupport.getSelection(helper).add(node);
        PartitionBounds bounds = new PartitionBounds(helper);

        Rectangle2D first = bounds.getBounds(g, node, new TNodeList(node));
        Rectangle2D second = bounds.getBounds(g, node, new TNodeList(node));

        // label (100,200) moved by the box centre (120,210) ends at (220,410), plus the insets of 15
        assertEquals(first, second);
        assertEquals(435, second.getMaxY(), 1e-9);
        assertEquals(100, label.getX(), 1e-9);
    }
}
