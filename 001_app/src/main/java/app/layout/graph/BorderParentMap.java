package app.layout.graph;

import app.reflect.LayoutNode;
import app.reflect.ValueReader;
import app.graph.Action2;

/**
 * ValueReader implementation used to get the parent node of a node.
 * The border dummy has no parent, and nodes without a parent get the
 * border dummy as parent.
 */
class BorderParentMap extends Action2 {
    private final LayoutNode borderDummy;
    private final ValueReader parentReader;
    private final GraphBuilder builder;

    BorderParentMap(GraphBuilder builder, LayoutNode borderDummy, ValueReader parentReader) {
        this.builder = builder;
        this.borderDummy = borderDummy;
        this.parentReader = parentReader;
    }

    public Object get(Object key) {
        if (key == borderDummy)
          return null;

        if (this.parentReader != null) {
            Object parent = parentReader.get(key);
            return parent == null ? this.borderDummy : parent;
        }
        return this.borderDummy;
    }
}
