/*
 * Holds the per-node record that LayoutContext2 keeps for each layout node. The record stores the
 * node it came from, the item's value, a node value, a target key, an optional label and hint, a
 * kind byte, and an index and rank. Source and target nodes are not stored; they are resolved
 * through the owning context on each request, from nodeValue by value and from targetKey by key.
 * The static accessors let package code read and set origin, index, rank, hint and label.
 */
package app.layout.graph;

import app.reflect.LayoutNode;

import static app.layout.graph.ElementInfoManager.DEBUG;

class GraphItem implements NodeInfoDelegate
{
    private byte kind;
    private LayoutNode origin;
    private Object label = null;
    Object value;
    Object targetKey = null;
    /**
     * -1 marks an index not yet set through setIndex.
     */
    private int index = -1;
    Object nodeValue = null;
    private Object hint = null;
    /**
     * Integer.MAX_VALUE marks a rank not yet set through setRank.
     */
    private int rank = Integer.MAX_VALUE;
    private LayoutContext2 owner;

    GraphItem(LayoutNode node, Object object, Object key,
               byte kind, LayoutContext2 owner)
    {
        this.origin = node;
        this.value = object;
        this.targetKey = key;
        this.kind = kind;
        this.owner = owner;
    }

    GraphItem(LayoutNode node, Object object, Object people, Object data,
               byte kind, Object label, LayoutContext2 owner)
    {
        this.origin = node;
        this.value = object;
        this.label = label;
        this.targetKey = people;
        this.nodeValue = data;
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Always sets kind 4 and stores hint; label and targetKey stay null.
     */
    GraphItem(LayoutNode node, Object object,
                   Object hint, Object data,
                   LayoutContext2 owner)
    {
        this.origin = node;
        this.value = object;
        this.hint = hint;
        this.nodeValue = data;
        this.kind = 4;
        this.owner = owner;
    }

    /**
     * The boolean picks kind 1 when true and 0 when false, and gives 0 whenever DEBUG is set.
     * value1 serves as both value and node value.
     */
    GraphItem(LayoutNode node, Object value1, boolean owner,
               Object label, LayoutContext2 owner2)
    {
        this.origin = node;
        this.value = value1;
        nodeValue = value1;
        this.label = label;
        this.owner = owner2;

        kind = owner && !DEBUG ? (byte) 1 : (byte) 0;
    }

    /**
     * Always sets kind 1, with no label, hint or target key.
     */
    GraphItem(LayoutNode node, Object value1,
                   Object data, LayoutContext2 owner)
    {
        this.origin = node;
        this.value = value1;
        this.nodeValue = data;
        kind = 1;
        this.owner = owner;
    }

    /**
     * Copies every field from another item except origin, which becomes node. The delegate must be
     * a GraphItem, or the cast throws ClassCastException.
     */
    GraphItem(LayoutNode node, NodeInfoDelegate nodeInfoDelegate)
    {
        GraphItem li = ((GraphItem)nodeInfoDelegate);

        this.origin = node;
        this.value = li.value;
        this.label = li.label;
        this.kind = li.kind;
        this.hint = li.hint;
        this.targetKey = li.targetKey;
        this.index = li.index;
        this.rank = li.rank;
        this.nodeValue = li.nodeValue;
        this.owner = li.owner;
    }

    public Object getLabel()
    {
        return label;
    }

    /**
     * Resolved on each call through the context's value map; null when nodeValue is null.
     */
    public LayoutNode getSource()
    {
        return owner.nodeOfValue(nodeValue);
    }

    public int getIndex()
    {
        return index;
    }

    static LayoutNode originOf(GraphItem li)
    {
        return li.origin;
    }

    static LayoutNode setOrigin(GraphItem li, LayoutNode node)
    {
        return li.origin = node;
    }

    static int setIndex(GraphItem li, int nodeCount)
    {
        li.index = nodeCount;
        return nodeCount;
    }

    public byte getType()
    {
        return kind;
    }

    public Object getValue()
    {
        return value;
    }


    /**
     * Resolved through the context's key map, so it reflects registerNode calls made after this
     * item was built.
     */
    public LayoutNode getTarget()
    {
        return owner.nodeOf(targetKey);
    }

    static int rankOf(GraphItem li)
    {
        return li.rank;
    }

    static int setRank(GraphItem li, int nodeCount)
    {
        li.rank = nodeCount;
        return nodeCount;
    }

    static Object hintOf(GraphItem li)
    {
        return li.hint;
    }

    static Object labelOf(GraphItem li)
    {
        return li.label;
    }
}
