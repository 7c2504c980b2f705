/*
 * Restores a stored set of nodes and the edges among them into another graph, and can record the
 * result in a new event. Nodes are handled first, so that reinserting an edge can check that both
 * of its ends are present. Nodes and edges that cannot be found or reinserted are gathered and
 * passed to one SubgraphCopier.copyGraph call, together with the new event's item list when
 * recording.
 */
package diagram.view;

import app.reflect.EdgeCursor;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;
import app.reflect.XNodeList;
import java.util.HashSet;
import java.util.Set;

final class GroupEvent extends NodeListItem {

    private final GraphHost host;

    GroupEvent(GraphHost host, Graph2 parent) {
        super(parent);
        this.host = host;
    }

    GroupEvent(GraphHost host, Graph2 parent, LayoutNode item) {
        super(parent, item);
        this.host = host;
    }

    GroupEvent(GraphHost host, Graph2 parent, TNodeList items) {
        super(parent, items);
        this.host = host;
    }

    public void apply(Graph2 newParent) {
        collectRemovals(newParent, null);
    }

    public GraphEdit applyAndRecord(Graph2 newParent) {
        GroupEvent inCmd = new GroupEvent(host, newParent);
        collectRemovals(newParent, inCmd);
        return inCmd;
    }


    private void collectRemovals(Graph2 newParent, GroupEvent inCmd) {
        //recover the nodes first
        boolean loopFlag = Diagram.loopFlag;
        // nodeSet holds every stored node, so an edge is taken only when its opposite end is also
        // stored.
        Set nodeSet = new HashSet();
        TNodeList xNodeSet = new TNodeList();
        for (NodeCursor cursor = items.toView();
                cursor.isValid();
                cursor.next()) {
            LayoutNode xNode = cursor.current();
            nodeSet.add(xNode);
            // A null result means newParent has no counterpart; a counterpart with no graph was
            // removed and is reinserted; a counterpart in another graph is copied instead.
            LayoutNode node = GraphHost.resolveNode(host, graph, xNode, newParent);
            if (node == null) {
                xNodeSet.add(xNode);
            } else {
                if (node.getGraph() == null) {
                    newParent.reInsertNode(node);
                } else if (node.getGraph() != newParent) {
                    xNodeSet.add(xNode);
                }
            }
            if (loopFlag) break;
        }


        //then the edges between those nodes
        Set edgeSet = new HashSet();
        // edgeSet stops an edge between two stored nodes from being handled twice, once from each
        // end.
        XNodeList xEdgeList = new XNodeList();
        NodeCursor cursor1 = items.toView();
        while (cursor1.isValid()) {
            EdgeCursor cursor2 = cursor1.current().edges();
            while (cursor2.isValid()) {
                LayoutEdge edge = cursor2.current();
                if (!edgeSet.contains(edge) && nodeSet.contains(edge.opposite(cursor1.current()))) {
                    edgeSet.add(edge);
                    LayoutEdge edge2 = GraphHost.resolveEdge(host, graph, edge, newParent);
                    if (edge2 == null) {
                        xEdgeList.add(edge);
                    } else if (edge2.getGraph() == null) {
                        LayoutNode from = edge2.source();
                        LayoutNode to = edge2.target();
                        // An edge is reinserted only if both of its ends are already in newParent,
                        // which the node pass arranges for reinserted nodes.
                        if (from != null && from.getGraph() == newParent
                                && to != null && to.getGraph() == newParent) {
                            newParent.reInsertEdge(edge2);
                        } else {
                            xEdgeList.add(edge);
                        }
                    } else if (edge2.getGraph() != newParent) {
                        xEdgeList.add(edge);
                    }
                }
                cursor2.next();
                if (loopFlag) break;
            }
            cursor1.next();
        }
        // The copier is called even when both lists are empty.
        new SubgraphCopier(host,
                GraphHost.getNetworkConfig(host, newParent),
                GraphHost.getRemovalFilter(host, newParent))
                .copyGraph(graph,
                        xNodeSet.toView(),
                        xEdgeList.toView(),
                        newParent,
                        inCmd != null ? inCmd.items : null,
                        null);
    }
}
