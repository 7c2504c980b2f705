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

/**
 * Assigns graph nodes to horizontal rows and records each row's vertical span so a node can be
 * given a free band between neighbouring rows.
 */
class RowPlacer {
    private static final double PADDING = 100.0;
    private Mapping nodeRow;
    private double[] rowTop;
    private double[] rowBottom;
    private double[] rowWidth;
    private boolean[] rowHasNode;
    private double[] rowExtent;
    private double gap;

    RowPlacer(double d1) {
        gap = d1;
    }

    /**
     * Every node starts with row -1; group nodes, partial nodes and self-loops are hidden while
     * layers are assigned, and all are shown again at the end.
     */
    public void placeRows(LayoutGraph2 r1, LayoutTransaction g1) {
        boolean stop = LayoutFlags.stop;
        nodeRow = EdgeDescriptors.createMapping();
        Rectangle2D d1 = r1.getBoundingBox();
        Mapping p1 = EdgeDescriptors.createMapping();
        EdgeSettingsMap s = EdgeDescriptors.createSettingsMap();
        CostContext cv = new CostContext(p1, s);
        NodeCursor q = r1.nodes();
        while (q.ok()) {
            LayoutNode t = q.node();
            nodeRow.setInt(q.node(), -1);
            p1.set(t, new NodeRecord(null, null, null));
            q.next();
            if (stop)
                break;
        }

        Layers zj = new LayoutContext2(cv);
        ValueReader s1 = r1.getDataProvider(LayoutFlags.PARTIAL_NODES_KEY);
        ItemMarker m1 = new ItemMarker(r1);
        TNodeList g2 = new TNodeList();
        NodeCursor q1 = r1.nodes();
        while (q1.ok()) {
            LayoutNode t = q1.node();
            handled: {
                if (g1.isGroupNode(t)) {
                    m1.hideNode(t);
                    if (!stop)
                        break handled;
                }

                // Partial nodes are kept in g2 so they can be unhidden before the refining pass
                // while staying out of the first layering.
                if (s1.getBool(t)) {
                    g2.add(t);
                    m1.hideNode(t);
                }
            }

            q1.next();
            if (stop)
                break;
        }

        EdgeCursor w1 = r1.edges();
        do {
            if (!w1.ok())
                break;
            LayoutEdge x1 = w1.edge();
            if (x1.isSelfLoop())
                m1.hideEdge(x1);
            w1.next();
        } while (!stop);

        // First pass layers only the fixed nodes; the refiner then places the partial ones into
        // those layers.
        Layerer cl = new Layerer();
        cl.setSpacing(30.0);
        cl.assignLayers(r1, zj, cv);
        m1.unhideNodes(g2, true);
        ValueReader s2 = r1.getDataProvider(LayoutFlags.CONSIDERED_EDGES_KEY);
        EdgeCursor w2 = r1.edges();
        while (true) {
            if (w2.ok()) {
                LayoutEdge x1 = w2.edge();
                if (stop)
                    break;
                // Edges not marked in the considered-edges map are hidden, but only when that map
                // exists; a null map keeps all non-loop edges.
                if (x1.isSelfLoop() || s2 != null && !s2.getBool(x1))
                    m1.hideEdge(x1);
                w2.next();
                if (!stop)
                    continue;
            }
            // NODE_MARKS exposes the partial flags to the refiner and is removed straight after,
            // so it never outlives this call.
            r1.addDataProvider(HierarchyKeys.NODE_MARKS, s1);
            break;
        }

        (new LayerRefiner(new LayerAssigner())).assignLayers(r1, zj, cv);
        r1.removeDataProvider(HierarchyKeys.NODE_MARKS);
        rowTop = new double[zj.size()];
        rowBottom = new double[zj.size()];
        rowExtent = new double[zj.size()];
        rowWidth = new double[zj.size()];
        rowHasNode = new boolean[zj.size()];

        int i = 0;
        while (true) {
            if (i < zj.size()) {
                Layer h1 = zj.getLayer(i);
                // Top and bottom start inverted at the graph's bounds so the first fixed node's
                // min and max replace them.
                rowTop[i] = d1.getMaxY();
                rowBottom[i] = d1.getMinY();
                int i1 = 0;
                if (stop)
                    break;

                NodeCursor q2 = h1.getNodes().toView();
                int bool;
                while (true) {
                    if (q2.ok()) {
                        LayoutNode t = q2.node();
                        // rowExtent also counts partial nodes' heights, so a row of only partial
                        // nodes still has a height.
                        rowExtent[i] = Math.max(rowExtent[i], r1.getHeight(t));
                        nodeRow.setInt(t, i);
                        bool = s1.getBool(t) ? 1 : 0;
                        if (stop)
                            break;

                        // only fixed nodes define the row's vertical span
                        if (bool == 0) {
                            i1++;
                            // rowWidth accumulates centre Y values and is divided by the
                            // fixed-node count below, giving the mean centre Y rather than a
                            // width.
                            rowWidth[i] += r1.getCenterY(t);
                            rowTop[i] = Math.min(rowTop[i], r1.getY(t));
                            rowBottom[i] = Math.max(rowBottom[i], r1.getY(t) + r1.getHeight(t));
                            rowExtent[i] = Math.max(rowExtent[i], rowBottom[i] - rowTop[i]);
                        }

                        q2.next();
                        if (!stop)
                            continue;
                    }
                    bool = i1;
                    break;
                }

                // Rows with no fixed node keep rowHasNode false and are skipped when searching
                // neighbours.
                if (bool > 0) {
                    rowHasNode[i] = true;
                    rowWidth[i] /= i1;
                }
                i++;
                if (!stop)
                    continue;
            }
            m1.unhideAll();
            break;
        }

        if (Graph2.debug)
            LayoutFlags.stop = !stop;
    }

    public int getRow(LayoutNode t) {
        return nodeRow.getInt(t);
    }

    // Free vertical band for the node between the nearest occupied rows above and below.
    Rect nodeBox(LayoutNode t, LayoutGraph2 r1, Set set) {
        boolean stop = LayoutFlags.stop;
        // Returns null for nodes never assigned a row, such as group nodes.
        int i = nodeRow.getInt(t);
        if (i < 0)
            return null;
        Rectangle2D d1 = computeBounds(r1, t, set);
        double minY = d1.getMinY();
        double minY1 = d1.getMinY();
        int i1 = i - 1;
        do {
            if (i1 < 0)
                break;
            if (rowHasNode[i1]) {
                // The band begins one gap below the nearest occupied row above; minY1 keeps that
                // row's mean centre as a fallback bound.
                minY = rowBottom[i1] + gap;
                minY1 = rowWidth[i1];
                if (stop)
                    continue;
                break;
            }
            i1--;
        } while (!stop);

        double maxY = d1.getMaxY();
        double maxY1 = d1.getMaxY();
        int i2 = i + 1;
        int i3;
        while (true) {
            found: {
                if (i2 < rowHasNode.length) {
                    i3 = rowHasNode[i2] ? 1 : 0;
                    if (stop)
                        break;
                    if (i3 != 0) {
                        maxY = rowTop[i2] - gap;
                        maxY1 = rowWidth[i2];
                        if (!stop)
                            break found;
                    }
                    i2++;
                    if (!stop)
                        continue;
                }
            }
            double d2 = maxY - minY;
            double d3 = r1.getHeight(t);
            // i3 is -1, 0 or 1 as the free band is shorter than, equal to or taller than the node.
            i3 = d2 < d3 ? -1 : d2 == d3 ? 0 : 1;
            break;
        }

        // When the band cannot hold the node, the span between the neighbouring rows' mean centres
        // is used; if that is too small too, a node-height box is centred on their midpoint.
        if (i3 <= 0) {
            if (maxY1 - minY1 > r1.getHeight(t))
                return new Rect(d1.getX(), minY1, d1.getWidth(), maxY1 - minY1);
            // Example: centres 200 and 210, height 30 gives d2 = 10, so the box starts at 190 and
            // spans 190 to 220, centred on 205.
            double d2 = (minY1 - maxY1 + r1.getHeight(t)) * 0.5;
            return new Rect(d1.getX(), minY1 - d2, d1.getWidth(), r1.getHeight(t));
        } else {
            return new Rect(d1.getX(), minY, d1.getWidth(), maxY - minY);
        }
    }

    /**
     * Bounding box of the given nodes (all nodes when set is null), grown on each side by gap, 100
     * and the node's own size; with no nodes it is just the node's size at the origin.
     */
    private Rectangle2D computeBounds(LayoutGraph2 r1, LayoutNode t, Set set) {
        boolean stop = LayoutFlags.stop;
        DoublePoint d1 = r1.getSize(t);
        boolean flag = false;
        double d2 = Double.MAX_VALUE;
        double d3 = Double.MAX_VALUE;
        double d4 = -1.7976931348623157E308;
        double d5 = -1.7976931348623157E308;
        NodeCursor q = r1.nodes();
        do {
            if (!q.ok())
                break;
            if (set == null || set.contains(q.node())) {
                LayoutBox cr = r1.getLayout(q.node());
                d2 = Math.min(d2, cr.getX());
                d3 = Math.min(d3, cr.getY());
                d4 = Math.max(d4, cr.getX() + cr.getWidth());
                d5 = Math.max(d5, cr.getY() + cr.getHeight());
                flag = true;
            }
            q.next();
        } while (!stop);

        return flag ? new Rectangle2D.Double(d2 - gap - d1.getWidth() - 100.0, d3 - gap - d1.getHeight() - 100.0, d4 - d2 + 2D * (gap + 100D + d1.getWidth()), d5 - d3 + 2D * (gap + 100D + d1.getHeight())) : new Rectangle2D.Double(0.0D, 0.0D, d1.getWidth(), d1.getHeight());
    }
}
