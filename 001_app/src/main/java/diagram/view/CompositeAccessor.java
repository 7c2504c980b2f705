/*
 * Routes value reads to one of two sources by the key's type. LayoutNode keys go to the Mapping
 * and LayoutEdge keys to the EdgeSettingsMap. Any other key gets a fixed default: null, false, 0.0
 * or 0. Every typed getter repeats the same dispatch in the same order.
 */
package diagram.view;

import app.reflect.EdgeSettingsMap;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.ValueReader;

final class CompositeAccessor implements ValueReader {
    private Mapping nodeSource;
    private EdgeSettingsMap edgeSource;


    CompositeAccessor(final Mapping nodeSource, final EdgeSettingsMap edgeSource) {
        this.nodeSource = nodeSource;
        this.edgeSource = edgeSource;
    }

    /**
     * instanceof is false for null, so a null key falls through to the default. A key that is both
     * a node and an edge is served by the node source, because that test comes first.
     */
    public Object get(final Object key) {
        if (key instanceof LayoutNode) {
            return this.nodeSource.get(key);
        } else if (key instanceof LayoutEdge) {
            return this.edgeSource.get(key);
        } else {
            return null;
        }
    }

    public boolean getBool(final Object key) {
        if (key instanceof LayoutNode) {
            return this.nodeSource.getBool(key);
        } else if (key instanceof LayoutEdge) {
            return this.edgeSource.getBool(key);
        } else {
            return false;
        }
    }

    public double getDouble(final Object key) {
        if (key instanceof LayoutNode) {
            return this.nodeSource.getDouble(key);
        } else if (key instanceof LayoutEdge) {
            return this.edgeSource.getDouble(key);
        } else {
            return 0.0D;
        }
    }

    public int getInt(final Object key) {
        if (key instanceof LayoutNode) {
            return this.nodeSource.getInt(key);
        } else if (key instanceof LayoutEdge) {
            return this.edgeSource.getInt(key);
        } else {
            return 0;
        }
    }
}
