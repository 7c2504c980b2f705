/*
 * Exposes a list of page graphs by index. It forwards each node, edge, port and label info lookup
 * unchanged to the delegate it was built with.
 */
package app.layout.graph;

import app.layout.extras.EdgeLabelLayout2;
import app.layout.extras.LayoutGraph2;
import app.layout.extras.NodeLabelLayout2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;

import java.util.ArrayList;

/**
 * Holds the list of page graphs of a multi-page layout and delegates
 * element information lookups to another ElementInfoManagerDelegate.
 */
public class MultiPageLayoutDelegate implements ElementInfoManagerDelegate {
    private ArrayList pages;
    private ElementInfoManagerDelegate delegate;

    MultiPageLayoutDelegate() {
        // The default has no pages and answers null to every info lookup through
        // NullElementInfoManager.
        this(new ArrayList(0), new NullElementInfoManager() );
    }

    MultiPageLayoutDelegate(ArrayList pages, ElementInfoManagerDelegate delegate) {
        this.pages = pages;
        this.delegate = delegate;
    }

    public int size() { return pages.size(); }
    public LayoutGraph2 get(int i) {
        try {
            return (LayoutGraph2)pages.get(i);
        } catch (IndexOutOfBoundsException e) {
            // Rethrows with the index and the page count in the message; the original exception is
            // not attached as the cause.
            throw new IndexOutOfBoundsException
              ("Index: " +i+ ", Size: " + pages.size() );
        }
    }

    public EdgeInfoDelegate edgeDataOf(LayoutEdge edge) {
        return delegate.edgeDataOf(edge);
    }

    public NodeInfoDelegate nodeDataOf(LayoutNode node) {
        return delegate.nodeDataOf(node);
    }

    public NodeLabelInfoDelegate portDataOf(NodeLabelLayout2 port) {
        return delegate.portDataOf(port);
    }

    public EdgeLabelInfoDelegate labelDataOf(EdgeLabelLayout2 port) {
        return delegate.labelDataOf(port);
    }
}
