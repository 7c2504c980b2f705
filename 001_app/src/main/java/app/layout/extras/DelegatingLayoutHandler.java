/*
 * Routes graph-copy callbacks into a LayoutDataHolder: each copied node and edge is handed to the
 * holder's add methods. New target graphs are LayoutDataHolder instances that wrap a fresh
 * CachedGraph. The two graph-level hooks do nothing, and the NetworkConfig names at the bottom
 * forward to the methods above them.
 */
package app.layout.extras;

import app.graph.NetworkConfig;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;

import java.util.Map;

class DelegatingLayoutHandler implements NetworkConfig {
    private final LayoutDataHolder holder;

    DelegatingLayoutHandler(LayoutDataHolder holder) {
        this.holder = holder;
    }

    public LayoutNode transformNode(Graph2 graph, LayoutNode node) {
        // The graph passed in is ignored; nodes always go to the holder given at construction.
        return this.holder.addNode(node);
    }

    public LayoutEdge transformEdge(Graph2 graph, LayoutNode source, LayoutNode target, LayoutEdge edge) {
        return this.holder.addEdge(edge);
    }

    public Graph2 createFactory() {
        CachedGraph cache = new CachedGraph();
        // Each call builds a separate cache and holder, unrelated to this handler's own holder.
        return new LayoutDataHolder(cache);
    }

    public void onGraphSwitched(Graph2 source, Graph2 target) {
    }

    public void onGraphCopied(Graph2 source, Graph2 target, Map nodeMap, Map edgeMap) {
    }

    // NetworkConfig under its own names
    public Graph2 create() { return createFactory(); }
    public LayoutNode copyNode(Graph2 target, LayoutNode node) { return transformNode(target, node); }
    public LayoutEdge copyEdge(Graph2 target, LayoutNode s, LayoutNode t, LayoutEdge edge) { return transformEdge(target, s, t, edge); }
    public void copy(Graph2 source, Graph2 target) { onGraphSwitched(source, target); }
    public void copy(Graph2 source, Graph2 target, Map nodeMap, Map edgeMap) { onGraphCopied(source, target, nodeMap, edgeMap); }
}
