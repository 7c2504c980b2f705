/*
 * Forwards each NetworkConfig call unchanged to a wrapped delegate. copyNetwork additionally
 * reports the copy, with the old network and both maps, to the owning NetworkEditor. The aliases
 * at the end route through the forwarding methods, so the four-argument copy also reaches that
 * notification.
 */
package diagram.view;

import app.graph.NetworkConfig;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import java.util.Map;

class DelegatingEditListener implements NetworkConfig{
    final NetworkConfig delegate;
    private final NetworkEditor owner;
    public LayoutEdge createEdge(Graph2 network, LayoutNode sourceNode, LayoutNode targetNode, LayoutEdge edge) {
        return delegate.createEdge(network, sourceNode, targetNode, edge);
    }
    public LayoutNode createNode(Graph2 network, LayoutNode node) {
        return delegate.createNode(network, node);
    }
    public Graph2 getNetwork() {
        return delegate.getNetwork();
    }
    public void copyNetwork(Graph2 oldNetwork, Graph2 newNetwork, Map graphSrc, Map LayoutNodeSrc) {
        delegate.copyNetwork(oldNetwork, newNetwork, graphSrc, LayoutNodeSrc);
        // Runs after the delegate's copy has returned, so the editor is told about a finished
        // copy.
        NetworkEditor.networkCopied(owner, oldNetwork, graphSrc, LayoutNodeSrc);
    }
    public void replaceNetwork(Graph2 oldNetwork, Graph2 newNetwork) {
        delegate.replaceNetwork(oldNetwork, newNetwork);
    }
    public DelegatingEditListener(NetworkEditor owner, NetworkConfig delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    // NetworkConfig under its own names
    public Graph2 create() { return getNetwork(); }
    public LayoutNode copyNode(Graph2 target, LayoutNode node) { return createNode(target, node); }
    public LayoutEdge copyEdge(Graph2 target, LayoutNode s, LayoutNode t, LayoutEdge edge) { return createEdge(target, s, t, edge); }
    /**
     * Routed to replaceNetwork, so this form sends no notification to the editor.
     */
    public void copy(Graph2 source, Graph2 target) { replaceNetwork(source, target); }
    public void copy(Graph2 source, Graph2 target, Map nodeMap, Map edgeMap) { copyNetwork(source, target, nodeMap, edgeMap); }
}
