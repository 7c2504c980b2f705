package diagram.view;

import app.graph.NetworkConfig;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.ValueReader;
import app.util.EdgeDescriptors;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps view graphs in step with a model graph. Each view holds the mappings between its elements
 * and the model's as data providers under this host's keys (forward: model element to view
 * element, inverse: view element to model element). A change in any of the graphs is turned into
 * an item by GraphEventDispatcher and replayed on the others: the model first, then each view with
 * its own copy factory and filter.
 */
public class GraphHost {
    /**
     * Keys of the four mapping providers each view holds; the model holds none, because
     * counterpart treats model elements as themselves.
     */
    private static final Object NODE_FORWARD = "GraphHost.nodeForward";
    private static final Object NODE_INVERSE = "GraphHost.nodeInverse";
    private static final Object EDGE_FORWARD = "GraphHost.edgeForward";
    private static final Object EDGE_INVERSE = "GraphHost.edgeInverse";

    /** Copy factory and filter of one graph. */
    private static final class Entry {
        final NetworkConfig config;
        final EditFilter filter;

        Entry(NetworkConfig config, EditFilter filter) {
            this.config = config;
            this.filter = filter;
        }
    }

    private final Graph2 root;
    private final Entry rootEntry;
    /**
     * Insertion order makes replays visit the views in the order they were added.
     */
    private final Map<Graph2, Entry> views = new LinkedHashMap<>();
    private final List<GraphEventDispatcher> dispatchers = new ArrayList<>();

    public GraphHost(Graph2 root) {
        this(root, null);
    }

    /** The factory copies view elements into the model; null copies them plainly. */
    public GraphHost(Graph2 root, NetworkConfig rootConfig) {
        this.root = root;
        this.rootEntry = new Entry(rootConfig, null);
        listen(root);
    }

    /**
     * Starts keeping view in step with the model: the model's elements that the filter accepts are
     * copied into it with config (null copies plainly), and from then on changes go both ways.
     */
    public void addView(Graph2 view, NetworkConfig config, EditFilter filter) {
        // The maps must exist before the copy below, so the recording factory can enter every
        // copied element.
        view.addDataProvider(NODE_FORWARD, EdgeDescriptors.create());
        view.addDataProvider(NODE_INVERSE, EdgeDescriptors.create());
        view.addDataProvider(EDGE_FORWARD, EdgeDescriptors.create());
        view.addDataProvider(EDGE_INVERSE, EdgeDescriptors.create());
        views.put(view, new Entry(config, filter));
        // The model is copied before the listener is attached, so the copy's own changes are not
        // replayed back to the model.
        new SubgraphCopier(this, getNetworkConfig(this, view), filter)
                .copyGraph(root, root.nodeCursor(), root.edgeCursor(), view, null, null);
        listen(view);
    }

    private void listen(Graph2 graph) {
        // One dispatcher per graph, all kept so that a replay can silence every one.
        GraphEventDispatcher dispatcher = new GraphEventDispatcher(this, this::replay);
        dispatchers.add(dispatcher);
        graph.addGraphListener(dispatcher);
    }

    /** Replays item on every other graph; the changes the replay makes are not dispatched again. */
    private void replay(Item item) {
        // All dispatchers are off during a replay, so the changes it makes do not become new items
        // and loop between the graphs.
        for (GraphEventDispatcher d : dispatchers) d.setEnabled(false);
        try {
            if (item.getGraph() != root) item.apply(root);
            // Iterates over a copy, so the view map may change while an item is applied.
            for (Graph2 view : new ArrayList<>(views.keySet())) {
                if (view != item.getGraph()) item.apply(view);
            }
        } finally {
            // Re-enabled in finally, so a failing replay does not leave the graphs out of step for
            // good.
            for (GraphEventDispatcher d : dispatchers) d.setEnabled(true);
        }
    }

    static Object nodeForwardKey() { return NODE_FORWARD; }
    static Object nodeInverseKey() { return NODE_INVERSE; }
    static Object edgeForwardKey() { return EDGE_FORWARD; }
    static Object edgeInverseKey() { return EDGE_INVERSE; }

    static Graph2 rootGraph(GraphHost host) { return host.root; }
    static Graph2 mainGraph(GraphHost host) { return host.root; }
    static Map<Graph2, ?> trackedMap(GraphHost host) { return host.views; }
    /** The view graphs. */
    static Collection<Graph2> getElements(GraphHost host) { return host.views.keySet(); }

    static ValueReader lookup(GraphHost host, Graph2 graph, Object key) {
        return graph.getDataProvider(key);
    }

    /**
     * The copy factory for graph, wrapped so that what it copies is entered in the mappings.
     */
    static NetworkConfig getNetworkConfig(GraphHost host, Graph2 graph) {
        Entry e = graph == host.root ? host.rootEntry : host.views.get(graph);
        // Always wraps, even a null factory, so every copy is recorded; a graph that is neither
        // the model nor a view copies plainly.
        return new RecordingHandler(host, e != null ? e.config : null);
    }
    static NetworkConfig configFor(GraphHost host, Graph2 graph) { return getNetworkConfig(host, graph); }

    /** The filter of graph; null accepts everything. */
    static EditFilter getRemovalFilter(GraphHost host, Graph2 graph) {
        Entry e = graph == host.root ? host.rootEntry : host.views.get(graph);
        return e != null ? e.filter : null;
    }
    static EditFilter filterFor(GraphHost host, Graph2 graph) { return getRemovalFilter(host, graph); }

    /** The counterpart in target of node, a node of graph; null when there is none. */
    static LayoutNode resolveNode(GraphHost host, Graph2 graph, LayoutNode node, Graph2 target) {
        return (LayoutNode) counterpart(host, graph, node, target, NODE_FORWARD, NODE_INVERSE);
    }
    static LayoutNode lookupNode(GraphHost host, Graph2 graph, LayoutNode node, Graph2 target) {
        return resolveNode(host, graph, node, target);
    }

    static LayoutEdge resolveEdge(GraphHost host, Graph2 graph, LayoutEdge edge, Graph2 target) {
        return (LayoutEdge) counterpart(host, graph, edge, target, EDGE_FORWARD, EDGE_INVERSE);
    }
    static LayoutEdge lookupEdge(GraphHost host, Graph2 graph, LayoutEdge edge, Graph2 target) {
        return resolveEdge(host, graph, edge, target);
    }

    /**
     * The end node an edge copied from source into dest gets when its end was not copied with it:
     * the end's counterpart when that is in dest, else null (the edge is dropped).
     */
    static LayoutNode newNode(GraphHost host, Graph2 source, LayoutNode node, Graph2 dest) {
        LayoutNode n = resolveNode(host, source, node, dest);
        // A counterpart is accepted only when it belongs to dest itself.
        return n != null && n.getGraph() == dest ? n : null;
    }

    private static Object counterpart(GraphHost host, Graph2 graph, Object item, Graph2 target,
            Object forwardKey, Object inverseKey) {
        // An element is its own counterpart in its own graph.
        if (graph == target) return item;
        // The lookup goes through the model: a view element to the model by its view's inverse
        // map, then to the target by the target's forward map.
        Object model = graph == host.root ? item : read(graph, inverseKey, item);
        // null when there is no model counterpart; for the model itself the model element is the
        // answer.
        if (model == null || target == host.root) return model;
        return read(target, forwardKey, model);
    }

    private static Object read(Graph2 graph, Object key, Object item) {
        ValueReader map = graph.getDataProvider(key);
        // A graph without the provider gives null instead of failing.
        return map != null ? map.get(item) : null;
    }

    // the views as ModelIterator walks them (appended: ModelCollection is this host)

    /** The view graphs. */
    java.util.Collection getItems() {
        return views.keySet();
    }

    /** What ModelIterator looks up for a model node in each view: its counterpart there. */
    Object getTransformer() {
        // The key of the forward node map, which gives a model node's counterpart in each view.
        return NODE_FORWARD;
    }

    /** The value the key gives for the model element in the graph (null when there is none). */
    Object evaluate(Object key, LayoutNode model, Graph2 graph) {
        return read(graph, key, model);
    }
}
