/*
 * Remembers the link that a TNodeList creates for each added node, so that removing the node can
 * drop that link. removeNode uses the recorded link when there is one and otherwise removes the
 * node from the list directly.
 */
package app.chart.labels;

import app.util.EdgeDescriptors;
import app.reflect.Link;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;

/**
 * Keeps a node list and remembers the link created for each added node.
 */
class NodeAreaIndex {
    private final TNodeList graph;
    private final Mapping nodeToArea;

    NodeAreaIndex() {
        this(new TNodeList());
    }

    NodeAreaIndex(TNodeList graph) {
        this.graph = graph;
        this.nodeToArea = EdgeDescriptors.createMapping();
    }

    /**
     * Adding the same node twice replaces the recorded link, so removeNode knows only the newer
     * one.
     */
    void addNode(LayoutNode node) {
        Link link = graph.createLink(node);
        nodeToArea.put(node, link);
    }

    void removeNode(LayoutNode node) {
        Link link = (Link) nodeToArea.get(node);
        if (link != null) {
            graph.removeLink(link);
            // Clearing the entry sends any later removeNode for this node to the direct removal
            // below.
            nodeToArea.put(node, null);
            if (!LayoutFlags.stopAfterFirst) return;
        }
        graph.remove(node);
    }

    int nodeCount() {
        return graph.size();
    }

    NodeCursor getNodes() {
        return graph.toView();
    }

    static TNodeList getGraph(NodeAreaIndex index) {
        return index.graph;
    }
}
