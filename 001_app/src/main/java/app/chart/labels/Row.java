package app.chart.labels;

import app.chart.area.AreaDescriptor;
import app.chart.hierarchy.model.Layer;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.LayoutNodeList;
import app.reflect.Link;
import app.reflect.TNodeList;
import app.reflect.XNodeList;

/**
 * Layer whose nodes each carry a RowIndexer recording this row and their slot in it; those
 * positions must match the order in nodes.
 */
final class Row implements Layer {
    int index;
    TNodeList nodes;
    byte kind;
    XNodeList edges;
    private final LayoutContext2 context;

    /**
     * Throws IllegalStateException when index is negative, before asking the context to apply this
     * layer.
     */
    public void apply() {
        try { if (index < 0) throw new IllegalStateException();
        } catch (IllegalStateException e) { throw e; }
        context.applyLayer(getIndex());
    }

    public Row(LayoutContext2 cz, byte b, int i) {
        context = cz;
        nodes = new TNodeList();
        edges = new XNodeList();
        index = i;
        kind = b;
    }

    /**
     * The position is taken before the add, so it equals the node's zero-based slot: the first
     * node gets 0, the third gets 2.
     */
    public void addNode(LayoutNode t) {
        RowIndexer cj = (RowIndexer)context.indexers.indexerOf(t);
        cj.setLayer(this);
        cj.setPosition(nodes.size());
        nodes.add(t);
    }

    public int getIndex() {
        // A pending refresh runs first, so the returned index reflects the context's current
        // state.
        try { if (context.needsRefresh) context.refresh();
        } catch (IllegalStateException e) { throw e; }
        return index;
    }

    public AreaDescriptor getArea() { return null; }

    public void setArea(AreaDescriptor u) { }

    public TNodeList getNodes() { return nodes; }

    public byte getKind() { return kind; }

    /**
     * Replaces the node order with that of u cell by cell and renumbers positions from 0; u must
     * have exactly as many nodes as the row.
     */
    public void reindex(LayoutNodeList u) {
        boolean stop = LayoutFlags.stop;
        int i = 0;
        try { if (u.size() != nodes.size()) throw new IllegalArgumentException();
        } catch (IllegalStateException e) { throw e; }
        Link b = u.firstCell();
        Link b1 = nodes.firstCell();
        while (b != null) {
            LayoutNode t = (LayoutNode)b.value();
            b1.setValue(t);
            ((RowIndexer)context.indexers.indexerOf(t)).setPosition(i);
            i++;
            b = b.next();
            b1 = b1.next();
            if (stop) break;
        }
    }

    /**
     * Positions after the removed node shift down by one; removing the second of four leaves
     * positions 0, 1, 2.
     */
    public void removeNode(LayoutNode t) {
        boolean stop = LayoutFlags.stop;
        int i = 0;
        Link b = nodes.firstCell();
        while (b != null) {
            LayoutNode t1 = (LayoutNode)b.value();
            // the removed node keeps its position; the others are renumbered
            removed: {
                try {
                    if (t1 == t) {
                        nodes.removeCell(b);
                        if (!stop) break removed;
                    }
                } catch (IllegalStateException e) { throw e; }
                ((RowIndexer)context.indexers.indexerOf(t1)).setPosition(i);
                i++;
            }
            b = b.next();
            if (stop) break;
        }
    }

    public LayoutNodeList getEdges() {
        return edges;
    }

    public void addEdge(LayoutEdge x) {
        edges.add(x);
    }
}
