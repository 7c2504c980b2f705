package diagram.view;

import app.graph.NetworkConfig;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import java.util.Map;

/**
 * Forwards every NetworkConfig call to delegate. Only copyNetwork also reports to the owner.
 */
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
        // The owner is told only after the delegate's copy returns, and it gets the same maps.
        delegate.copyNetwork(oldNetwork, newNetwork, graphSrc, LayoutNodeSrc);
        NetworkEditor.networkCopied(owner, oldNetwork, graphSrc, LayoutNodeSrc);
    }
    public void replaceNetwork(Graph2 oldNetwork, Graph2 newNetwork) {
        delegate.replaceNetwork(oldNetwork, newNetwork);
    }
    public DelegatingEditListener(NetworkEditor owner, NetworkConfig delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }
}
