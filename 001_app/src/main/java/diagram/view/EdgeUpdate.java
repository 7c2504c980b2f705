package diagram.view;

import app.reflect.Graph2;
import app.reflect.LayoutEdge;

/**
 * An edit that copies its newly created edges into another graph, between the counterparts of
 * their end nodes there.
 */
final class EdgeUpdate extends ListBackedItem {
    private final GraphHost host;

    EdgeUpdate(GraphHost host, Graph2 parent) {
        super(parent);
        this.host = host;
    }

    EdgeUpdate(GraphHost host, Graph2 parent, LayoutEdge edge) {
        super(parent, edge);
        this.host = host;
    }

    public void apply(Graph2 target) {
        copyInto(target, null);
    }

    public GraphEdit applyAndRecord(Graph2 target) {
        // The record is built on target; the copier adds its copies to the record's children.
        EdgeUpdate copies = new EdgeUpdate(host, target);
        copyInto(target, copies);
        return copies;
    }

    private void copyInto(Graph2 target, EdgeUpdate copies) {
        // The same removal filter EdgeEvent consults goes to the copier. When only applying, no
        // list collects the copies.
        new SubgraphCopier(host, GraphHost.getNetworkConfig(host, target), GraphHost.getRemovalFilter(host, target))
                .copyNodes(graph, children.toView(), target, copies != null ? copies.children : null);
    }
}
