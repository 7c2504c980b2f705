package diagram.view;

import app.graph.NetworkConfig;
import app.reflect.Graph2;
import app.reflect.LayoutNode;
import app.reflect.TNodeList;

/**
 * Network item that copies its subgraph into child networks
 * with the help of its GraphHost.
 */
final class StyleApplier extends NodeListItem{
    
    private final GraphHost owner;
    
    /**
     * Creates an item for the specified network.
     * @param owner the host supplying configuration and filter
     * @param network the network of this item
     */
    StyleApplier(GraphHost owner, Graph2 network){
        super(network);
        this.owner = owner;
    }
    /**
     * Creates an item for the specified network and node.
     * @param owner the host supplying configuration and filter
     * @param network the network of this item
     * @param node a node of the network
     */
    StyleApplier(GraphHost owner, Graph2 network, LayoutNode node){
        super(network, node);
        this.owner = owner;
    }
    /** Creates an item for the specified network and the subgraph inserted into it. */
    StyleApplier(GraphHost owner, Graph2 network, TNodeList nodes){
        super(network, nodes);
        this.owner = owner;
    }
    /** Creates a child item for the specified network and
     * copies this item's subgraph into it.
     * @param network the network of the child
     * @return the new child item*/
    public GraphEdit applyAndRecord(Graph2 network) {
        // The child shares this item's owner, so it uses the same host for configuration and
        // filter.
        StyleApplier child = new StyleApplier(owner, network);
        apply(network, child);
        return child;
    }
    /**
     * Runs the same copy as applyAndRecord, but with no child model as the target.
     */
    public void apply(Graph2 network) {
        apply(network, null);
    }
    private void apply(Graph2 network, StyleApplier child){
        // Configuration and filter are looked up per network, so each target network gets its own.
        NetworkConfig config = GraphHost.configFor(owner, network);
        EditFilter translator = GraphHost.filterFor(owner, network);
        SubgraphCopier builder = new SubgraphCopier(owner, config, translator);
        // Copies from this item's root into the given network.
        builder.copyEdges(graph, items.toView(), network, child != null ? child.items : null);
    }
}
