/*
 * Answers value reads from its own lazily created local map first. For keys it has no value for,
 * it maps the key to a node of the original element through GraphBuilder's info store and then
 * asks a fallback reader. The four put overloads all write into the local map. The lookup path can
 * create nodes in the info store as a side effect.
 */
package app.layout.graph;

import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.Node2;
import app.reflect.Putter;
import app.reflect.ValueReader;
import app.reflect.NodeValueMap;
import app.util.EdgeDescriptors;

/**
 * ValueReader which keeps locally stored values and otherwise reads the
 * value of the original element from a fallback reader.
 */
class DelegatingDataMap implements ValueReader, Putter {
    private NodeValueMap values;

    private ValueReader fallback;

    private final GraphBuilder builder;

    DelegatingDataMap(GraphBuilder builder, ValueReader fallback) {
        this.builder = builder;

        // A fallback that is itself a DelegatingDataMap is replaced by that map's own fallback, so
        // lookups do not pass through nested wrappers. The inner map's stored values are not
        // carried over.
        if (fallback instanceof DelegatingDataMap) {
            DelegatingDataMap ddm2 = (DelegatingDataMap)fallback;
            this.fallback = ddm2.fallback;
            if (!GraphBuilder.checksEnabled) return;
        }

        if (!(fallback instanceof DelegatingDataMap)) this.fallback = fallback;
        this.values = null;
    }

    Object storedValue(Object key) {
        return (values == null) ? null : values.get(key);
    }

    public void put(Object key, boolean value) {
        // The local map is created only on the first put, so a map that is only ever read never
        // allocates it.
        if (values == null) values = EdgeDescriptors.createMap();
        values.put(key, value);
    }

    public void put(Object key, int value) {
        if (values == null) values = EdgeDescriptors.createMap();
        values.put(key, value);
    }

    public void put(Object key, double value) {
        if (values == null) values = EdgeDescriptors.createMap();
        values.put(key, value);
    }

    public void put(Object key, Object value) {
        if (values == null) values = EdgeDescriptors.createMap();
        values.put(key, value);
    }

    public Object get(Object key) {
        if (isStored(key)) {
            return values.get(key);
        }

        // A key without a local value is translated to the node of its original element before the
        // fallback is asked.
        key = resolveKey(key);

        return fallback.get(key);
    }

    private boolean isStored(Object key) {
        // A key counts as stored only when the local map returns non-null for it, so a stored null
        // falls through to the fallback.
        return values != null && values.get(key) != null;
    }

    protected Object findNode(Object key) {
        Node2 n = GraphBuilder.infoStoreOf(this.builder).lookupNode(key);
        // Looks up the node and creates it when missing, so even a plain read can add a node to
        // the info store.
        return n == null ? GraphBuilder.infoStoreOf(this.builder).newNode(key) : n;
    }

    protected Object resolveElement(Object element) {

        if (element instanceof LayoutNode) {
            return GraphBuilder.infoStoreOf(builder).nodeValue( (LayoutNode)element );
        } else if (element instanceof LayoutEdge) {
            EdgeInfoDelegate nid = GraphBuilder.infoStoreOf(builder).edgeInfo( (LayoutEdge)element );
            // An edge without recorded info resolves to null, and so does any key that is neither
            // a node nor an edge.
            return nid == null ? null : nid.getValue();
        }
        return null;
    }

    public int getInt(Object key) {
        if (isStored(key)) {
            return values.getInt(key);
        }

        key = resolveKey(key);

        return fallback.getInt(key);
    }

    public double getDouble(Object key) {
        if (isStored(key)) {
            return values.getDouble(key);
        }

        key = resolveKey(key);

        return fallback.getDouble(key);
    }

    public boolean getBool(Object key) {
        if (isStored(key)) {
            return values.getBool(key);
        }

        key = resolveKey(key);

        return fallback.getBool(key);
    }

    private Object resolveKey(Object key) {
        if (key instanceof Graph2) {
            // Every graph key stands for the builder's root key.
            key = GraphBuilder.rootKey(builder);
        } else {

            key = resolveElement(key);

            // A registered replacement takes the place of the element's value before its node is
            // looked up.
            if (GraphBuilder.infoStoreOf(builder).replacementOf(key) != null) {
                key = GraphBuilder.infoStoreOf(builder).replacementOf(key);
            }

            key = findNode(key);
        }
        return key;
    }

}
