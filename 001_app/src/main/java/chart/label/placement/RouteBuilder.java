package chart.label.placement;

import app.layout.extras.LabelLayoutBase;
import app.reflect.EdgeCursor;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.LayoutNodeList;
import app.reflect.Navigable;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;
import app.reflect.XNodeList;

/**
 * Collects the nodes, edges and items used by a label search.
 */
class RouteBuilder {
    private TNodeList nodes;
    private XNodeList edges;
    private LayoutNodeList items;
    private final BaseSearch owner;

    /**
     * Initializes the RouteBuilder for the given search.
     *
     * @param owner The parent search
     */
    public RouteBuilder(BaseSearch owner) {
        this.owner = owner;
        nodes = new TNodeList();
        edges = new XNodeList();
        items = new LayoutNodeList();
    }

    /**
     * Adds a single node to the route.
     *
     * @param node The node to add.
     */
    public void addNode(LayoutNode node) {
        nodes.add(node);
    }

    /**
     * Adds a single edge to the route.
     *
     * @param edge The edge to add.
     */
    public void addEdge(LayoutEdge edge) {
        edges.add(edge);
    }

    /**
     * Adds a single route item.
     *
     * @param item The route item to add.
     */
    public void addItem(RouteItem item) {
        items.add(item);
    }

    /**
     * Returns a string describing the items in the route.
     *
     * @return The description of the route items.
     */
    public String toString() {
        // Lists one item per line, each followed by a newline.
        RouteItem[] objs = toArray();
        StringBuffer buff = new StringBuffer();

        for (int i = 0; i < objs.length; i++) {
            buff.append(objs[i].toString() + "\n");
        }

        return buff.toString();
    }

    /**
     * Returns an array of the route items.
     *
     * @return Array of route items currently collected.
     */
    public RouteItem[] toArray() {
        // Every item must be a RouteItem. The array keeps insertion order, which is the order
        // assignIndices numbers the items in. So result[i] is the item whose candidates carry
        // index i.
        RouteItem[] result = new RouteItem[items.size()];

        int i = 0;

        for (Navigable q = items.cursor(); q.ok(); q.next(), i++) {
            result[i] = (RouteItem) q.current();
        }

        return result;
    }

    /**
     * Maps the node of each candidate to the index of its item.
     */
    public void assignIndices() {
        int curr = 0;

        // curr is the item's position in the list. All candidates of one item share it, and the
        // searches use it to keep one candidate per item.
        for (Navigable q = items.cursor(); q.ok(); q.next(), curr++) {

            for (Navigable m = ((RouteItem) q.current()).getCandidates()
                                                    .cursor();
                    m.ok(); m.next()) {
                LabelLayoutBase l = (LabelLayoutBase) m.current();
                // Every candidate must already have a node in labelToNode.
                LayoutNode n = (LayoutNode) owner.labelToNode.get( l );

                owner.itemIndex.setInt( n, curr);
            }
        }
    }

    /**
     * Removes all nodes from the conflict graph and reinserts the collected nodes and edges.
     */
    public void connectItems() {
        // Remove all nodes
        for (NodeCursor q = owner.conflictGraph.nodes();
                q.ok(); q.next()) {
            // Afterwards the conflict graph holds only what was collected here. Nodes and edges
            // not added are left out.
            owner.conflictGraph.removeNode(q.current());
        }

        // Reinsert the collected nodes and edges
        for (NodeCursor q = nodes.toView(); q.ok();
                q.next()) {
            // Nodes go back in before edges, so both ends of each edge are present when it is
            // reinserted.
            owner.conflictGraph.reInsertNode(q.current());
        }

        for (EdgeCursor q = edges.toView(); q.ok();
                q.next()) {
            owner.conflictGraph.reInsertEdge(q.edge());
        }
    }
}
