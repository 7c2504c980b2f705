/*
 * Reports a layout edge's kind, its associated value and the edge itself. The kind is one of four
 * consecutive byte codes, from TYPE_EDGE at 0 to TYPE_OTHER at 3.
 */
package app.layout.graph;

import app.reflect.LayoutEdge;

/**
 * Interface for getting information about layout edges.
 */
public interface EdgeInfoDelegate {

    public static final byte TYPE_EDGE = 0;

    public static final byte TYPE_SELF_LOOP = TYPE_EDGE + 1;

    public static final byte TYPE_PARALLEL = TYPE_SELF_LOOP + 1;

    public static final byte TYPE_OTHER = TYPE_PARALLEL + 1;

    public byte getType();
    public Object getValue();
    public LayoutEdge getEdge();
}
