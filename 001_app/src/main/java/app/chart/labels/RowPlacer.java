/*
 * Assigns every node a layer row and measures the vertical band each row occupies, then answers
 * per-node box queries from that data; placeRows must run before getRow or nodeBox. placeRows
 * hides group nodes, partial nodes and self-loops, and layers what remains. It then unhides the
 * partial nodes and refines the layering with them marked. Last, for each row it records the top,
 * bottom, mean centre Y and extent over the row's non-partial nodes. nodeBox uses these arrays to
 * find the free space between the nearest occupied rows above and below a node.
 */
package app.chart.labels;

import app.layout.extras.LayoutBox;
import app.layout.extras.LayoutGraph2;
import layout.grouping.LayoutTransaction;
import app.chart.hierarchy.LayerAssigner;
import app.chart.hierarchy.Layerer;
import app.chart.hierarchy.model.HierarchyKeys;
import app.chart.hierarchy.model.Layer;
import app.chart.hierarchy.model.LayerRefiner;
import app.chart.hierarchy.model.Layers;
import app.geom.hull.DoublePoint;
import app.geom.hull.Rect;
import app.reflect.EdgeCursor;
import app.reflect.EdgeSettingsMap;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;
import app.reflect.ValueReader;
import app.util.EdgeDescriptors;
import app.graph.ItemMarker;

import java.awt.geom.Rectangle2D;
import java.util.Set;

class RowPlacer {
    /**
     * Extra margin that computeBounds adds on each side, beyond the gap and the node's own size.
     */
    private static final double PADDING = 100.0;
    /**
     * Created by placeRows, with -1 for each node that appears in no layer.
     */
    private Mapping nodeRow;
    /**
     * Per-row arrays, indexed by layer number and sized by the refined layer count. The top,
     * bottom and centre values count only non-partial nodes.
     */
    private double[] rowTop;
    private double[] rowBottom;
    private double[] rowCenterY;
    private boolean[] rowHasNode;
    /**
     * The largest of every node's height in the row and the span of its non-partial nodes.
     */
    private double[] rowExtent;
    /**
     * Vertical clearance kept between a node's band and the neighbouring rows, also used to widen
     * the bounds.
     */
    private double gap;

    RowPlacer(double gap) {
        this.gap = gap;
    }

    public void placeRows(LayoutGraph2 graph, LayoutTransaction grouping) {
        boolean stop = LayoutFlags.stop;
        // Every node starts at row -1 and gets an empty NodeRecord in nodeRecords, which the cost
        // context shares with both layering passes.
        nodeRow = EdgeDescriptors.createMapping();
        Rectangle2D bounds = graph.getBoundingBox();
        Mapping nodeRecords = EdgeDescriptors.createMapping();
        EdgeSettingsMap s = EdgeDescriptors.createSettingsMap();
        CostContext costContext = new CostContext(nodeRecords, s);
        NodeCursor nodeCursor = graph.nodes();
        while (nodeCursor.ok()) {
            LayoutNode node = nodeCursor.node();
            nodeRow.setInt(nodeCursor.node(), -1);
            nodeRecords.set(node, new NodeRecord(null, null, null));
            nodeCursor.next();
            if (stop)
                break;
        }

        Layers layers = new LayoutContext2(costContext);
        // Unlike the considered-edges provider read later, this one is used without a null check,
        // so the graph must supply PARTIAL_NODES_KEY.
        ValueReader partialNodes = graph.getDataProvider(LayoutFlags.PARTIAL_NODES_KEY);
        ItemMarker marker = new ItemMarker(graph);
        TNodeList partialList = new TNodeList();
        NodeCursor hideCursor = graph.nodes();
        while (hideCursor.ok()) {
            LayoutNode node = hideCursor.node();
            handled: {
                // A group node is hidden and skips the partial check entirely.
                if (grouping.isGroupNode(node)) {
                    marker.hideNode(node);
                    if (!stop)
                        break handled;
                }

                // Partial nodes are kept in partialList so they can be unhidden before the refining pass
                // while staying out of the first layering.
                if (partialNodes.getBool(node)) {
                    partialList.add(node);
                    marker.hideNode(node);
                }
            }

            hideCursor.next();
            if (stop)
                break;
        }

        // Self-loops are hidden as well, so the first pass sees only non-group, non-partial nodes
        // and no loops.
        EdgeCursor loopCursor = graph.edges();
        do {
            if (!loopCursor.ok())
                break;
            LayoutEdge edge = loopCursor.edge();
            if (edge.isSelfLoop())
                marker.hideEdge(edge);
            loopCursor.next();
        } while (!stop);

        Layerer layerer = new Layerer();
        layerer.setSpacing(30.0);
        layerer.assignLayers(graph, layers, costContext);
        marker.unhideNodes(partialList, true);
        // Before refining, self-loops are hidden and, when a considered-edges provider exists, so
        // is every edge it rejects. Without that provider, all non-loop edges stay.
        ValueReader consideredEdges = graph.getDataProvider(LayoutFlags.CONSIDERED_EDGES_KEY);
        EdgeCursor edgeCursor = graph.edges();
        while (true) {
            if (edgeCursor.ok()) {
                LayoutEdge edge = edgeCursor.edge();
                if (stop)
                    break;
                if (edge.isSelfLoop() || consideredEdges != null && !consideredEdges.getBool(edge))
                    marker.hideEdge(edge);
                edgeCursor.next();
                if (!stop)
                    continue;
            }
            // The partial nodes, visible again after the first pass, reach the refiner as
            // NODE_MARKS. The key is removed right after that pass so the marks do not outlive it.
            graph.addDataProvider(HierarchyKeys.NODE_MARKS, partialNodes);
            break;
        }

        (new LayerRefiner(new LayerAssigner())).assignLayers(graph, layers, costContext);
        graph.removeDataProvider(HierarchyKeys.NODE_MARKS);
        rowTop = new double[layers.size()];
        rowBottom = new double[layers.size()];
        rowExtent = new double[layers.size()];
        rowCenterY = new double[layers.size()];
        rowHasNode = new boolean[layers.size()];

        int i = 0;
        while (true) {
            if (i < layers.size()) {
                Layer layer = layers.getLayer(i);
                // Top starts at the bounds' maximum Y and bottom at the minimum, so the first
                // non-partial node replaces both. A row without such a node keeps this inverted
                // range and stays unoccupied.
                rowTop[i] = bounds.getMaxY();
                rowBottom[i] = bounds.getMinY();
                int fixedCount = 0;
                if (stop)
                    break;

                NodeCursor layerNodes = layer.getNodes().toView();
                int bool;
                while (true) {
                    if (layerNodes.ok()) {
                        LayoutNode node = layerNodes.node();
                        // Every node widens the extent with its own height, whether it is partial
                        // or not.
                        rowExtent[i] = Math.max(rowExtent[i], graph.getHeight(node));
                        nodeRow.setInt(node, i);
                        bool = partialNodes.getBool(node) ? 1 : 0;
                        if (stop)
                            break;

                        // only fixed nodes define the row's vertical span
                        if (bool == 0) {
                            fixedCount++;
                            // rowCenterY accumulates centre Y values and is divided by the
                            // fixed-node count below, giving the mean centre Y.
                            rowCenterY[i] += graph.getCenterY(node);
                            // Example: nodes at y 80 with height 40 and at y 100 with height 20
                            // give a top of 80, a bottom of 120 and an extent of at least 40.
                            rowTop[i] = Math.min(rowTop[i], graph.getY(node));
                            rowBottom[i] = Math.max(rowBottom[i], graph.getY(node) + graph.getHeight(node));
                            rowExtent[i] = Math.max(rowExtent[i], rowBottom[i] - rowTop[i]);
                        }

                        layerNodes.next();
                        if (!stop)
                            continue;
                    }
                    // After the scan, bool carries the non-partial count, so only rows with at
                    // least one such node are marked occupied and divided. Other rows keep centre
                    // 0.
                    bool = fixedCount;
                    break;
                }

                if (bool > 0) {
                    rowHasNode[i] = true;
                    rowCenterY[i] /= fixedCount;
                }
                i++;
                if (!stop)
                    continue;
            }
            // Everything hidden during layering, including group nodes and filtered edges, is
            // restored before returning.
            marker.unhideAll();
            break;
        }

        if (Graph2.debug)
            LayoutFlags.stop = !stop;
    }

    /**
     * Returns the row set by placeRows, or -1 for a node that was in no layer.
     */
    public int getRow(LayoutNode node) {
        return nodeRow.getInt(node);
    }

    // Free vertical band for the node between the nearest occupied rows above and below.
    Rect nodeBox(LayoutNode node, LayoutGraph2 graph, Set set) {
        boolean stop = LayoutFlags.stop;
        int i = nodeRow.getInt(node);
        // A node without a row gets no box.
        if (i < 0)
            return null;
        // The horizontal extent always comes from computeBounds. Its vertical limits serve as the
        // band edges when there is no occupied row above or below.
        Rectangle2D bounds = computeBounds(graph, node, set);
        double minY = bounds.getMinY();
        double centerAbove = bounds.getMinY();
        // Scans upward from the row just above and stops at the first occupied row.
        int above = i - 1;
        do {
            if (above < 0)
                break;
            if (rowHasNode[above]) {
                // The band begins one gap below the nearest occupied row above; centerAbove keeps that
                // row's mean centre as a fallback bound.
                minY = rowBottom[above] + gap;
                centerAbove = rowCenterY[above];
                if (stop)
                    continue;
                break;
            }
            above--;
        } while (!stop);

        double maxY = bounds.getMaxY();
        double centerBelow = bounds.getMaxY();
        // Mirrors the upward scan: the band ends one gap above the nearest occupied row below.
        int below = i + 1;
        int fit;
        while (true) {
            found: {
                if (below < rowHasNode.length) {
                    fit = rowHasNode[below] ? 1 : 0;
                    if (stop)
                        break;
                    if (fit != 0) {
                        maxY = rowTop[below] - gap;
                        centerBelow = rowCenterY[below];
                        if (!stop)
                            break found;
                    }
                    below++;
                    if (!stop)
                        continue;
                }
            }
            double bandHeight = maxY - minY;
            double nodeHeight = graph.getHeight(node);
            // fit is -1, 0 or 1 as the free band is shorter than, equal to or taller than the node.
            fit = bandHeight < nodeHeight ? -1 : bandHeight == nodeHeight ? 0 : 1;
            break;
        }

        // When the free band is no taller than the node, the box falls back to the span between
        // the neighbours' mean centres if that span exceeds the node height. Otherwise it becomes
        // a node-high box centred between those centres.
        if (fit <= 0) {
            if (centerBelow - centerAbove > graph.getHeight(node))
                return new Rect(bounds.getX(), centerAbove, bounds.getWidth(), centerBelow - centerAbove);
            // Example: centres 200 and 210, height 30 gives offset = 10, so the box starts at 190 and
            // spans 190 to 220, centred on 205.
            double offset = (centerAbove - centerBelow + graph.getHeight(node)) * 0.5;
            return new Rect(bounds.getX(), centerAbove - offset, bounds.getWidth(), graph.getHeight(node));
        } else {
            // Example: a row above ending at 100 and a row below starting at 300, with gap 20,
            // give a band from 120 to 280 of height 160.
            return new Rect(bounds.getX(), minY, bounds.getWidth(), maxY - minY);
        }
    }

    /**
     * Bounds of the nodes in set, or of every node when set is null, widened on each side by gap,
     * PADDING and the queried node's size. When no node matches, a box of the node's own size at
     * the origin is returned.
     */
    private Rectangle2D computeBounds(LayoutGraph2 graph, LayoutNode node, Set set) {
        boolean stop = LayoutFlags.stop;
        DoublePoint size = graph.getSize(node);
        boolean flag = false;
        double minX = Double.MAX_VALUE;
        double minY = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE;
        double maxY = -Double.MAX_VALUE;
        NodeCursor nodeCursor = graph.nodes();
        do {
            if (!nodeCursor.ok())
                break;
            if (set == null || set.contains(nodeCursor.node())) {
                LayoutBox box = graph.getLayout(nodeCursor.node());
                minX = Math.min(minX, box.getX());
                minY = Math.min(minY, box.getY());
                maxX = Math.max(maxX, box.getX() + box.getWidth());
                maxY = Math.max(maxY, box.getY() + box.getHeight());
                flag = true;
            }
            nodeCursor.next();
        } while (!stop);

        // Example: nodes spanning x 0 to 200 with gap 10 and node width 50 give minX 0-10-50-100 =
        // -160 and width 200+2*160 = 520.
        return flag ? new Rectangle2D.Double(minX - gap - size.getWidth() - PADDING, minY - gap - size.getHeight() - PADDING, maxX - minX + 2D * (gap + PADDING + size.getWidth()), maxY - minY + 2D * (gap + PADDING + size.getHeight())) : new Rectangle2D.Double(0.0D, 0.0D, size.getWidth(), size.getHeight());
    }
}
