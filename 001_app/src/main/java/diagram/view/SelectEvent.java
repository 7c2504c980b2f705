/*
 * Removes a stored set of nodes from another graph and can record the removed counterparts in a
 * new event. Each stored node is checked against the target's removal filter, if there is one, and
 * then looked up in newParent. Nodes refused by the filter or without a counterpart are skipped.
 */
package diagram.view;

import app.reflect.Graph2;
import app.reflect.LayoutNode;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;

final class SelectEvent extends NodeListItem {
    private final GraphHost host;

    SelectEvent(GraphHost host, Graph2 parent) {
        super(parent);
        this.host = host;
    }

    SelectEvent(GraphHost host, Graph2 parent, LayoutNode item) {
        super(parent, item);
        this.host = host;
    }

    SelectEvent(GraphHost host, Graph2 parent, TNodeList items) {
        super(parent, items);
        this.host = host;
    }

    public GraphEdit applyAndRecord(Graph2 newParent) {
        SelectEvent cmd = new SelectEvent(host, newParent);
        removeNodes(newParent, cmd);
        return cmd;
    }

    public void apply(Graph2 newParent) {
        removeNodes(newParent, null);
    }

    private void removeNodes(Graph2 newParent, SelectEvent provided) {
        boolean loopFlag = Diagram.loopFlag;
        EditFilter cf = GraphHost.getRemovalFilter(host, newParent);
        for (NodeCursor cursor = items.toView();
                cursor.isValid();
                cursor.next()) {
            // A null filter allows every removal; the filter is asked about the stored node, not
            // its counterpart.
            if (cf == null || cf.acceptRemoval(cursor.current())) {
                LayoutNode node = GraphHost.lookupNode(host, graph, cursor.current(), newParent);
                if (node != null) {
                    newParent.removeNode(node);
                    if (provided != null) {
                        // Only nodes actually removed are recorded, so the returned event lists
                        // exactly what was taken out.
                        provided.addItem(node);
                    }
                }
            }
            if (loopFlag) break;
        }
    }

}
