/*
 * Records a layout edge together with a value, a type code and an optional edge key that is
 * resolved through a layout context.
 */
package app.layout.graph;

import app.reflect.LayoutEdge;

/**
 * EdgeInfoDelegate which records an edge together with its value and type.
 */
class DataRecord implements EdgeInfoDelegate {
    private LayoutEdge edge;

    private Object value;

    private Object edgeKey = null;

    private byte type;

    private LayoutContext2 context;

    DataRecord(LayoutEdge edge, Object value, byte type, LayoutContext2 context) {
        this.edge = edge;
        this.value = value;
        this.type = type;
        this.context = context;
    }

    /**
     * Records built here are identified by edgeKey, and their type is always TYPE_SELF_LOOP.
     */
    DataRecord(LayoutEdge edge, Object value, Object edgeKey, LayoutContext2 context) {
        this.edge = edge;
        this.value = value;
        this.edgeKey = edgeKey;
        this.context = context;
        this.type = TYPE_SELF_LOOP;
    }

    /**
     * Takes value, type, context and key from another record but stores the new edge. The cast
     * throws ClassCastException if original is any other EdgeInfoDelegate.
     */
    DataRecord(LayoutEdge edge, EdgeInfoDelegate original) {
        DataRecord other = (DataRecord)original;
        this.edge = edge;
        this.value = other.value;
        this.type = other.type;
        this.context = other.context;
        this.edgeKey = other.edgeKey;
    }

    public byte getType() { return this.type; }

    public Object getValue() { return value; }
    /**
     * Resolves the edge through the context by edgeKey instead of returning the stored edge, which
     * the static edgeOf returns. Records from the first constructor have a null key here.
     */
    public LayoutEdge getEdge() {
        return this.context.edgeOf(edgeKey);
    }
    
    static LayoutEdge edgeOf(DataRecord record) {
        return record.edge;
    }

    static byte setType(DataRecord record, byte type) {
        return record.type = type;
    }

    static Object edgeKeyOf(DataRecord record) {
        return record.edgeKey;
    }
}
