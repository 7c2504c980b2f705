package app.layout.extras.routing;

import app.graph.ComparatorUtil;
import app.graph.Pair2;
import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.Link;
import app.reflect.Mapping;
import app.reflect.TNodeList;
import app.reflect.ValueReader;

/**
 * Wraps another stage. Before the delegate runs, it inserts temporary dummy nodes into the layers,
 * and it removes them afterwards.
 */
public class SpacingDecorator implements LayoutStage {
    protected LayoutStage delegate;
    protected Mapping nodeDistances;
    private TNodeList edgeSegments;
    private Mapping portNodeMap;
    private Mapping layerMap;

    public SpacingDecorator(LayoutStage delegate) {
        this.delegate = delegate;
    }

    public void apply(LayoutGraph2 g, TNodeList[] layers, ValueReader layerID) {
        // A writable Mapping is required, because layer indices for the inserted dummies are
        // stored in it.
        if (!(layerID instanceof Mapping))
            throw new IllegalStateException("Expected NodeMap layerID!");
        layerMap = (Mapping)layerID;
        // The graph's port node map is used as the lookup from node to layer cell and is set back
        // on the graph at the end.
        portNodeMap = g.getPortNodeMap();
        edgeSegments = new TNodeList();
        insertDummyNodes(g, layers, layerMap);
        delegate.apply(g, layers, layerMap);
        restoreEdges(g, layers, layerMap);
        // after-check for algorithm
        if (layerMap != layerID) {
            throw new IllegalStateException("Expected NodeMap layerID!");
        }
        // clean-up
        g.setPortNodeMap(portNodeMap);
        // Clears per-call state. nodeDistances from setLayerMap is cleared too, so it must be set
        // again before the next apply.
        portNodeMap = null;
        edgeSegments = null;
        nodeDistances = null;
    }

    public void setLayerMap(Mapping layerIndexMapping) {
        nodeDistances = layerIndexMapping;
        delegate.setLayerMap(layerIndexMapping);
    }

    public void setMinimumDistance(double distance) {
        // Zero is accepted. NaN also passes, because the comparison is false.
        if (distance < 0) {
            throw new IllegalArgumentException
                    ("Minimum distance should be non-negative: " + distance);
        }
        delegate.setMinimumDistance(distance);
    }

    public void setMinimumSpacing(double distance) {
        if (distance < 0) {
            throw new IllegalArgumentException
                    ("Minimum distance should be non-negative: " + distance);
        }
        delegate.setMinimumSpacing(distance);
    }

    public void setMinimumHeight(double distance) {
        if (distance < 0) {
            throw new IllegalArgumentException
                    ("Minimum distance should be non-negative: " + distance);
        }
        delegate.setMinimumHeight(distance);
    }

    public void setMinimumWidth(double distance) {
        if (distance < 0) {
            throw new IllegalArgumentException
                    ("Minimum distance should be non-negative: " + distance);
        }
        delegate.setMinimumWidth(distance);
    }

    /**
     * For each node with an even degree greater than one, inserts a dummy
     * node into the adjacent layer between the ends of its two middle edges;
     * first for outgoing edges top-down, then for incoming edges bottom-up.
     */
    protected void insertDummyNodes(LayoutGraph2 g, TNodeList[] layers,
                                    Mapping layerIds) {
        // The buffer is sized to the edge count, which covers the degree of any node. nodeARank,
        // indexed by node index, holds each node's position within its layer.
        final LayoutEdge[] buffer = new LayoutEdge[g.getEdgeCount()];
        final int[] nodeARank = new int[g.getNodeCount()];
        // builds the reference
        for (int i = 0; i < layers.length; i++) {
            int j = 0;
            for (Link iter = layers[i].getHead(); iter != null; j++, iter = iter.getAfter()) {
                portNodeMap.put(iter.getValue(), iter);
                nodeARank[((LayoutNode)iter.getValue()).getIndex()] = j;
            }
        }
        // order-descriptor objects
        final NodePosComparator rightOrder = new NodePosComparator(this, nodeARank);
        final TargetPosComparator leftOrder = new TargetPosComparator(this, nodeARank);
        // outgoing edges, top-down
        for (int i = 0; i < layers.length - 1; i++) {
            final TNodeList nextLayer = layers[i + 1];
            for (Link iter = layers[i].getHead(); iter != null; iter = iter.getAfter()) {
                final LayoutNode node = (LayoutNode) iter.getValue();
                // only nodes with an even degree greater than one
                if (node.xDegree() <= 1 || node.xDegree() % 2 != 0) continue;
                // collect edges ...
                int counter = 0;
                for (LayoutEdge iter2 = node.getXHead(); iter2 != null; iter2 = iter2.getNextEdge()) {
                    buffer[counter++] = iter2;
                }
                // ... and sort them
                ComparatorUtil.sort(buffer, 0, counter, leftOrder);
                // Example: degree 4 gives slot 1, so the middle edges sit at indices 1 and 2 after
                // sorting.
                int slot = (node.xDegree() / 2) - 1;
                final LayoutEdge pivotEdge = buffer[slot];
                // locate the layer cells of the targets of the two middle edges
                Link r = (Link)portNodeMap.get(buffer[slot].getTarget());
                Link s = (Link)portNodeMap.get(buffer[slot + 1].getTarget());
                if (r == s) continue;  // both middle edges end at the same node
                // Starting with r, the loop alternately advances r with getAfter and moves s back
                // with getPrev until both refer to the same cell. The dummy is inserted after that
                // cell.
                int dist = 1;
                while (r != s) {
                    if (dist == 0) {
                        dist = 1;
                        s = s.getPrev();
                    } else {
                        dist = 0;
                        r = r.getAfter();
                    }
                } // end while
                // Each dummy is recorded with its layer so that restoreEdges can remove it.
                final LayoutNode dummy = g.createNode();
                //register node to later dispose
                edgeSegments.add(Pair2.of(dummy, nextLayer));
                // add to layer, after
                portNodeMap.put(dummy, nextLayer.addAfter(dummy, r));
                // add to global reference
                layerIds.put(dummy, i + 1);
                g.createEdge(node, pivotEdge, dummy, null, 0, 0);
                // The dummy has a zero-size corner.
                g.setNodeCorner(dummy, 0, 0);
            } // end for
        } // end for
        // incoming edges, bottom-up
        for (int i = layers.length - 1; i >= 1; i--) {
            final TNodeList prevLayer = layers[i - 1];
            for (Link iter = layers[i].getHead(); iter != null; iter = iter.getAfter()) {
                final LayoutNode node = (LayoutNode) iter.getValue();
                if (node.yDegree() <= 1 || node.yDegree() % 2 != 0) continue;
                int counter = 0;
                for (LayoutEdge iter2 = node.getYHead(); iter2 != null; iter2 = iter2.getPrevEdge()) {
                    buffer[counter++] = iter2;
                }
                ComparatorUtil.sort(buffer, 0, counter, rightOrder);
                int slot = (node.yDegree() / 2) - 1;
                final LayoutEdge pivotEdge = buffer[slot];
                // locate the layer cells of the sources of the two middle edges
                Link r = (Link)portNodeMap.get(pivotEdge.getSource());
                Link s = (Link)portNodeMap.get(buffer[slot + 1].getSource());
                if (r == s) continue;  // both middle edges start at the same node
                int dist = 1;
                while (r != s) {
                    if (dist == 0) {
                        dist = 1;
                        s = s.getPrev();
                    } else {
                        dist = 0;
                        r = r.getAfter();
                    }
                } // end while
                final LayoutNode dummy = g.createNode();
                //register node to later dispose
                edgeSegments.add(Pair2.of(dummy, prevLayer));
                // add to layer, after
                portNodeMap.put(dummy, prevLayer.addAfter(dummy, r));
                // add to global reference
                layerIds.put(dummy, i - 1);
                g.createEdge(dummy, null, node, pivotEdge, 0, 0);
                g.setNodeCorner(dummy, 0, 0);
            }
        } //end for
    } // end insertDummyNodes

    /**
     * Disposes the dummy nodes inserted in insertDummyNodes, after the delegate
     * layout algorithm has been applied.
     */
    protected void restoreEdges(LayoutGraph2 g, TNodeList[] layers, Mapping layerIds) {
        // disposes the extra nodes
        for (Link r = edgeSegments.getHead(); r != null; r = r.getAfter()) {
            final Pair2 p = (Pair2) r.getValue();
            // dispose ...
            final LayoutNode node = (LayoutNode) p.first;
            final TNodeList layer = (TNodeList)p.second;
            layer.setHead((Link)portNodeMap.get(node));
            // ... dummy node
            g.removeNode(node);
        } // end for
    } // end restoreEdges

    /**
     * Returns the delegate algorithm.
     */
    public LayoutStage getDelegate() {
        return delegate;
    }

    /**
     * Sets the delegate algorithm.
     */
    public void setDelegate(LayoutStage delegate) {
        this.delegate = delegate;
    }
}
