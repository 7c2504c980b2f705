/*
 * Pairs a TNodeList fixed at construction with a node that starts null and is set later through
 * static accessors.
 */
package app.layout.extras;

import app.reflect.TNodeList;
import app.reflect.LayoutNode;

class NodeHolder {
    private LayoutNode node;
    private TNodeList graph;

    public NodeHolder(TNodeList graph) {
        this.graph = graph;
    }

    /**
     * Returns the value so the assignment can sit inside an expression.
     */
    static LayoutNode setNode(NodeHolder nodeHolder, LayoutNode value) {
        nodeHolder.node = value;
        return value;
    }

    static TNodeList getGraph(NodeHolder nodeHolder) {
        return nodeHolder.graph;
    }

    static LayoutNode getNode(NodeHolder nodeHolder) {
        return nodeHolder.node;
    }
}
