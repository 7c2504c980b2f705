package chart.label.placement;

import app.layout.extras.LabelLayoutBase;
import app.layout.extras.LayoutGraph2;
import app.reflect.EdgeCursor;
import app.reflect.EdgeSettingsMap;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;
import graph.layout.Flags;

/**
 * Greedy search for an independent set of label candidates in the conflict graph.
 * Candidates are taken from a priority queue; after a candidate is chosen, its
 * neighbours either get a reduced cost or are dropped when that cost falls below
 * {@link #MIN_COST}.
 */
public class GreedyMISLabelingAlgorithm extends BaseSearch {
    /**
     * Neighbours whose reduced cost falls below this value are removed from the queue instead of
     * being re-keyed. See runSearch.
     */
    private static final double MIN_COST = -100.0;

    /**
     * Selects the candidates to place for the given labeling.
     *
     * @param labeling the labeling to place
     */
    TNodeList search(RouteItem[] labeling) {
        return searchAll(labeling, this);
    }

    /**
     * Selects the candidates to place for the given labeling.
     *
     * @param labeling the labeling to place
     * @param base the search that provides the graphs and maps to use
     */
    static TNodeList searchAll(RouteItem[] labeling, BaseSearch base) {
        // Mode 5 skips the queue. It walks the nodes in sorted order in collectReachable, with
        // getCosts() as the profit map. All other modes run the queue search.
        if ( base.getMode() != 5 ) {
            // Build a temporary node map holding the profit of each candidate
            Mapping mapping = base.conflictGraph.createNodeMap();

            for ( NodeCursor nodes = base.conflictGraph.nodes(); nodes.ok(); nodes.next() ) {
                LabelLayoutBase l = (LabelLayoutBase) base.nodeToLabel.get( nodes.current() );
                mapping.setDouble( nodes.current(), base.getProfit( l ) );
            }

            TNodeList labels = runSearch( labeling, base.conflictGraph, base.layoutGraph, base.itemIndex,
                    base.edgeWeights, mapping, base.getEdgeWeightFactor() );

            // The profit map exists only for this one search, so it is disposed before returning.
            base.conflictGraph.disposeNodeMap( mapping );

            return labels;
        }

        return collectReachable(base.conflictGraph, base.layoutGraph, base.itemIndex, labeling,
                base.getCosts() );
    }

    /**
     * Runs the queue based greedy search.
     *
     * @param labeling The labeling to use
     * @param ml The conflict graph
     * @param graph The layout graph, used for abort checks
     * @param v Maps candidate nodes to the index of their labeling item
     * @param c Edge weights of the conflict graph
     * @param d Maps nodes to their profit
     * @param w The factor applied to the edge weight when reducing the cost of a neighbour
     * @return A node list containing the nodes in the order in which they are to be
     * placed
     */
    private static TNodeList runSearch(RouteItem[] labeling, Graph2 ml,
            LayoutGraph2 graph, Mapping v, EdgeSettingsMap c,
            Mapping d, double w) {
        TNodeList labels = new TNodeList();

        // There is one flag per labeling item, indexed through v. Once an item has a chosen
        // candidate, its other candidates are still polled but are skipped.
        boolean[] labeled = new boolean[labeling.length];
        SearchQueue queue = new LabelQueue(ml, d);

        // Initialize the queue with all nodes
        queue.initialize(new TNodeList(ml.nodes()));

        // This is indexed by node index. It marks nodes that were already polled or removed, so
        // such nodes are never re-keyed or removed again.
        boolean[] deleted = new boolean[ml.nodeCount()];

        Flags flags = Flags.get(graph);

        for (LayoutNode n; queue.hasNext(); ) {
            // Pop the best element from the queue
            n = queue.poll();

            // Abort check, run once per polled node.
            flags.check();

            if (!labeled[v.getInt(n)]) {
                labels.add(n);
                labeled[v.getInt(n)] = true;

                // Drop or update the remaining neighbours
                for (EdgeCursor q = n.newVertexCursor(); q.ok(); q.next()) {
                    LayoutEdge e = q.edge();
                    LayoutNode m = e.opposite(n);

                    // Skip neighbours that have left the queue, and neighbours whose item is
                    // already labeled.
                    if (deleted[m.getIndex()] || labeled[v.getInt(m)]) continue;

                    // The cost comes from the profit in d, which this loop never changes, so
                    // reductions from several chosen neighbours do not add up. Example: profit 20,
                    // edge weight 50, w = 3 gives 20 - 150 = -130, which is below MIN_COST, so m
                    // is dropped. An edge weight of 10 gives -10, and m is re-keyed.
                    double cost = d.getDouble(m) - w * c.getDouble(e);

                    if (cost < MIN_COST) {
                        queue.remove(m);
                        deleted[m.getIndex()] = true;
                    }
                    else {
                        queue.decreaseKey(m, cost);
                    }
                }
            }

            // n is marked even when its item was already labeled, so later neighbours skip it.
            deleted[n.getIndex()] = true;
        }

        return labels;
    }

    /**
     * Walks the nodes sorted by {@link LabelOrder} and takes each node whose item has no
     * candidate yet and which is not adjacent to a node already taken.
     *
     * @return A node list containing the nodes in the order in which they are to be
     * placed
     */
    private static TNodeList collectReachable(Graph2 graph,
            LayoutGraph2 layouter, Mapping labelToInt, RouteItem[] curr,
            Mapping nodeToProfit) {
        Flags flags = Flags.get(layouter);

        // Create a sorted list of nodes
        TNodeList nodes = new TNodeList(graph.nodes());
        LabelOrder ordering = new LabelOrder(curr, labelToInt, nodeToProfit);
        nodes.sort(ordering);

        TNodeList labelsToPlace = new TNodeList();
        boolean[] visitedReached = new boolean[graph.nodeCount()];
        boolean[] isLabeled = new boolean[curr.length];

        for (NodeCursor q = nodes.toView(); q.ok(); q.next()) {
            LayoutNode n = q.current();

            flags.check();

            // A node is taken only if no node taken earlier is adjacent to it and its item has no
            // candidate yet. The LabelOrder sort decides which of two conflicting nodes wins.
            if ((!visitedReached[n.getIndex()]) && (!isLabeled[labelToInt.getInt( n )] ) ) {
                labelsToPlace.add(n);
                isLabeled[labelToInt.getInt( n )] = true;

                // Block all neighbours
                for (NodeCursor r = n.newXIterator(); r.ok(); r.next()) {
                    LayoutNode nSucc = r.current();
                    visitedReached[nSucc.getIndex()] = true;
                }
            }
        }

        return labelsToPlace;
    }

    protected Mapping getCosts() {
        return super.getCosts();
    }
}
