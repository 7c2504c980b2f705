/*
 * Reports a layout node's kind, value and index, plus a source node and a target node. The kind is
 * one of five consecutive byte codes, from TYPE_NODE at 0 to TYPE_PORT at 4.
 */
package app.layout.graph;

import app.reflect.LayoutNode;

/**
 * Interface for getting information about layout nodes.
 */
public interface NodeInfoDelegate {

    public static final byte TYPE_NODE = 0;

    public static final byte TYPE_DUMMY = TYPE_NODE + 1;

    public static final byte TYPE_BORDER = TYPE_DUMMY + 1;

    public static final byte TYPE_GROUP = TYPE_BORDER + 1;

    public static final byte TYPE_PORT = TYPE_GROUP + 1;

    public LayoutNode getSource();

    public LayoutNode getTarget();

    public byte getType();

    public Object getValue();

    public int getIndex();
}
