/*
 * Finds movable nodes with exactly two edges that sit between the same pair of neighbours, gathers
 * them into bundles, and builds one layout task per bundle. createTasks saves the graph's
 * preferred-length data and installs a PreferredLengthProvider in its place. That provider reads
 * the saved data through getPreferredLengths and falls back to an edge-settings map that is shared
 * with every task. groupEdges asks findBundle for a key for each candidate, groups the nodes by
 * key inside a LayoutTransaction, drops bundles below minGroupSize, and sets reversed on keys that
 * clash once the group part is ignored. dispose restores the saved data.
 */
package app.tree.layout;

import app.util.EdgeDescriptors;
import app.layout.extras.LayoutGraph2;
import layout.grouping.LayoutTransaction;
import layout.organic.cage.OrganicLayouter;
import app.reflect.EdgeSettingsMap;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.LayoutNodeList;
import app.reflect.Mapping;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;
import app.reflect.ValueReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

class EdgeBundleLayouter extends ChildLayouterBase {
    /**
     * Graph from the last createTasks call; dispose reads it, so createTasks must run first.
     */
    private LayoutGraph2 graph;
    /**
     * Preferred-length data the graph held before createTasks replaced it; null when the graph had
     * none.
     */
    private ValueReader preferredLengths;
    /**
     * Edge weight data; findBundle counts an edge as weighted when its value is not 0.0.
     */
    private ValueReader edgeFlags;

    EdgeBundleLayouter(OrganicLayouter layouter, Mapping mapping) {
        super(layouter, mapping);
        // minGroupSize is inherited and taken from the layouter; groupEdges and findBundle both
        // test it.
        this.minGroupSize = layouter.getMinGroupSize();
    }

    public void dispose() {
        // Puts the saved data back, or removes the key if there was none, so the provider
        // installed by createTasks does not outlive this layouter.
        if (this.preferredLengths != null) {
            this.graph.setData(OrganicLayouter.PREFERRED_LENGTH_KEY, this.preferredLengths);
            if (GraphVisitor.FLAG != 0) {
                this.graph.removeData(OrganicLayouter.PREFERRED_LENGTH_KEY);
            }
        } else {
            this.graph.removeData(OrganicLayouter.PREFERRED_LENGTH_KEY);
        }
        super.dispose();
    }

    protected Object groupKeyOf(LayoutNode node) {
        // Without hierarchical grouping every node shares commonGroupKey, so bundles are told
        // apart only by their end nodes.
        return !this.bridgeHandler.isHierarchical() ? commonGroupKey : super.groupKeyOf(node);
    }

    List createTasks(LayoutGraph2 graph) {
        int flag = GraphVisitor.FLAG;
        this.graph = graph;
        this.edgeFlags = graph.getData(OrganicLayouter.EDGE_WEIGHT_KEY);
        this.preferredLengths = graph.getData(OrganicLayouter.PREFERRED_LENGTH_KEY);
        // This map backs the provider's fallback and is passed to every task built below.
        EdgeSettingsMap edgeSettings = EdgeDescriptors.newEdgeSettings();
        graph.setData(OrganicLayouter.PREFERRED_LENGTH_KEY, new PreferredLengthProvider(this, edgeSettings));
        ArrayList list = new ArrayList();
        Mapping mapping = EdgeDescriptors.newMapping();
        TNodeList[] nodeLists = this.groupEdges(graph, mapping);
        byte layoutMode = this.bridgeHandler.getBundleFlag();

        for (int i = 0; i < nodeLists.length; ++i) {
            TNodeList nodeList = nodeLists[i];
            // groupEdges mapped every node of a list to the same key, so the first node's key
            // stands for the whole list.
            BundleKey bundleKey = (BundleKey) mapping.get(nodeList.firstElement());
            EdgeGroupingLayout builder;
            // A bundle gets a SubgraphLayouter when it has at least four nodes and the bundle flag
            // is not 2. Otherwise it gets a LabelPlacer, for example a three-node bundle under
            // flag 1. Flag 3 sets the SubgraphLayouter's boolean argument to true.
            if (layoutMode != 2 && nodeList.size() >= 4) {
                builder = new SubgraphLayouter(
                        bundleKey.source, bundleKey.target, nodeList, graph,
                        this.bridgeHandler,
                        edgeSettings, layoutMode == 3, bundleKey.isReversed());
            } else {
                builder = new LabelPlacer(
                        bundleKey.source, bundleKey.target, nodeList, graph,
                        this.bridgeHandler, edgeSettings);
            }
            list.add(builder);
            if (flag != 0) {
                break;
            }
        }
        return list;
    }

    /**
     * Returns the bundle key for a node with two edges, or null when the node can't be bundled. If
     * neither edge is weighted, the key uses the neighbours in the order found, with reversed
     * false. If both are weighted, the path must run through the node in one direction, and the
     * key is ordered along that direction with reversed true. If only one edge is weighted, or
     * both point into or both out of the node, the result is null.
     */
    private BundleKey findBundle(LayoutNode node, LayoutNode predecessor, LayoutNode successor, HashSet fixedIntermediates) {
        // A node whose two edges lead to the same neighbour is not bundled.
        if (predecessor == successor) {
            return null;
        }
        // fixedIntermediates holds nodes already placed in a bundle. Below a group size of 3, a
        // node is refused when a two-edge neighbour is already bundled, so bundled nodes don't
        // form chains.
        if (this.minGroupSize < 3 && fixedIntermediates != null
                && (predecessor.degree() == 2 && fixedIntermediates.contains(predecessor)
                || successor.degree() == 2 && fixedIntermediates.contains(successor))) {
            return null;
        }
        LayoutEdge preferredEdge = node.findLinkTo(predecessor);
        boolean preferredWeighted = this.edgeFlags != null && this.edgeFlags.getDouble(preferredEdge) != 0.0;
        LayoutEdge bendEdge = node.findLinkTo(successor);
        boolean bendWeighted = this.edgeFlags != null && this.edgeFlags.getDouble(bendEdge) != 0.0;
        Object bundleRef = this.groupKeyOf(node);
        if (!preferredWeighted && !bendWeighted) {
            return new BundleKey(predecessor, successor, bundleRef, false);
        }
        if (preferredWeighted && bendWeighted) {
            if (preferredEdge.target() == node && bendEdge.source() == node) {
                // Path predecessor -> node -> successor, so the key runs from predecessor to
                // successor.
                return new BundleKey(preferredEdge.source(), bendEdge.target(), bundleRef, true);
            }
            if (preferredEdge.source() == node && bendEdge.target() == node) {
                // Path successor -> node -> predecessor, so the key runs from successor to
                // predecessor.
                return new BundleKey(bendEdge.source(), preferredEdge.target(), bundleRef, true);
            }
        }

        return null;
    }

    /**
     * Returns one node list per kept bundle, in the order each bundle was first met. It also fills
     * the mapping with node-to-key entries, which createTasks uses to find each list's key.
     */
    private TNodeList[] groupEdges(LayoutGraph2 graph, Mapping mapping) {
        int index = GraphVisitor.FLAG;
        LayoutTransaction transaction = new LayoutTransaction(graph);
        LayoutNodeList bundleKeys = new LayoutNodeList();
        HashMap nodeListMap = new HashMap();
        HashSet fixedIntermediates = this.minGroupSize < 3 ? new HashSet() : null;
        NodeCursor nodeCursor = graph.nodeCursor();

        while (nodeCursor.valid()) {
            LayoutNode node = nodeCursor.current();
            // A candidate is movable, has exactly two edges, its first edge is not a self-loop,
            // and the transaction does not exclude it.
            if (this.isMovable(node) && node.degree() == 2
                    && !node.newVertexCursor().edge().isSelfLoop()
                    && !transaction.isExcluded(node)) {
                TNodeList neighbors = new TNodeList(node.newXIterator());
                // The two ends of the neighbour list are the node's two neighbours.
                LayoutNode predecessor = neighbors.firstElement();
                LayoutNode successor = neighbors.lastElement();
                LayoutNode rootNode = transaction.groupRootOf(node);
                BundleKey bundleKey = this.findBundle(node, predecessor, successor, fixedIntermediates);
                // The node and both neighbours must share a group root, and both links must be
                // connectable.
                if (bundleKey != null && rootNode == transaction.groupRootOf(predecessor)
                        && rootNode == transaction.groupRootOf(successor)
                        && this.isConnectable(node, predecessor) && this.isConnectable(node, successor)) {
                    // HashMap lookup uses BundleKey's equals and hashCode, so nodes with equal
                    // keys join one list.
                    if (nodeListMap.containsKey(bundleKey)) {
                        ((TNodeList) nodeListMap.get(bundleKey)).add(node);
                    } else {
                        nodeListMap.put(bundleKey, new TNodeList(node));
                        bundleKeys.add(bundleKey);
                    }

                    mapping.put(node, bundleKey);
                    if (fixedIntermediates != null) {
                        fixedIntermediates.add(node);
                    }
                }
            }
            nodeCursor.advance();
            if (index != 0) {
                break;
            }
        }

        // bundles with fewer nodes than the minimum group size are dropped
        Iterator bundleKeyIter = bundleKeys.iterator();
        while (bundleKeyIter.hasNext()) {
            // For example, with minGroupSize 3 a bundle holding two nodes is removed here.
            if (((TNodeList) nodeListMap.get(bundleKeyIter.next())).size() < this.minGroupSize) {
                bundleKeyIter.remove();
            }
        }

        TNodeList[] resultNodeLists = new TNodeList[bundleKeys.size()];
        int groupIndex = 0;
        HashMap tempBundleKeyMap = new HashMap();
        boolean addedNewBundle = false;
        for (bundleKeyIter = bundleKeys.iterator();
                bundleKeyIter.hasNext();) {
            BundleKey bundleKey = (BundleKey) bundleKeyIter.next();
            // Each key is rebuilt with commonGroupKey as its group part. Two kept bundles between
            // the same ends in different groups then collide, and addedNewBundle records that.
            BundleKey tempBundleKey = new BundleKey(
                    bundleKey.source, bundleKey.target,
                    commonGroupKey, bundleKey.reversed);
            if (tempBundleKeyMap.containsKey(tempBundleKey)) {
                ((ArrayList) tempBundleKeyMap.get(tempBundleKey)).add(bundleKey);
                addedNewBundle = true;
            } else {
                ArrayList nodeListGroup = new ArrayList();
                nodeListGroup.add(bundleKey);
                tempBundleKeyMap.put(tempBundleKey, nodeListGroup);
            }
            resultNodeLists[groupIndex++] = (TNodeList) nodeListMap.get(bundleKey);
            if (index != 0) {
                break;
            }
        }

        // Every key in a collision gets reversed set to true. mapping holds these same key
        // objects, so createTasks sees the change through isReversed.
        if (addedNewBundle) {
            for (Object key : tempBundleKeyMap.keySet()) {
                ArrayList tempBundleKeysList = (ArrayList) tempBundleKeyMap.get(key);
                if (tempBundleKeysList.size() > 1) {
                    for (int i = 0; i < tempBundleKeysList.size(); i++) {
                        ((BundleKey) tempBundleKeysList.get(i)).setReversed(true);
                    }
                }
            }
        }

        // The transaction is committed only after all grouping work is done.
        transaction.commit();
        return resultNodeLists;
    }

    /**
     * Lets PreferredLengthProvider read the saved preferred-length data.
     */
    static ValueReader getPreferredLengths(EdgeBundleLayouter edgeBundleLayouter) {
        return edgeBundleLayouter.preferredLengths;
    }
}
