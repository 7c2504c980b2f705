/*
 * Models one layer of a layered layout: an index, a kind byte, its nodes in order and its edges.
 * Each node's RowIndexer, reached through the shared context, records which row holds the node and
 * at what position. addNode, reindex and removeNode update those positions as the list changes.
 * getIndex first lets the context refresh when it is flagged, and apply hands that refreshed index
 * to the context.
 */
package app.chart.labels;

import app.chart.area.AreaDescriptor;
import app.chart.hierarchy.model.Layer;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.LayoutNodeList;
import app.reflect.Link;
import app.reflect.TNodeList;
import app.reflect.XNodeList;

final class Row implements Layer {
    int index;
    TNodeList nodes;
    byte kind;
    XNodeList edges;
    private final LayoutContext2 context;

    public void apply() {
        // A negative index is rejected before the context is asked to apply the layer.
        try { if (index < 0) throw new IllegalStateException();
        } catch (IllegalStateException e) { throw e; }
        context.applyLayer(getIndex());
    }

    public Row(LayoutContext2 context, byte kind, int index) {
        this.context = context;
        nodes = new TNodeList();
        edges = new XNodeList();
        this.index = index;
        this.kind = kind;
    }

    public void addNode(LayoutNode node) {
        // The position is the size before the add, so positions run 0, 1, 2 in insertion order.
        RowIndexer indexer = (RowIndexer)context.indexers.indexerOf(node);
        indexer.setLayer(this);
        indexer.setPosition(nodes.size());
        nodes.add(node);
    }

    public int getIndex() {
        try { if (context.needsRefresh) context.refresh();
        } catch (IllegalStateException e) { throw e; }
        return index;
    }

    /**
     * Rows carry no area: the getter always returns null and the setter discards its argument.
     */
    public AreaDescriptor getArea() { return null; }

    public void setArea(AreaDescriptor area) { }

    public TNodeList getNodes() { return nodes; }

    public byte getKind() { return kind; }

    /**
     * Replaces the node order with that of newOrder cell by cell and renumbers positions from 0; newOrder must
     * have exactly as many nodes as the row.
     */
    public void reindex(LayoutNodeList newOrder) {
        boolean stop = LayoutFlags.stop;
        int i = 0;
        // A size mismatch is rejected before any cell is rewritten, so the row is never left half
        // reordered.
        try { if (newOrder.size() != nodes.size()) throw new IllegalArgumentException();
        } catch (IllegalStateException e) { throw e; }
        Link newCell = newOrder.firstCell();
        Link cell = nodes.firstCell();
        while (newCell != null) {
            LayoutNode node = (LayoutNode)newCell.value();
            // Existing cells are reused, so the nodes list keeps its identity while its contents
            // take the new order.
            cell.setValue(node);
            ((RowIndexer)context.indexers.indexerOf(node)).setPosition(i);
            i++;
            newCell = newCell.next();
            cell = cell.next();
            if (stop) break;
        }
    }

    public void removeNode(LayoutNode node) {
        boolean stop = LayoutFlags.stop;
        int i = 0;
        // Example: removing B from A, B, C leaves A at position 0 and renumbers C from 2 to 1. If
        // the node is absent, the positions are simply rewritten in order.
        Link cell = nodes.firstCell();
        while (cell != null) {
            LayoutNode current = (LayoutNode)cell.value();
            // the removed node keeps its position; the others are renumbered
            removed: {
                try {
                    if (current == node) {
                        nodes.removeCell(cell);
                        if (!stop) break removed;
                    }
                } catch (IllegalStateException e) { throw e; }
                ((RowIndexer)context.indexers.indexerOf(current)).setPosition(i);
                i++;
            }
            cell = cell.next();
            if (stop) break;
        }
    }

    public LayoutNodeList getEdges() {
        return edges;
    }

    public void addEdge(LayoutEdge edge) {
        edges.add(edge);
    }
}
