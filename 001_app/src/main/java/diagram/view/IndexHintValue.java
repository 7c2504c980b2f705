package diagram.view;

/** The rendering hint that carries the spatial index a renderer fills for a graph. */
public class IndexHintValue {
    /**
     * Pairs the index with the graph it was filled for; neither changes afterwards.
     */
    private final app.reflect.Graph2 graph;
    private final SpatialIndex index;

    public IndexHintValue(app.reflect.Graph2 graph, SpatialIndex index) {
        this.graph = graph;
        this.index = index;
    }

    public app.reflect.Graph2 getGraph() { return graph; }
    public SpatialIndex getIndex() { return index; }
}
