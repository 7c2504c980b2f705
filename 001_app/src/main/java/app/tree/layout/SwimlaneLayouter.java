/*
 * Arranges nodes in lanes placed side by side along x. Each lane is laid out by a GridLayout with
 * aspect ratio 1.25 and laneGap spacing. Without lane id data the whole graph is one grid.
 * Otherwise groupNodesByKey sorts the nodes by id and cuts them into runs of equal id. layoutLanes
 * lays out each run inside an ItemMarker pass and shifts it so its left edge sits laneGap past the
 * previous lane's right edge. prepareLayout must run before layoutGraph, since it loads the ids.
 */
package app.tree.layout;

import app.graph.ComparatorUtil;
import app.graph.ItemMarker;
import app.layout.extras.LayoutGraph2;
import app.layout.extras.LayoutUtils;
import app.reflect.LayoutNode;
import app.reflect.LayoutNodeList;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;
import app.reflect.ValueReader;

import java.util.Arrays;
import java.util.Comparator;

class SwimlaneLayouter extends GroupLayoutBase implements NodeIndexer {
    static final Object swimlaneIdKey;
    /**
     * Gap between lanes and spacing between nodes in a grid; defaults to 5.0.
     */
    private double laneGap = 5.0;
    private ValueReader swimlaneIds;

    static {
        swimlaneIdKey = "RectangularLayouter.SWIMLANE_ID_DPKEY";
    }

    public double getLaneGap() {
        return this.laneGap;
    }

    public void setLaneGap(double laneGap) {
        this.laneGap = laneGap;
    }

    protected void prepareLayout(ChildLayout childLayout, LayoutGraph2 graph) {
        this.swimlaneIds = graph.getData(swimlaneIdKey);
    }

    protected void layoutGraph(LayoutGraph2 graph) {
        GridLayout gridLayout = new GridLayout();
        gridLayout.setNodeSpacing(this.laneGap);
        gridLayout.setAspectRatio(1.25);
        if (this.swimlaneIds == null) {
            gridLayout.layoutGraph(graph);
            if (GraphVisitor.FLAG == 0) {
                return;
            }
        }

        // Nodes are grouped by the values an IntLookupEdge built on this layouter returns.
        IntLookupEdge edge = new IntLookupEdge(this);
        TNodeList[] nodeLists = groupNodesByKey(graph, edge);
        this.layoutLanes(graph, nodeLists, gridLayout);
    }

    /**
     * Needs at least one node, since the first node always starts a list. Arrays.sort on objects
     * is stable, so nodes with equal ids keep their nodeArray order. For example, ids 2, 1, 2, 1
     * sort to 1, 1, 2, 2 and give two lists.
     */
    static TNodeList[] groupNodesByKey(LayoutGraph2 graph, ValueReader provider) {
        int index = GraphVisitor.FLAG;
        LayoutNode[] layoutNodes = graph.nodeArray();
        Comparator comparator = ComparatorUtil.keyComparator(provider);
        Arrays.sort(layoutNodes, comparator);
        LayoutNodeList nodeList = new LayoutNodeList();
        TNodeList currentNodeList = new TNodeList(layoutNodes[0]);

        for (int i = 1; i < layoutNodes.length; ++i) {
            LayoutNode node = layoutNodes[i];
            int comparison = comparator.compare(layoutNodes[i - 1], node);
            if (index != 0) {
                break;
            }
            // A change of key between neighbours in sorted order closes the current list and
            // starts a new one.
            if (comparison != 0) {
                nodeList.add(currentNodeList);
                currentNodeList = new TNodeList();
            }
            currentNodeList.add(node);
            if (index != 0) {
                break;
            }
        }
        nodeList.add(currentNodeList);
        return (TNodeList[]) nodeList.toArray(new TNodeList[0]);
    }

    /**
     * Lane 0 stays where the grid put it. Every later lane moves right by offset minus its left
     * edge. For example, lane 0 ends at x = 100 with a gap of 5, so offset is 105, and lane 1
     * starting at -20 moves by 125.
     */
    private void layoutLanes(LayoutGraph2 graph, TNodeList[] nodeLists, GroupLayoutBase layouter) {
        int index = GraphVisitor.FLAG;
        ItemMarker marker = new ItemMarker(graph);
        int lastIndex = nodeLists.length - 1;
        double offset = 0.0;

        for (int nodeListIndex = 0; nodeListIndex < nodeLists.length; ++nodeListIndex) {
            TNodeList nodeList = nodeLists[nodeListIndex];
            marker.begin();
            marker.mark(nodeList, false);
            layouter.layoutGraph(graph);
            // The left edge is read while the marker is active, before end restores the graph.
            double laneMin = minBound(graph);
            marker.end();
            if (nodeListIndex > 0) {
                LayoutUtils.moveNodes(graph, nodeList.toView(), offset - laneMin, 0.0);
            }

            if (nodeListIndex < lastIndex) {
                // The right edge is measured after the move, so the next offset follows the
                // shifted lane. No offset is computed after the last lane.
                offset = maxBound(graph, nodeList) + this.laneGap;
            }
            if (index != 0) {
                break;
            }
        }

    }

    /**
     * Largest node center x plus half width over the list; -Double.MAX_VALUE for an empty list.
     */
    private static double maxBound(LayoutGraph2 graph, TNodeList nodeList) {
        int index = GraphVisitor.FLAG;
        double maxBound = -Double.MAX_VALUE;
        NodeCursor nodeCursor = nodeList.toView();
        double resultBound;
        while (true) {
            if (!nodeCursor.valid()) {
                resultBound = maxBound;
                break;
            }
            LayoutNode node = nodeCursor.current();
            double nodeWidth = SizeUtils.nodeWidth(graph, node);
            resultBound = Math.max(maxBound,
                    graph.getNodeCenterX(node) + nodeWidth * 0.5);
            if (index != 0) {
                break;
            }
            maxBound = resultBound;
            nodeCursor.advance();
            if (index != 0) {
                break;
            }
        }
        return resultBound;
    }

    /**
     * Smallest node center x minus half width over the graph's current nodes; Double.MAX_VALUE
     * when there are none.
     */
    private static double minBound(LayoutGraph2 graph) {
        int index = GraphVisitor.FLAG;
        double minBound = Double.MAX_VALUE;
        NodeCursor cursor = graph.nodeCursor();
        double resultBound;
        while (true) {
            if (!cursor.valid()) {
                resultBound = minBound;
                break;
            }
            LayoutNode node = cursor.current();
            double nodeWidth = SizeUtils.nodeWidth(graph, node);
            resultBound = Math.min(minBound,
                    graph.getNodeCenterX(node) - nodeWidth * 0.5);
            if (index != 0) {
                break;
            }
            minBound = resultBound;
            cursor.advance();
            if (index != 0) {
                break;
            }
        }
        return resultBound;
    }

    /**
     * Static accessor for the ids loaded in prepareLayout.
     */
    static ValueReader getSwimlaneIds(SwimlaneLayouter swimlaneLayouter) {
        return swimlaneLayouter.swimlaneIds;
    }

    /** The node a mirror node stands for. */
    public LayoutNode toLayoutNode(LayoutNode copy) {
        return mapTargetNode(copy);
    }

    /** The lane ids, keyed by the nodes. */
    public ValueReader getIndexValues() {
        return swimlaneIds;
    }
}
