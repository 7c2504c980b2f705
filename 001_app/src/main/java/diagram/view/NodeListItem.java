package diagram.view;

import app.reflect.Graph2;
import app.reflect.LayoutNode;
import app.reflect.TNodeList;

/** Item that keeps its own list of nodes. */
abstract class NodeListItem extends GraphEdit {
    /** Nodes held by this item. */
    final TNodeList items;

    NodeListItem(Graph2 network) {
        super(network);
        items = new TNodeList();
    }

    NodeListItem(Graph2 network, LayoutNode v) {
        super(network);
        items = new TNodeList(v);
    }

    /**
     * Keeps the given list itself, not a copy, so items added through addItem appear in the
     * caller's list too.
     */
    NodeListItem(Graph2 network, TNodeList v) {
        super(network);
        items = v;
    }

    void addItem(LayoutNode v) {
        items.add(v);
    }
}
