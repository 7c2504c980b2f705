package app.layout.graph;

import app.reflect.LayoutNode;
import app.reflect.ValueReader;
import app.graph.Action2;

/**
 * ValueReader which returns true if a node represents a group, as reported
 * by the group reader. Also returns true if the node is the border dummy.
 */
class BorderAwareGroupMap extends Action2 {
    private final LayoutNode borderDummy;

    private final ValueReader groupReader;

    private final GraphBuilder builder;

    BorderAwareGroupMap(GraphBuilder builder, LayoutNode borderDummy, ValueReader groupReader) {
        this.builder = builder;
        this.borderDummy = borderDummy;
        this.groupReader = groupReader;
    }

    public boolean getBool(Object key) {
        if (key == borderDummy) return true;

        // Without a group reader, every node except the border dummy is reported as no group.
        if (this.groupReader != null)
          return this.groupReader.getBool(key);

        return false;
    }
}
