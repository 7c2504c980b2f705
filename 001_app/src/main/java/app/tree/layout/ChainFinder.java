/*
 * Builds SpringConstraint layouts from groups of edges returned by Counts.getLists, one per group
 * whose edges and nodes pass a set of shape tests, and returns them as a list. For each group it
 * walks the edges and counts, per node, how often the node appears as a target (nodeIndex) and as
 * a source (visited), collecting each node once in chainNodes. A group is accepted only if its
 * nodes share one analyzer group and one key, none is already linked, and the per-node counts
 * match the required pattern. The counters are reset after every group, while the linked flags
 * persist, so a node joins at most one constraint.
 */
package app.tree.layout;

import app.util.EdgeDescriptors;
import app.graph.ItemMarker;
import app.layout.extras.LayoutGraph2;
import app.reflect.EdgeCursor;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;
import app.reflect.ValueReader;
import app.reflect.XNodeList;
import graph.layout.Counts;
import layout.grouping.LayoutTransaction;
import layout.organic.cage.OrganicLayouter;

import java.util.ArrayList;
import java.util.List;

class ChainFinder extends ChildLayouterBase {
    private static final int MIN_GROUP_SIZE = 2;

    ChainFinder(OrganicLayouter layouter, Mapping mapping) {
        super(layouter, mapping);

        // Groups with fewer edges than the layouter's minimum group size are skipped in the loop
        // below.
        this.groupMinSize = layouter.getMinGroupSize();
    }

    List findChains(LayoutGraph2 graph) {
        LayoutTransaction analyzer = new LayoutTransaction(graph);
        ItemMarker nodeFilter = new ItemMarker(graph);

        // Marks the nodes the analyzer reports as eligible; the marks are cleared again before
        // returning.
        if (LayoutTransaction.hasData(graph)) {
            NodeCursor cursor = graph.nodeCursor();

            while (cursor.hasCurrent()) {
                LayoutNode node = cursor.current();

                if (analyzer.isEligible(node)) {
                    nodeFilter.mark(node);
                }

                cursor.next();
            }
        }

        ArrayList list = new ArrayList();
        XNodeList[] groups = Counts.getLists(graph);
        // Per-node counters and flags backed by arrays sized to the node count; they start at zero
        // and false.
        Mapping nodeIndex = EdgeDescriptors.wrap(new int[graph.getNodeCount()]);
        Mapping visited = EdgeDescriptors.wrap(new int[graph.getNodeCount()]);
        Mapping linked = EdgeDescriptors.wrap(new boolean[graph.getNodeCount()]);
        // When no weight data is registered this is null, and no edge is counted as weighted.
        ValueReader weights = graph.getValueReader(OrganicLayouter.EDGE_WEIGHTS);

        for (int i = 0; i < groups.length; i++) {
            XNodeList edges = groups[i];

            if (edges.size() < groupMinSize) {
                continue;
            }

            TNodeList chainNodes = new TNodeList();
            boolean isStarLink = true;
            int weightedEdges = 0;
            int degreeSum = 0;
            // The analyzer group of the first edge's target is the reference group that every
            // other node must share.
            LayoutNode groupNode = analyzer.groupOf(edges.firstElement().getTarget());
            EdgeCursor cursor = edges.toView();

            while (cursor.hasCurrent()) {
                LayoutEdge edge = cursor.current();
                if (weights != null && weights.getDouble(edge) != 0.0) {
                    weightedEdges++;
                }

                LayoutNode target = edge.getTarget();

                // A zero sum means the node has not yet appeared in this group as either endpoint,
                // so it is collected and its degree is added only once.
                if (nodeIndex.getInt(target) + visited.getInt(target) == 0) {
                    chainNodes.add(target);

                    degreeSum += target.degree();

                    // Stops the group as soon as a new node is in another group, is not chainable,
                    // or already belongs to an earlier constraint.
                    if (analyzer.groupOf(target) != groupNode || !isChainable(target) || linked.getBool(target)) {
                        isStarLink = false;
                        break;
                    }
                }

                nodeIndex.put(target, nodeIndex.getInt(target) + 1);

                LayoutNode source = edge.getSource();

                // Every edge must pass connects for its two endpoints, or the whole group is
                // rejected.
                if (!connects(target, source)) {
                    isStarLink = false;
                    break;
                }

                if (nodeIndex.getInt(source) + visited.getInt(source) == 0) {
                    chainNodes.add(source);

                    degreeSum += source.degree();

                    if (analyzer.groupOf(source) != groupNode || !isChainable(source) || linked.getBool(source)) {
                        isStarLink = false;
                        break;
                    }
                }

                visited.put(source, visited.getInt(source) + 1);

                cursor.next();
            }

            // Node count must equal edge count, and total degree may exceed two per node by at
            // most 2: for 4 nodes with degrees 2, 2, 2, 4 the sum is 10 and 10 - 8 = 2 passes,
            // while degrees 3, 3, 3, 3 give 12 - 8 = 4 and fail. Either no edge or every edge must
            // be weighted.
            if (isStarLink && chainNodes.size() == edges.size() && degreeSum - 2 * chainNodes.size() <= 2 && (weightedEdges == 0 || weightedEdges == edges.size())) {
                boolean isAnchored = true;
                // Each node must produce a key equal to the first node's key.
                Object key = keyOf(chainNodes.firstElement());
                NodeCursor nodeCursor = chainNodes.toView();

                while (nodeCursor.hasCurrent()) {
                    LayoutNode node = nodeCursor.current();

                    if (!key.equals(keyOf(node))) {
                        isAnchored = false;
                        break;
                    }

                    if (weightedEdges == 0) {
                        // Without weights, each node must appear exactly twice in total, in any
                        // mix of source and target roles.
                        if (nodeIndex.getInt(node) + visited.getInt(node) != 2) {
                            isAnchored = false;
                            break;
                        }
                    } else
                    if (nodeIndex.getInt(node) != 1 || visited.getInt(node) != 1) {
                        isAnchored = false;
                        break;
                    }

                    nodeCursor.next();
                }

                // The nodes are flagged as linked so that the checks at 83 and 103 reject them in
                // later groups.
                if (isAnchored) {
                    list.add(new SpringConstraint(chainNodes, graph, config));
                    nodeCursor = chainNodes.toView();

                    while (nodeCursor.hasCurrent()) {
                        linked.put(nodeCursor.current(), true);
                        nodeCursor.next();
                    }
                }
            }

            // Every node whose counters were raised was added to chainNodes first. Resetting chainNodes
            // therefore zeroes all counters, even after a break.
            NodeCursor resetCursor = chainNodes.toView();

            while (resetCursor.hasCurrent()) {
                nodeIndex.put(resetCursor.current(), 0);
                visited.put(resetCursor.current(), 0);
                resetCursor.next();
            }
        }

        // Clears the eligibility marks and ends the analyzer's work on the graph once every group
        // has been processed.
        nodeFilter.clear();
        analyzer.finish();

        return list;
    }
}
